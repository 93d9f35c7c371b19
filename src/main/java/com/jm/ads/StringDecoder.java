package com.jm.ads;

public final class StringDecoder {
    public static String decode(final String s) {
        return StringCipher.decrypt(s, "gho89uk*8");
    }

    public static String decode(String s, String key) {
        return StringCipher.decrypt(s, key);
    }
}
