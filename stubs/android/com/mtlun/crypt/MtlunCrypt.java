// Stand-in for the lock vendor's licensed crypto library com.mtlun.crypt.MtlunCrypt (a vendor AAR with a
// native library, not published). It holds no key and no whitelist and ALWAYS refuses: both native calls
// answer with an empty string, which the app's BLE code treats as refusal (sendKey then sends nothing and
// logs its "非法使用" message; unlock finds no allowed MAC and reports onFailure(-1)). The member names a, c
// and a(String) are the ones the callers use; the vendor's own names are not known.
package com.mtlun.crypt;

import android.content.Context;

public class MtlunCrypt {
    /** The shared instance the callers make once and reuse. */
    public static MtlunCrypt c;

    /** The handle the callers pass back into the native calls: here, the context it was made with. */
    public final Context a;

    public MtlunCrypt(Context context) {
        this.a = context;
    }

    /** Refuses: no encrypted key is made. */
    public String AESEncryptFromJNI(Context handle, String mac, String deviceId) {
        return "";
    }

    /** Refuses: no whitelisted MAC is decrypted. */
    public String AESDPstrFromJNI(Context handle, String encrypted) {
        return "";
    }

    /** The bytes a hex string spells ("03" gives {0x03}); an odd trailing digit is dropped. */
    public static byte[] a(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
