// Stand-in for the channel-reading library's result: the channel read from an APK, or why none was read.
package com.vivo.ic.channelunit.item;

import android.text.TextUtils;

import java.util.HashMap;

public class ChannalInfo {

    private String channel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.channel = channel;
        this.mException = exception;
    }

    public boolean isRight() {
        return mException == null && !TextUtils.isEmpty(channel);
    }

    public String getChannel() {
        return channel;
    }

    public HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", channel);
        map.put("error", mException == null ? null : mException.toString());
        return map;
    }
}
