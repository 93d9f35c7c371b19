/*
 * One parameter, "channel", set by setParams; a second call replaces it.
 */
package com.vivo.unionsdk.cmd;

// Tells the service app the channel read from the app's APK.
public class SendChannelInfoCommand extends BaseCommand {

    public SendChannelInfoCommand() {
        super("sendChannelInfo");
    }

    public void setParams(String channel) {
        params.put("channel", channel);
    }
}
