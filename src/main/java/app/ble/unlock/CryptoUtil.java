/*
 * Static helpers that turn bytes into hex strings and run raw AES in ECB mode without padding.
 */
package app.ble.unlock;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Upper-case, two digits per byte, "" for an empty array: 0x3C gives b >>> 4 = 3 and b & 0x0F
     * = 12, so "3C".
     */
    public static String bytesToHex(byte[] src) {
        char[] dst = new char[src.length * 2];
        for (int i = 0; i < src.length; i++) {
            int b = src[i] & 0xFF;
            dst[i * 2] = HEX_DIGITS[b >>> 4];
            dst[i * 2 + 1] = HEX_DIGITS[b & 0x0F];
        }
        return new String(dst);
    }

    /**
     * With NoPadding the data length must be a multiple of 16 and the key 16, 24 or 32 bytes; any
     * failure returns null rather than throwing.
     */
    public static byte[] aesDecrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] original = cipher.doFinal(data);
            return original;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Lower-case hex with a leading zero for values below 16, so 0x0A gives "0a"; returns null for
     * null or empty input instead of "".
     */
    public static String bytesToHexString(byte[] data) {
        StringBuilder sb = new StringBuilder("");
        if (data != null && data.length > 0) {
            for (int i = 0; i < data.length; ++i) {
                String hex = Integer.toHexString(data[i] & 255);
                if (hex.length() < 2) {
                    sb.append(0);
                }

                sb.append(hex);
            }

            return sb.toString();
        } else {
            return null;
        }
    }

    /**
     * Same limits as aesDecrypt: block-aligned data and a valid AES key length, otherwise null.
     */
    public static byte[] aesEncrypt(byte[] data, byte[] key) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            return cipher.doFinal(data);
        } catch (Exception ex) {
            return null;
        }
    }
}
