package com.jm.ads;

import java.io.UnsupportedEncodingException;

public final class StringCipher {

    public static String decrypt(final String s, String s2) {
        try {
            return new String(xor(Base64Util.decode(s), s2), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return new String(xor(Base64Util.decode(s), s2));
        }
    }

    public static String decipher(String s, String s2) {
        return decrypt(s, s2);
    }

    public static String decode(String s, String s2) {
        return decrypt(s, s2);
    }

    // XORs each byte with the key characters, repeating the key as needed
    private static byte[] xor(final byte[] array, final String s) {
        final int length = array.length;
        final int length2 = s.length();
        int i = 0;
        int n = 0;
        while (i < length) {
            if (n >= length2) {
                n = 0;
            }
            array[i] ^= (byte) s.charAt(n);
            ++i;
            ++n;
        }
        return array;
    }
}
