/*
 * Builds shared request parameters, joins a parameter map into a URL-encoded query, and appends a
 * bcrypt-style checksum to a string. putCommonParams fills the map with fixed identifiers, session
 * values, locale, last location and device details. buildQuery then turns that map into key=value
 * pairs. bcryptHash parses a newly generated salt, runs the costly Blowfish key schedule over the
 * input and salt, and encodes the result after the input.
 */
package app.bike.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import androidx.core.os.LocaleListCompat;

import br.com.renvavex.plataformamobc.PlataformaMobcApplication;

import app.model.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

public class RequestHelper {
    public static User defaultConfig;
    public static int revision;

    static {
        defaultConfig = new User(null, null, null, null, null, false, false, false, null, null, null, null, 0.0, null, null, null, null,
                0, 262143);
    }

    /**
     * data is the session key whose value becomes wsMethod. Any exception, such as a null last
     * location, stops filling at that point and is swallowed, so the entries already put remain
     * and the later ones are absent.
     */
    public static void putCommonParams(Map<String, String> params, String data) {
        try {
            params.put("appId", "85");
            // With no session data or no sessioId key, neither sessionId nor wsMethod is set.
            if (PlataformaMobcApplication.Companion.getSessionData() != null
                    && PlataformaMobcApplication.Companion.getSessionData().containsKey("sessioId")) {
                params.put("sessionId", PlataformaMobcApplication.Companion.getSessionData().get("sessioId"));
                params.put("sessionId", (String) PlataformaMobcApplication.Companion.getSessionData().get("sessioId"));
                params.put("wsMethod", PlataformaMobcApplication.Companion.getSessionData().get(data));
            }

            Configuration config = Resources.getSystem().getConfiguration();
            // From API 24 on, this is the first entry of the locale list; older versions wrap the
            // single config.locale.
            Locale locale = (Build.VERSION.SDK_INT >= 24 ?
                    LocaleListCompat.wrap(config.getLocales()) :
                    LocaleListCompat.create(config.locale))
                    .get(0);

            params.put("servicePassword", "");
            params.put("serviceId", "120");
            params.put("userLatitude",
                    String.valueOf(PlataformaMobcApplication.Companion.getLastLocation().latitude));
            params.put("userLongitude",
                    String.valueOf(PlataformaMobcApplication.Companion.getLastLocation().longitude));
            params.put("mobileOS", "android");
            params.put("language", locale.getLanguage());
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // Avoids repeating the maker when the model already starts with it, ignoring case:
            // acme with Acme X1 gives Acme X1, and acme with X1 also gives Acme X1.
            String deviceInfo = (model.toLowerCase().startsWith(manufacturer.toLowerCase())) ? capitalize(model) : capitalize(manufacturer) + " " + model;
            params.put("deviceInfo", deviceInfo);
            params.put("apiLevel", String.valueOf(Build.VERSION.SDK_INT));

        } catch (Exception e) {
        }
    }

