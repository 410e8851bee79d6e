package app.bike.ui;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * The Blowfish cipher and the bcrypt helpers that RequestHelper.bcryptHash uses for the request
 * checksum. The initial P-array and S-boxes are, as Blowfish defines them, the hexadecimal
 * fraction digits of pi; they are computed once here.
 */
public final class Blowfish {
    private static final String BASE64_CODE =
            "./ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    // "OrpheanBeholderScryDoubt", the text that bcrypt enciphers.
    public static final int[] initialCipherText = {
            0x4f727068, 0x65616e42, 0x65686f6c, 0x64657253, 0x63727944, 0x6f756274};

    public static final int[] initialPArray;
    public static final int[] initialSBoxes;

    static {
        int[] words = piFractionWords(18 + 1024);
        initialPArray = new int[18];
        initialSBoxes = new int[1024];
        System.arraycopy(words, 0, initialPArray, 0, 18);
        System.arraycopy(words, 18, initialSBoxes, 0, 1024);
    }

    public int[] pArray;
    public int[] sBoxes;

    /** The first count 32-bit words of pi's fraction, by Machin's formula in fixed point. */
    private static int[] piFractionWords(int count) {
        int bits = count * 32 + 64;
        BigInteger one = BigInteger.ONE.shiftLeft(bits);
        BigInteger pi = arctanInverse(5, one).shiftLeft(4).subtract(arctanInverse(239, one).shiftLeft(2));
        BigInteger fraction = pi.subtract(BigInteger.valueOf(3).shiftLeft(bits)).shiftRight(64);
        int[] words = new int[count];
        for (int i = 0; i < count; i++) {
            words[i] = fraction.shiftRight((count - 1 - i) * 32).intValue();
        }
        return words;
    }

    private static BigInteger arctanInverse(int x, BigInteger one) {
        BigInteger xSquared = BigInteger.valueOf((long) x * x);
        BigInteger power = one.divide(BigInteger.valueOf(x));
        BigInteger sum = power;
        for (int n = 3; power.signum() != 0; n += 2) {
            power = power.divide(xSquared);
            BigInteger term = power.divide(BigInteger.valueOf(n));
            sum = ((n / 2) % 2 == 1) ? sum.subtract(term) : sum.add(term);
        }
        return sum;
    }

    /** A bcrypt salt: version 2a, the given log2 rounds, and 16 random bytes. */
    public static String generateSalt(int logRounds) {
        byte[] random = new byte[16];
        new SecureRandom().nextBytes(random);
        return "$2a$" + (logRounds < 10 ? "0" : "") + logRounds + "$" + encodeBase64(random, random.length);
    }

    /** bcrypt's own base64 of the first length bytes. */
    public static String encodeBase64(byte[] data, int length) {
        StringBuilder out = new StringBuilder();
        int offset = 0;
        while (offset < length) {
            int c1 = data[offset++] & 0xff;
            out.append(BASE64_CODE.charAt((c1 >> 2) & 0x3f));
            c1 = (c1 & 0x03) << 4;
            if (offset >= length) {
                out.append(BASE64_CODE.charAt(c1 & 0x3f));
                break;
            }
            int c2 = data[offset++] & 0xff;
            c1 |= (c2 >> 4) & 0x0f;
            out.append(BASE64_CODE.charAt(c1 & 0x3f));
            c1 = (c2 & 0x0f) << 2;
            if (offset >= length) {
                out.append(BASE64_CODE.charAt(c1 & 0x3f));
                break;
            }
            c2 = data[offset++] & 0xff;
            c1 |= (c2 >> 6) & 0x03;
            out.append(BASE64_CODE.charAt(c1 & 0x3f));
            out.append(BASE64_CODE.charAt(c2 & 0x3f));
        }
        return out.toString();
    }

    /** The 6-bit value of a bcrypt base64 character, or -1. */
    public static int decodeChar(char c) {
        return BASE64_CODE.indexOf(c);
    }

    /** The next 32 bits of data, read cyclically from offset[0], which it advances. */
    public static int nextWord(byte[] data, int[] offset) {
        int word = 0;
        int position = offset[0];
        for (int i = 0; i < 4; i++) {
            word = (word << 8) | (data[position] & 0xff);
            position = (position + 1) % data.length;
        }
        offset[0] = position;
        return word;
    }

    /** Enciphers the two words at lr[offset] and lr[offset + 1] in place. */
    public void encipher(int[] lr, int offset) {
        int left = lr[offset];
        int right = lr[offset + 1];
        left ^= pArray[0];
        for (int i = 0; i <= 14; i += 2) {
            right ^= feistel(left) ^ pArray[i + 1];
            left ^= feistel(right) ^ pArray[i + 2];
        }
        lr[offset] = right ^ pArray[17];
        lr[offset + 1] = left;
    }

    private int feistel(int x) {
        return ((sBoxes[(x >>> 24) & 0xff] + sBoxes[0x100 | ((x >>> 16) & 0xff)])
                ^ sBoxes[0x200 | ((x >>> 8) & 0xff)]) + sBoxes[0x300 | (x & 0xff)];
    }

    /** The Blowfish key schedule with the given key on the current state. */
    public void expandKey(byte[] key) {
        int[] keyOffset = {0};
        int[] lr = {0, 0};
        for (int i = 0; i < pArray.length; i++) {
            pArray[i] ^= nextWord(key, keyOffset);
        }
        for (int i = 0; i < pArray.length; i += 2) {
            encipher(lr, 0);
            pArray[i] = lr[0];
            pArray[i + 1] = lr[1];
        }
        for (int i = 0; i < sBoxes.length; i += 2) {
            encipher(lr, 0);
            sBoxes[i] = lr[0];
            sBoxes[i + 1] = lr[1];
        }
    }
}
