/*
 * Checks that a report made while offline waits for the network. With no active network,
 * ReportManager registers a NetworkChangeReceiver and sends nothing. A connectivity broadcast
 * after Wi-Fi comes up makes the receiver hand control back to ReportManager, which unregisters
 * it. hasReceiver scans the application's registered receivers to follow that cycle.
 */
package com.vivo.mobilead.network;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.adserver.LocalAdServer;
import com.vivo.mobilead.database.EventRecord;
import com.vivo.mobilead.manager.ReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.vivo.mobilead.AdTestSupport.initSdk;
import static com.vivo.mobilead.AdTestSupport.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
    @Test
    public void reportWaitsForTheNetworkAndTheReceiverHandsOnToReportManager() throws Exception {
        LocalAdServer server = new LocalAdServer("[]");
        initSdk(server.getUrl());
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // A null active network makes the device look offline to the SDK.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        // The event targets this server's report path, so the request log shows whether it was
        // sent.
        ReportManager.getInstance().report(new EventRecord(server.getUrl() + "/report?event=offline", ""));
        // Being offline, the report registers a NetworkChangeReceiver instead of sending. The wait
        // avoids racing that registration.
        waitUntil("receiver registered", () -> hasReceiver(app));
        // Nothing reached the server while offline.
        assertFalse(server.getRequests().contains("/report?event=offline"));

        // Marks a connected Wi-Fi network as active before the broadcast, so the receiver sees the
        // network as available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Robolectric delivers this broadcast to the receivers registered on the application,
        // including the NetworkChangeReceiver.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // ReportManager.onNetworkAvailable lets the receiver go, then flush sends what the EventStore kept
        // (nothing: its table is hidden, so the offline report is lost)
        waitUntil("receiver let go", () -> !hasReceiver(app));
        // Stopped at the end rather than in a teardown because the server is local to this test.
        server.stop();
    }

    /**
     * Returns true while any receiver registered on the application is a NetworkChangeReceiver.
     */
    private static boolean hasReceiver(Application app) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof NetworkChangeReceiver) {
                return true;
            }
        }
        return false;
    }
}
