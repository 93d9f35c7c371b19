package com.jm.ads;

/**
 * Shorthand for StringCipher.decrypt; the one-argument form supplies the same fixed key that
 * LogUtil uses for its tag prefix.
 */
public final class StringDecoder {
    public static String decode(final String encoded) {
        return StringCipher.decrypt(encoded, "gho89uk*8");
    }

    public static String decode(String encoded, String key) {
        return StringCipher.decrypt(encoded, key);
    }
}