    /**
     * Null or empty input gives an empty string; otherwise only the first character is uppercased,
     * so abc becomes Abc.
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    // Appends a bcrypt-style checksum, computed with a freshly generated salt, to the given text
    public static String bcryptHash(String password) {
        // The salt must read $2$ or $2a$, then two round digits, a character no greater than $,
        // and 22 salt characters; other shapes are rejected below.
        String salt = Blowfish.generateSalt(4);
        StringBuffer rs = new StringBuffer();
        int off = 0;
        int rounds, j;
        char minor = (char) 0;
        if (salt.charAt(0) != '$' || salt.charAt(1) != '2') {
            throw new IllegalArgumentException("Invalid salt version");
        }
        if (salt.charAt(2) == '$') {
            off = 3;
        } else {
            minor = salt.charAt(2);
            if (minor != 'a' || salt.charAt(3) != '$') {
                throw new IllegalArgumentException("Invalid salt revision");
            }
            off = 4;
        }

        if (salt.charAt(off + 2) > '$') {
            throw new IllegalArgumentException("Missing salt rounds");
        }
        // rounds is the base-2 logarithm of the expansion count: 04 gives 16 passes.
        rounds = Integer.parseInt(salt.substring(off, off + 2));

        String real_salt = salt.substring(off + 3, off + 25);
        byte[] passwordb;
        try {
            passwordb = (password + (minor >= 'a' ? "" : "")).getBytes("UTF-8");
        } catch (UnsupportedEncodingException uee) {
            throw new AssertionError("UTF-8 is not supported");
        }

        StringBuffer rs1 = new StringBuffer();
        int real_saltlen = 0;
        // Decodes four characters into three bytes, stopping at 16 bytes or when decodeChar
        // returns -1. Twenty-two characters make five full groups, which give 15 bytes, and the
        // last two characters add one more, for exactly 16.
        for (j = 0; j < real_salt.length() - 1 && real_saltlen < 16; ) {
            char c1 = real_salt.charAt(j++);
            int c1_val = Blowfish.decodeChar(c1);
            char c2 = real_salt.charAt(j++);
            int c2_val = Blowfish.decodeChar(c2);
            if (c1_val == -1 || c2_val == -1) {
                break;
            }
            // Six bits of c1 with the top two of c2; later bytes join c2's low four bits with four
            // of c3, then c3's low two with c4's six.
            rs1.append((char) (byte) ((c1_val << 2) | ((c2_val & 0x30) >> 4)));
            if (++real_saltlen >= 16 || j >= real_salt.length())
                break;
            char c3 = real_salt.charAt(j++);
            int c3_val = Blowfish.decodeChar(c3);
            if (c3_val == -1)
                break;
            rs1.append((char) (byte) (((c2_val & 0x0f) << 4)
                    | ((c3_val & 0x3c) >> 2)));
            if (++real_saltlen >= 16 || j >= real_salt.length()) {
                break;
            }
            char c4 = real_salt.charAt(j++);
            int c4_val = Blowfish.decodeChar(c4);
            rs1.append((char) (byte) (((c3_val & 0x03) << 6) | c4_val));
            ++real_saltlen;
        }
        byte[] saltb = new byte[real_saltlen];
        for (j = 0; j < real_saltlen; j++)
            saltb[j] = (byte) rs1.charAt(j);
        Blowfish cipher = new Blowfish();
        int[] cdata = (int[]) Blowfish.initialCipherText.clone();
        int cdata_len = cdata.length;
        if (rounds < 4 || rounds > 31) {
            throw new IllegalArgumentException("Bad number of rounds");
        }
        int rounds_value = 1 << rounds;
        if (saltb.length != 16) {
            throw new IllegalArgumentException("Bad salt length");
        }

        // Fresh copies mean each call starts from the same tables and leaves the shared ones
        // unchanged.
        cipher.pArray = (int[]) Blowfish.initialPArray.clone();
        cipher.sBoxes = (int[]) Blowfish.initialSBoxes.clone();
        int[] sBoxI = {0};
        int[] saltOffset = {0};
        int i;
        int[] saltLR = {0, 0};
        int clen = cipher.pArray.length;
        int plen = cipher.sBoxes.length;
        for (i = 0; i < clen; i++) {
            cipher.pArray[i] = cipher.pArray[i] ^ Blowfish.nextWord(passwordb, sBoxI);
        }
        // Refills the P-array and then the S-boxes two words at a time; saltLR carries over
        // between steps, so each new pair depends on every earlier one.
        for (i = 0; i < clen; i += 2) {
            saltLR[0] ^= Blowfish.nextWord(saltb, saltOffset);
            saltLR[1] ^= Blowfish.nextWord(saltb, saltOffset);
            cipher.encipher(saltLR, 0);
            cipher.pArray[i] = saltLR[0];
            cipher.pArray[i + 1] = saltLR[1];
        }

        for (i = 0; i < plen; i += 2) {
            saltLR[0] ^= Blowfish.nextWord(saltb, saltOffset);
            saltLR[1] ^= Blowfish.nextWord(saltb, saltOffset);
            cipher.encipher(saltLR, 0);
            cipher.sBoxes[i] = saltLR[0];
            cipher.sBoxes[i + 1] = saltLR[1];
        }
        // The costly part: 2^rounds passes, each expanding the key with the password and then with
        // the salt.
        for (i = 0; i < rounds_value; i++) {
            cipher.expandKey(passwordb);
            cipher.expandKey(saltb);
        }
        // Encrypts the fixed text 64 times, one block of two ints at a time; j2 << 1 indexes each
        // block's left half.
        for (i = 0; i < 64; i++) {
            for (int j2 = 0; j2 < (cdata_len >> 1); j2++)
                cipher.encipher(cdata, j2 << 1);
        }

        byte[] ret = new byte[cdata_len * 4];
        int k = 0;
        for (i = 0; i < cdata_len; i++) {
            ret[k++] = (byte) ((cdata[i] >> 24) & 0xff);
            ret[k++] = (byte) ((cdata[i] >> 16) & 0xff);
            ret[k++] = (byte) ((cdata[i] >> 8) & 0xff);
            ret[k++] = (byte) (cdata[i] & 0xff);
        }

        rs.append("");
        // Rounds below 10 get a leading zero, so the count is always two digits.
        if (minor >= 'a')
            rs.append((char) minor);
        rs.append("");
        if (rounds < 10)
            rs.append("0");

        // The revision letter, rounds, encoded salt and encoded hash run together; the hash
        // encoding covers one byte less than ret.
        String result = password + "&checksum=" +
                (rs.append(Integer.toString(rounds)).append("").append(Blowfish.encodeBase64(saltb, saltb.length)).append(Blowfish.encodeBase64(ret, Blowfish.initialCipherText.length * 4 - 1)).toString());

        return result;
    }

    /**
     * Joins entries in map iteration order, each side UTF-8 form-encoded: {a: x y, b: 1} gives
     * a=x+y&b=1.
     */
    public static String buildQuery(Map<String, String> params) {
        boolean isFirst = true;
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (isFirst)
                isFirst = false;
            else
                result.append("&");
            // If encoding fails, for instance on a null value, the error is logged and any part of
            // that pair already appended stays in the result.
            try {
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (Exception ex) {
                Log.e("", " -> getQuery() -> Exception: " + ex.getMessage());
            }
        }
        // The query carries the session id, so only its length is logged
        Log.d("", " -> getQuery() -> result.length(): " + result.length());
        return result.toString();
    }
}
