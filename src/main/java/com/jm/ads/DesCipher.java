/*
 * Encrypts and decrypts byte arrays with a DES key derived from a decoded string, and turns
 * ciphertext into text through a decoded digit table indexed 0 to 15. encryptToString and
 * decryptToString are the public entry points, and each calls a private helper that builds the key
 * with DESKeySpec and SecretKeyFactory and runs a Cipher whose transformation name is also decoded
 * at runtime. hexToBytes turns the two-characters-per-byte text form back into bytes for
 * decryptToString. Failures are printed and come back as null.
 */
package com.jm.ads;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class DesCipher {

    private static final byte[] defaultBytes;

    static {
        defaultBytes = new byte[]{1, 2, 3, 4, 5, 6, 7, 8};
    }

    public static String encryptToString(final byte[] array) {
        if (array == null) {
            return null;
        }
        try {
            final byte[] encryptDes = encryptDes(array, StringCipher.decrypt("", ""));
            // A cipher failure inside encryptDes becomes an empty string here, while null input
            // returns null.
            if (encryptDes == null) {
                return "";
            }
            final StringBuffer sb = new StringBuffer(encryptDes.length * 2);
            for (int i = 0; i < encryptDes.length; ++i) {
                final byte b = encryptDes[i];
                // The high nibble comes first, then the low one, so byte 0x3C gives table[3] then
                // table[12]; b >> 4 sign-extends negative bytes, but the 0xF mask keeps the index
                // in 0..15.
                sb.append(StringCipher.decrypt("", "").charAt(b >> 4 & 0xF));
                sb.append(StringCipher.decrypt("", "").charAt(b & 0xF));
            }
            return sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static byte[] hexToBytes(final String s) {
        // Odd-length input drops its last character, and "0aff" gives {10, -1} because 255 narrows
        // to -1; non-hex characters throw NumberFormatException.
        final byte[] array = new byte[s.length() / 2];
        for (int i = 0; i < array.length; ++i) {
            array[i] = Integer.valueOf(s.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return array;
    }

    private static byte[] encryptDes(final byte[] array, final String s) {
        final SecureRandom random = new SecureRandom();
        try {
            // DESKeySpec needs at least 8 key bytes and throws otherwise; the catch turns that
            // into null.
            final byte[] bytes = s.getBytes(StringCipher.decrypt("", ""));
            final DESKeySpec spec = new DESKeySpec(bytes);
            final SecretKey key = SecretKeyFactory.getInstance(StringCipher.decrypt("", "")).generateSecret(spec);
            final Cipher cipher = Cipher.getInstance(StringCipher.decrypt("", ""));
            cipher.init(Cipher.ENCRYPT_MODE, key, random);
            return cipher.doFinal(array);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String decryptToString(final byte[] array) {
        if (array == null) {
            return null;
        }
        try {
            final byte[] decryptDes = decryptDes(array, StringCipher.decrypt("", ""));
            // The plaintext bytes are read with a decoded charset name, and a failure there is
            // caught and gives null.
            if (decryptDes != null) {
                return new String(decryptDes, StringCipher.decrypt("", ""));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static byte[] decryptDes(final byte[] array, final String s) {
        final SecureRandom random = new SecureRandom();
        try {
            final byte[] bytes = s.getBytes(StringCipher.decrypt("", ""));
            final DESKeySpec spec = new DESKeySpec(bytes);
            final SecretKey key = SecretKeyFactory.getInstance(StringCipher.decrypt("", "")).generateSecret(spec);
            final Cipher cipher = Cipher.getInstance(StringCipher.decrypt("", ""));
            cipher.init(Cipher.DECRYPT_MODE, key, random);
            return cipher.doFinal(array);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
