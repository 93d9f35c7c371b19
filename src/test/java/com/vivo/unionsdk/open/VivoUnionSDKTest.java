/*
 * Drives VivoUnionSDK through Robolectric with a fake ServiceAppBinder that records registrations
 * and commands. startWithService routes bindService to that binder, calls initSdk and idles the
 * main looper so binding and registration finish. The tests check what is registered depending on
 * whether the service app is installed, and the retry path that ends in state 3 when binding is
 * impossible. They also cover sending the APK channel once connected, delivering payment answers
 * to waiting queries, reconnecting after a disconnect, and the exit dialog's confirm and cancel
 * callbacks.
 */
package com.vivo.unionsdk.open;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;

import com.jm.ads.StringCipher;
import com.vivo.plugin.aidl.ServiceAppBinder;
import com.vivo.unionsdk.VersionUtils;
import com.vivo.unionsdk.channel.DataReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VivoUnionSDKTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The fake binder logs each registration and each command as a string, which the tests
     * compare.
     */
    private final ServiceAppBinder service = new ServiceAppBinder();

    // initSdk as MyApp's AdManager calls it, with the service app's binder handed to bindService
    private void startWithService() {
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("service", "app"), service);
        VivoUnionSDK.initSdk(app, "app-key", false);
        // 200 ms on the main looper is enough for the bind and the registrations to complete.
        ShadowLooper.idleMainLooper(200, MILLISECONDS);
    }

    @Test
    public void initSdkBindsRegistersAndReportsConnected() {
        startWithService();

        // the service app is not installed, so the legacy client registers the old callbacks, then the client
        assertEquals(2, service.registrations.size());
        assertEquals("callbacks " + app.getPackageName(), service.registrations.get(0));
        assertEquals("client " + app.getPackageName() + " app-key", service.registrations.get(1));
        // State 0 and no toast mean the connection succeeded.
        assertEquals(0, VersionUtils.getInstance().getState());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    // The APK carries a channel whose background read ends before the first binding: one registration, and the
    // channel reaches the service app once it is connected
    @Test
    public void channelReadBeforeTheFirstBindingIsSentOnceConnected() throws Exception {
        // A temporary zip whose META-INF/channel entry holds "ch-77" stands in as the APK the
        // channel is read from.
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("META-INF/channel"));
            zip.write("ch-77".getBytes("UTF-8"));
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = apk.getPath();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("service", "app"), service);
        VivoUnionSDK.initSdk(app, "9009", false);
        // Running the DataReporter looper finishes the background channel read before the main
        // looper advances and the first binding is made.
        shadowOf(DataReporter.getInstance(app).getHandler().getLooper()).idle();
        ShadowLooper.idleMainLooper(10, SECONDS);

        // The order is unchanged and there is only one client registration, so reading the channel
        // early did not cause a second one.
        assertEquals(Arrays.asList("callbacks " + app.getPackageName(), "client " + app.getPackageName() + " 9009"),
                service.registrations);
        // After connecting, the channel is sent once, as a single sendChannelInfo command.
        assertEquals(Arrays.asList("sendChannelInfo"), service.commands);
    }

    @Test
    public void newServiceAppGetsTheClientAndProcessDeathRegistered() {
        PackageInfo serviceApp = new PackageInfo();
        // The package name comes from StringCipher, so the installed package matches the name the
        // SDK checks for. Its version code is 700.
        serviceApp.packageName = StringCipher.decrypt("", "");
        serviceApp.versionCode = 700;
        shadowOf(app.getPackageManager()).installPackage(serviceApp);

        startWithService();

        assertEquals("client " + app.getPackageName() + " app-key", service.registrations.get(0));
        // With the service app installed, the client registers first and process death second.
        assertEquals("death " + app.getPackageName(), service.registrations.get(1));
        // Three registrations in total. The third is not checked here.
        assertEquals(3, service.registrations.size());
        assertEquals(0, VersionUtils.getInstance().getState());
    }

    @Test
    public void withoutServiceAppRetriesEndInStateThree() {
        // Makes binding to the component named through StringCipher fail, so every attempt to
        // reach the service app fails.
        shadowOf(app).declareComponentUnbindable(
                new ComponentName(StringCipher.decrypt("", ""), StringCipher.decrypt("", "")));

        VivoUnionSDK.initSdk(app, "app-key", false);
        ShadowLooper.idleMainLooper(200, MILLISECONDS);

        // After the retries run out within 200 ms, the state is 3, one toast is shown and no
        // service is held.
        assertEquals(3, VersionUtils.getInstance().getState());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(null, VersionUtils.getInstance().getService());
    }

    @Test
    public void unpaidPaymentReachesTheWaitingQuery() throws Exception {
        startWithService();
        final List<Integer> codes = new ArrayList<>();
        // Uses the order manager owned by VersionUtils, so the answer comes through the bound
        // service.
        VersionUtils.getInstance().getOrderManager().queryOrder(new VivoQueryOrderInfo("cp-1", "T-1"),
                new QueryOrderCallback() {
                    @Override
                    public void onResult(int code, OrderResultInfo result) {
                        codes.add(code);
                        assertEquals("T-1", result.getTransNo());
                    }
                });
        assertEquals("queryOrder", service.commands.get(0));

        // The fake answers the payment as not paid, which the waiting query receives as
        // PAY_FAILED.
        service.answerPayment("T-1");
        ShadowLooper.idleMainLooper();

        // The callback fires exactly once, and its result carries T-1.
        assertEquals(1, codes.size());
        assertEquals(OrderResultInfo.OrderStatus.PAY_FAILED.value(), (int) codes.get(0));
    }

    @Test
    public void paidPaymentIsReportedAsPaid() throws Exception {
        startWithService();
        final List<Integer> codes = new ArrayList<>();
        VersionUtils.getInstance().getOrderManager().queryOrder(new VivoQueryOrderInfo("cp-2", "T-2"),
                new QueryOrderCallback() {
                    @Override
                    public void onResult(int code, OrderResultInfo result) {
                        codes.add(code);
                    }
                });
        // setPaid(true) makes the next answer a paid one, so the code is PAY_SUCCESS.
        service.setPaid(true);
        service.answerPayment("T-2");
        ShadowLooper.idleMainLooper();

        assertEquals(OrderResultInfo.OrderStatus.PAY_SUCCESS.value(), (int) codes.get(0));
    }

    @Test
    public void afterTheServiceAppWentAwayTheClientReconnects() throws Exception {
        startWithService();
        HashMap<String, String> account = new HashMap<>();
        account.put("", "acc-1");
        // Logging in first gives the client an account to restore after it reconnects.
        service.login(app.getPackageName(), account);
        List<ServiceConnection> connections = shadowOf(app).getBoundServiceConnections();
        assertEquals(1, connections.size());

        // Simulates the service app going away, which clears the client's execute service.
        connections.get(0).onServiceDisconnected(new ComponentName("service", "app"));
        assertEquals(null, ((com.vivo.unionsdk.service.RemoteServiceClient)
                VersionUtils.getInstance().getService()).getExecuteService());
        // Two seconds on the main looper let the client bind again and re-register.
        ShadowLooper.idleMainLooper(2, SECONDS);

        // bound again: the old callbacks once more, then the reconnect, the logged-in account and the command
        // that rebound
        assertEquals(3, service.registrations.size());
        assertEquals("clientReconnect", service.commands.get(0));
        assertEquals("restoreLoginState", service.commands.get(1));
        // The third command's name is the one StringCipher gives for these arguments.
        assertEquals(StringCipher.decrypt("Vw==", "gho89uk*8"), service.commands.get(2));
        // After rebinding, the execute service is set again.
        assertNotNull(((com.vivo.unionsdk.service.RemoteServiceClient)
                VersionUtils.getInstance().getService()).getExecuteService());
    }

    @Test
    public void exitAsksAndTellsConfirmOrCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> answers = new ArrayList<>();
        VivoExitCallback callback = new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onExitCancel() {
                answers.add("cancel");
            }
        };

        VivoUnionSDK.exit(activity, callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button cancels, and idling the looper delivers the callback.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        VivoUnionSDK.exit(activity, callback);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        // A second exit dialog is opened, and its positive button confirms.
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(2, answers.size());
        // assertSame compares references. It passes because the callback adds the same string
        // literals, which Java interns.
        assertSame("cancel", answers.get(0));
        assertSame("confirm", answers.get(1));
    }
}
