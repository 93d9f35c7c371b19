package com.jm.ads;

import java.io.UnsupportedEncodingException;

/**
 * Reverses a string encoding: it Base64-decodes the input, XORs each byte with the key's
 * characters in a repeating cycle and builds a UTF-8 string. decipher and decode only forward to
 * decrypt.
 */
public final class StringCipher {

    public static String decrypt(final String encoded, String key) {
        try {
            return new String(xor(Base64Util.decode(encoded), key), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            // This uses the platform default charset, which is reached only if UTF-8 is reported
            // unsupported.
            return new String(xor(Base64Util.decode(encoded), key));
        }
    }

    public static String decipher(String encoded, String key) {
        return decrypt(encoded, key);
    }

    public static String decode(String encoded, String key) {
        return decrypt(encoded, key);
    }

    // XORs each byte with the key characters, repeating the key as needed
    private static byte[] xor(final byte[] data, final String key) {
        final int length = data.length;
        final int length2 = key.length();
        int i = 0;
        int n = 0;
        while (i < length) {
            if (n >= length2) {
                n = 0;
            }
            // The data array is changed in place, and only the low 8 bits of each key char count;
            // key "ab" over 3 bytes applies 'a', 'b', 'a'. An empty key throws
            // StringIndexOutOfBoundsException once the data is non-empty.
            data[i] ^= (byte) key.charAt(n);
            ++i;
            ++n;
        }
        return data;
    }
}
