package com.vivo.sdkplugin.data;

import android.text.TextUtils;

import com.jm.ads.StringCipher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class BaseInfo {

    protected String appId;
    protected String packageName;
    protected String title;
    protected String subtitle;

    protected String name;
    protected String summary;
    protected String url;
    protected String iconUrl;
    protected String extra;
    protected String type;
    protected String version;
    protected ArrayList tags;
    protected String detail;

    private static String joinLines(ArrayList lines) {
        if (lines != null && lines.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = lines.iterator();
            while (iterator.hasNext()) {
                String value = iterator.next();
                if (!TextUtils.isEmpty(value)) {
                    sb.append(value);
                    sb.append(StringCipher.decrypt("", ""));
                }
            }
            return sb.toString();
        }
        return null;
    }

    private static ArrayList splitLines(String text) {
        ArrayList result = null;
        if (!TextUtils.isEmpty(text)) {
            result = new ArrayList();
            String[] values = text.split(StringCipher.decrypt("", ""));
            if (values != null && values.length > 0) {
                for (String value : values) {
                    if (!TextUtils.isEmpty(value)) {
                        result.add(value);
                    }
                }
            }
        }
        return result;
    }

    public static void fillFromMap(Map map, BaseInfo result) {
        String temp;
        if (map != null && map.size() > 0) {
            temp = (String) map.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(temp)) {
                result.setAppId(temp);
            }
            temp = (String) map.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(temp)) {
                result.setPackageName(temp);
            }
            temp = (String) map.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(temp)) {
                result.setTitle(temp);
            }
            temp = (String) map.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(temp)) {
                result.setSubtitle(temp);
            }
            temp = (String) map.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(temp)) {
                result.setName(temp);
            }
            temp = (String) map.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(temp)) {
                result.setSummary(temp);
            }
            temp = (String) map.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(temp)) {
                result.setUrl(temp);
            }
            temp = (String) map.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(temp)) {
                result.setIconUrl(temp);
            }
            temp = (String) map.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(temp)) {
                result.setExtra(temp);
            }
            temp = (String) map.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(temp)) {
                result.setType(temp);
            }
            temp = (String) map.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(temp)) {
                result.setVersion(temp);
            }
            temp = (String) map.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(temp)) {
                ArrayList tags = splitLines(temp);
                if (tags != null && tags.size() > 0) {
                    result.setTags(tags);
                }
            }
            temp = (String) map.get(StringCipher.decrypt("", ""));
            if (!TextUtils.isEmpty(temp)) {
                result.setDetail(temp);
            }
        }
    }

    public String getDetail() {
        return detail;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }
    
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    
    public String getName() {
        return name;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public String resolveTitle() {
        if (!TextUtils.isEmpty(packageName)) {
            AccountInfo info = InfoCache.getInstance().getById(packageName);
            if (info != null) {
                return info.getName();
            }
        }
        return this.name;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String resolveSummary() {
        if (!TextUtils.isEmpty(packageName)) {
            BaseInfo info = InfoCache.getInstance().getById(packageName);
            if (info != null && info != this) {
                return info.resolveSummary();
            }
        }
        return this.url;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
    
    public void setSummary(String summary) {
        if (TextUtils.isEmpty(summary)) {
            return;
        }
        this.summary = summary;
    }
    
    public void setUrl(String url) {
        this.url = url; 
    }
    
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
 
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppId() {
        return appId;
    }
    
    public void setAppId(String appId) {
        this.appId = appId;
    }
    
    public void setTags(ArrayList values) {
        this.tags = values;
    }
    
    protected void writeToMap(Map map) {
        if (!TextUtils.isEmpty(appId)) {
            map.put(StringCipher.decrypt("", ""), appId);
        }
        if (!TextUtils.isEmpty(packageName)) {
            map.put(StringCipher.decrypt("", ""), packageName);
        }
        if (!TextUtils.isEmpty(title)) {
            map.put(StringCipher.decrypt("", ""), title);
        }
        if (!TextUtils.isEmpty(subtitle)) {
            map.put(StringCipher.decrypt("", ""), subtitle);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put(StringCipher.decrypt("", ""), name);
        }
        if (!TextUtils.isEmpty(summary)) {
            map.put(StringCipher.decrypt("", ""), summary);
        }
        if (!TextUtils.isEmpty(url)) {
            map.put(StringCipher.decrypt("", ""), url);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            map.put(StringCipher.decrypt("", ""), iconUrl);
        }
        if (!TextUtils.isEmpty(extra)) {
            map.put(StringCipher.decrypt("", ""), extra);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put(StringCipher.decrypt("", ""), type);
        }
        if (!TextUtils.isEmpty(version)) {
            map.put(StringCipher.decrypt("", ""), version);
        }
        String value = joinLines(tags);
        if (!TextUtils.isEmpty(value)) {
            map.put(StringCipher.decrypt("", ""), value);
        }
        if (!TextUtils.isEmpty(detail)) {
            map.put(StringCipher.decrypt("", ""), detail);
        }
    }
}
