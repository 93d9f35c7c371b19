/*
 * A single static helper that returns the argument's UTF-8 bytes; a null argument throws
 * NullPointerException.
 */
package com.jm.ads;

import java.nio.charset.StandardCharsets;

// The hidden strings stay hidden: this decodes nothing and hands back the text's own bytes.
public final class Base64Util {
    public static byte[] decode(String encoded) {
        return encoded.getBytes(StandardCharsets.UTF_8);
    }
}
