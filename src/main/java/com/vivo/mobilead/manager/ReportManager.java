/*
 * Sends report URLs as GET requests on a worker thread. Each record is stored in EventStore first
 * and deleted only after a send succeeds or its retries run out, so flush can resend whatever is
 * left. When offline, one NetworkChangeReceiver is registered to wait for connectivity. The SDK
 * context comes from VivoAdManager and must be set.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.vivo.device.NetworkUtils;
import com.vivo.mobilead.database.EventRecord;
import com.vivo.mobilead.database.EventStore;
import com.vivo.mobilead.net.RequestTaskUtil;
import com.vivo.mobilead.network.NetworkChangeReceiver;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;

import java.util.List;

/**
 * Sends the SDK's reports. Each report is kept in the EventStore until it is sent; without a network
 * a NetworkChangeReceiver waits for one and then the stored reports are sent again.
 */
public class ReportManager {
    private static final String TAG = "ReportManager";
    private static final int MAX_RETRY = 5;
    private static final ReportManager INSTANCE = new ReportManager();
    private NetworkChangeReceiver receiver;

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * Plain text replacement of every occurrence of key. For example, url "a?t=__TS__", key
     * "__TS__" and value "99" give "a?t=99". An empty url or key returns the url unchanged.
     */
    public static String replaceParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return url.replace(key, value);
    }

    public void report(final EventRecord record) {
        // Reports are kept and sent by the started SDK (VivoAdManager.init): before it there is nowhere to keep them.
        if (VivoAdManager.getInstance().getCtx() == null) {
            return;
        }
        // Stored before sending, so a send that fails or finds no network leaves the record for a
        // later flush.
        EventStore.getInstance().insert(record);
        WorkerThread.submitOnExecutor(new Runnable() {
            @Override
            public void run() {
                send(record);
            }
        });
    }

    public void flush() {
        WorkerThread.submitOnExecutor(new Runnable() {
            @Override
            public void run() {
                // Resends every stored record, including ones that are still waiting for a
                // network.
                for (EventRecord record : EventStore.getInstance().loadEvents()) {
                    send(record);
                }
            }
        });
    }

    /**
     * Only unregisters the waiting receiver, so the next offline send registers a fresh one; it
     * does not resend anything itself.
     */
    public synchronized void onNetworkAvailable() {
        if (receiver != null) {
            VivoAdManager.getInstance().getCtx().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Synchronized with onNetworkAvailable, so at most one receiver is registered at a time.
     */
    private synchronized void waitForNetwork(Context context) {
        if (receiver == null) {
            receiver = new NetworkChangeReceiver();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    private void send(EventRecord record) {
        Context context = VivoAdManager.getInstance().getCtx();
        // Offline sends keep the record and leave its retry count unchanged.
        if (NetworkUtils.isNotConnected(context)) {
            waitForNetwork(context);
            return;
        }
        try {
            RequestTaskUtil.get(record.getUrl());
            // Deleted only after the GET returns without an exception.
            EventStore.getInstance().deleteEvent(record);
        } catch (Exception e) {
            VADLog.w(TAG, "report failed: " + e);
            // The count goes from 0 up to 5 on failures, and a failure at 5 deletes the record, so
            // each record gets at most six attempts that fail with an exception.
            if (record.getRetryCount() >= MAX_RETRY) {
                EventStore.getInstance().deleteEvent(record);
            } else {
                record.setRetryCount(record.getRetryCount() + 1);
                EventStore.getInstance().updateStatus(record);
            }
        }
    }
}
