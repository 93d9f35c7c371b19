/*
 * Builds a signature pair from request parameters by hashing their sorted key=value text.
 */
package com.vivo.unionsdk;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

// The signature entry {name, value} of a request's parameters: MD5 of "key=value&" in key order.
public final class ParamSplitter {

    public static String[] split(Map params) {
        StringBuilder text = new StringBuilder();
        // TreeMap sorts by key so the same parameters always give the same text: {b=2, a=1}
        // becomes "a=1&b=2&", trailing ampersand included; keys must be non-null and comparable
        // with each other.
        for (Object entry : new TreeMap(params).entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"));
            // BigInteger with signum 1 reads the digest as positive, and %032x pads leading zeros
            // so the hex always has 32 characters.
            return new String[]{"signature", String.format("%032x", new BigInteger(1, digest))};
        } catch (Exception e) {
            // On any failure the array is empty, so a caller has to check its length before
            // reading the pair.
            return new String[0];
        }
    }
}
