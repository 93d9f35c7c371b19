package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.jm.ads.StringCipher;
import com.vivo.sdkplugin.validation.Validator;

public class MaskUtils {

    // Replaces the middle part of the value with a mask, keeping its first and last characters
    public static String maskPhone(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return "";
        }
        if (Validator.isValidOrderNo(orderNo)) {
            String[] group = orderNo.split(StringCipher.decrypt("", ""));
            int groupLen = group[0].length();

            if (groupLen <= 3) {
                return orderNo;
            }

            int keep = groupLen - 3;
            int maxKeep = 4;

            int begin = (keep > maxKeep ? maxKeep : keep);
            return group[0].substring(0, begin) +
                    StringCipher.decrypt("", "") +
                    group[0].substring(group[0].length() - 1) +
                    StringCipher.decrypt("", "") +
                    group[1];

        } else if (Validator.isValidCode(orderNo)) {
            return orderNo.substring(0, 3) + StringCipher.decrypt("", "") + orderNo.substring(7);
        } else {

            int len = orderNo.length();
            if (len <= 3) {
                if (len == 3) {
                    return orderNo.substring(0, 1) + StringCipher.decrypt("", "") + orderNo.substring(orderNo.length() - 1);
                } else if (len == 2) {
                    return orderNo.substring(0, 1) + StringCipher.decrypt("", "");
                }
                return orderNo;
            }

            int keep = len - 3;

            int maxKeep = 4;

            int begin = (keep > maxKeep ? maxKeep : keep);
            return orderNo.substring(0, begin) + StringCipher.decrypt("", "") + orderNo.substring(orderNo.length() - 1);
        }
    }
}
