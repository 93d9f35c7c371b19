/*
 * Passes the encoded text and key straight to StringCipher.decrypt and returns its result
 * unchanged.
 */
package com.jm.ads;

public final class AdLogger {
    // The ad layer's keys and texts are hidden like the rest: the same call as StringCipher.decrypt.
    public static String resolveKey(String encoded, String key) {
        return StringCipher.decrypt(encoded, key);
    }
}
