package com.vivo.mobilead.database;

import android.text.TextUtils;

import com.jm.ads.StringCipher;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.manager.ReportManager;

import java.util.Map;

/**
 * 上报事件记录封装成对象.
 */
public class EventRecord {
    private String referer;

    private int retryCount;
    private long rowId;
    private int status = 0;

    private String url;

    private long timestamp;

    private int type;

    private String adId;
    private String eventKey;

    public String getEventKey() {
        return eventKey;
    }

    private Constants.AdEventType eventType;

    private String pkgName;

    private String content;

    private String slot;

    private int errorCode;

    private String title;


    /**
     * 事件记录的构造函数.
     *
     * @param url     事件记录URL地址
     * @param referer 来源
     */
    public EventRecord(String url, String referer) {
        this.url = url;
        this.referer = referer;
        this.timestamp = System.currentTimeMillis();
        this.type = 1;
        this.retryCount = 0;
        this.rowId = -1;
    }

    public EventRecord(String url, String referer, long timestamp, int type,
                       int retryCount, long rowId) {
        this.url = url;
        this.referer = referer;
        this.timestamp = timestamp;
        this.type = type;
        this.retryCount = retryCount;
        this.rowId = rowId;
    }

    public static String replacePlaceholders(String url, Map<String, String> placeholders) {
        if (placeholders == null)
            return url;
        for (String key : placeholders.keySet()) {
            String value = placeholders.get(key);
            if (!TextUtils.isEmpty(value)) {
                url = ReportManager.replaceParam(url, key, value);
            }
        }
        return url;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public void setEventType(Constants.AdEventType eventType) {
        this.eventType = eventType;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return title;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String parseSlot() {
        String prefix = StringCipher.decrypt("", "");
        if (!TextUtils.isEmpty(url) && url.contains(prefix)) {
            int start = url.indexOf(prefix);
            start += prefix.length();
            int end = start + 3;
            if (end > url.length() - 1) {
                slot = url.substring(start);
            } else {
                slot = url.substring(start, end);
            }
            VADLog.d(StringCipher.decrypt("", ""),
                    StringCipher.decrypt("", "") + slot);
        }
        return slot;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public Constants.AdEventType getEventType() {
        return eventType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getRowId() {

        return rowId;
    }

    public String getUrl() {
        return url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getReferer() {
        return referer;
    }

    public String getAdId() {
        return adId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getContent() {
        return content;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return StringCipher.decrypt("", "") + rowId +
                StringCipher.decrypt("", "") + url + '\'' +
                StringCipher.decrypt("", "") + timestamp +
                StringCipher.decrypt("", "") + type +
                StringCipher.decrypt("", "") + retryCount +
                StringCipher.decrypt("", "") + referer + '\'' +
                StringCipher.decrypt("", "") + adId + '\'' +
                StringCipher.decrypt("", "") + pkgName + '\'' +
                StringCipher.decrypt("", "") + content + '\'' +
                StringCipher.decrypt("", "") + errorCode +
                StringCipher.decrypt("", "") + status +
                StringCipher.decrypt("", "") + slot + '\'' +
                StringCipher.decrypt("", "") + title + '\'' +
                '}';
    }
}
