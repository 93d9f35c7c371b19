/*
 * Saves a new random UUID as the session id first, then posts a ChannelReadTask to the
 * DataReporter's handler, so the id exists before the channel is read.
 */
package com.vivo.unionsdk.channel;

import android.content.Context;

import com.vivo.unionsdk.PrefsStore;

import java.util.UUID;

// Starts a reporting session: a new session id, and the app's channel read (in the background) and sent on.
public final class SessionCreator {

    public static void create(Context context, String packageName) {
        PrefsStore.getInstance(context).setUuid(UUID.randomUUID().toString());
        DataReporter.getInstance(context).getHandler().post(new ChannelReadTask(context, packageName));
    }
}
