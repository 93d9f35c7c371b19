/*
 * Checks order numbers and codes against patterns: an order number must be non-empty, contain a
 * required substring and then match its pattern as a whole, while a code only has to match its
 * pattern.
 */
package com.vivo.sdkplugin.validation;

import android.text.TextUtils;

import com.jm.ads.StringCipher;

import java.util.regex.Pattern;

public class Validator {


    public static boolean isValidOrderNo(String orderNo) {
        if (TextUtils.isEmpty(orderNo) || !orderNo.contains(StringCipher.decrypt("", ""))) {
            return false;
        }

        // matches() succeeds only when the entire string fits the pattern, not just a part of it.
        return Pattern.compile(StringCipher.decrypt("", "")).matcher(orderNo).matches();
    }

    public static boolean isValidCode(String code) {
        return Pattern.compile(StringCipher.decrypt("", "")).matcher(code).matches();
    }
}
