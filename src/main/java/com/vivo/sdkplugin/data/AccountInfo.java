package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.jm.ads.StringCipher;
import com.jm.ads.Logger;

import java.util.HashMap;
import java.util.Map;

public class AccountInfo extends BaseInfo {
    protected boolean enabled = false;
    private String remark;

    public static AccountInfo parse(Map values) {
        if (values != null && values.size() > 0) {
            AccountInfo accountInfo = new AccountInfo();
            String value = (String) values.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(value)) {
                accountInfo.setEnabled("1".equals(value));
            }
            value = (String) values.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(value)) {
                accountInfo.setRemark(value);
            }
            BaseInfo.fillFromMap(values, accountInfo);
            return accountInfo;
        }
        Logger.warn(StringCipher.decrypt("", ""), StringCipher.decrypt("", ""));
        return null;
    }

    @Override
    public String toString() {
        if (Logger.enabled) {
            return StringCipher.decrypt("", "") + appId
                    + StringCipher.decrypt("", "") + packageName + StringCipher.decrypt("", "") +
                    subtitle + StringCipher.decrypt("", "") + enabled +
                    StringCipher.decrypt("", "") + extra +
                    StringCipher.decrypt("", "");
        } else {
            return super.toString();
        }
    }

    public String getPackageOrAppId() {
        if (!TextUtils.isEmpty(packageName)) {
            return packageName;
        }
        return appId;
    }

    public boolean hasPackageName() {
        return !TextUtils.isEmpty(packageName);
    }

    public Map toMap() {
        Map map = new HashMap();
        String flag = enabled ? "1" : "0";
        map.put(StringCipher.decrypt("", ""), flag);

        if (!TextUtils.isEmpty(remark)) {
            map.put(StringCipher.decrypt("", ""), remark);
        }
        super.writeToMap(map);
        return map;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
