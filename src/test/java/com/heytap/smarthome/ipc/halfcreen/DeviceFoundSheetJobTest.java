package com.heytap.smarthome.ipc.halfcreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.pref.BigSPUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.ui.adddevice.main.AddMainActivity;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Nearby discovery: the system's discovery broadcast opens the half-screen sheet naming the device found;
 * a device the user ignored there does not open the sheet again. The notification form (show type 2) asks the cloud
 * which of the found devices it knows and posts a notification whose tap opens the add-device page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceFoundSheetJobTest {

    /**
     * One found device, shown as the sheet (the broadcast sets show type 1). Its setup link ends
     * in "?id=lamp-1", the product the connect tests register. The no-product test strips that
     * query.
     */
    private static final String FOUND = "{\"listDevices\":[{\"discoveryBo\":{\"type\":1,\"manufacturerCode\":\"acme\","
            + "\"manufacturerName\":\"Acme \",\"categoryName\":\"Desk lamp\",\"deviceJumpResultList\":[{\"jumpType\":4,"
            + "\"pageType\":2,\"controlPath\":\"https://h5.example/config?id=lamp-1\",\"packageName\":\"com.acme.home\"}]},"
            + "\"wifiScanEntity\":{\"wifiEntity\":{\"ssid\":\"Acme-lamp-01\",\"bssid\":\"02:00:00:aa:bb:cc\","
            + "\"frequency\":2412},\"quickAppInfo\":{\"manufactureCode\":\"manu-acme\",\"quickAppPackageName\":"
            + "\"com.acme.home\"}},\"isShow\":true}]}";

    private CloudStandIn mCloud;

    /** Runs the main looper until the condition holds (bounded: a loaded machine is slow, not wrong). */
    private static void waitFor(BooleanSupplier done) {
        // Bounded at 60 s. idleFor moves the paused clock 10 ms per turn, so delayed posts run,
        // and so do Choreographer frames while those are paused. The sleep gives IO threads time.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The sheet the receiver opens: its activity is started (the account check runs on an IO thread), then shown. */
    private static Dialog openSheet(Application app) {
        // getNextStartedActivity takes the intent off the queue, so it is kept the one time it
        // comes back non-null; the array lets the lambda store it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(HalfScreenDeviceFindActivity.class.getName(), started[0].getComponent().getClassName());
        // Robolectric records a started activity but does not create it. The sheet activity is
        // built here from that same intent, so it gets the extras.
        Robolectric.buildActivity(HalfScreenDeviceFindActivity.class, started[0]).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        BigSPUtil.init(app); // its preferences (the ignored devices) are this test's application's
        // Clears the cached AccountManager, so the sign-in below is read by a new instance rather
        // than one kept from an earlier test.
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        mCloud = new CloudStandIn();
        // Both UrlConfig classes point at the same host. A module whose class is left unset sends
        // its requests elsewhere.
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        PrefUtil.setPermissionCta(app, true);
        // Static state that outlives a test; reset so an earlier test's sheet does not count here.
        DiscoveryNotifyReceiver.Companion.setAlreadyShowHalf(false);
    }

    @After
    public void tearDown() throws Exception {
        // Undo the pause, or later tests would get no frames.
        ShadowChoreographer.setPaused(false);
        AccountAgent.reqLogout(null, null);
        mCloud.shutdown();
    }

    private static Intent broadcast() {
        return new Intent(RuntimeEnvironment.getApplication(), DiscoveryNotifyReceiver.class)
                .putExtra("show_type", 1).putExtra("scanlist", FOUND);
    }

    @Test
    public void aDiscoveryBroadcastOpensTheSheetAndAnIgnoredDeviceStaysQuiet() {
        Application app = RuntimeEnvironment.getApplication();
        new DiscoveryNotifyReceiver().onReceive(app, broadcast());
        Dialog sheet = openSheet(app);
        assertTrue(sheet.isShowing());
        assertEquals("Acme Desk lamp",
                ((TextView) sheet.findViewById(R.id.tv_half_device_name_title_cta)).getText().toString());

        // Ignore the device, then run what the tap posted, so it is recorded before the second
        // broadcast.
        sheet.findViewById(R.id.half_ignore_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reset, so the second broadcast can be held back only because the device was ignored.
        DiscoveryNotifyReceiver.Companion.setAlreadyShowHalf(false);
        // the receiver checks the account on rx IO threads, then answers on the main thread: count that work, so that
        // "no sheet" is checked once it is all done
        AtomicInteger busy = new AtomicInteger();
        ExecutorService pool = Executors.newCachedThreadPool();
        // The count goes up before the task is handed to the pool. busy never reads 0 while a task
        // is queued but not started.
        Scheduler io = Schedulers.from(r -> {
            busy.incrementAndGet();
            pool.execute(() -> {
                try {
                    r.run();
                } finally {
                    busy.decrementAndGet();
                }
            });
        });
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        try {
            new DiscoveryNotifyReceiver().onReceive(app, broadcast());
            // Work an IO task posts to the main thread is queued before the task's count drops. So
            // busy at 0 plus an idle main looper means everything has run.
            waitFor(() -> busy.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        } finally {
            // In finally, so a failure here does not leave later tests on this scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
            pool.shutdown();
        }
        assertNull("an ignored device opens no sheet", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aDiscoveryOfTheNotificationFormPostsTheNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // The cloud has to know the product, or the discovery call finds nothing to notify about.
        mCloud.addProduct("acme", "Acme", "light", "Lights", "lamp-1", "Desk lamp", "com.acme.home");
        String scan = "[{\"wifiEntity\":{\"ssid\":\"Acme-lamp-01\",\"bssid\":\"02:00:00:aa:bb:cc\",\"frequency\":2412},"
                + "\"quickAppInfo\":{\"manufactureCode\":\"manu-acme\",\"quickAppPackageName\":\"com.acme.home\"}}]";
        // Show type 2 takes the scan list as a bare array of scan entities, without the
        // listDevices wrapper of the sheet form.
        new DiscoveryNotifyReceiver().onReceive(app, new Intent(app, DiscoveryNotifyReceiver.class)
                .putExtra("show_type", 2).putExtra("scanlist", scan));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).getNotification(DiscoveryNotifyManger.NOTIFY_UPGRADE) != null);
        assertTrue(mCloud.calls().contains("/deviceDiscovery/discovery"));
        Notification notification = shadowOf(manager).getNotification(DiscoveryNotifyManger.NOTIFY_UPGRADE);
        assertEquals(app.getString(R.string.discovery_notify_title), shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AddMainActivity.class.getName(), tap.getComponent().getClassName());
        // The tap's notify info carries the scanned quickAppInfo manufactureCode under the key
        // "manufaCode".
        assertTrue(tap.getStringExtra(AddMainActivity.KEY_NOTIFY_INFO).contains("\"manufaCode\":\"manu-acme\""));
    }

    /** The sheet's one tap: "connect" checks the product's vendor SDK with the cloud and opens its configuration in the sheet. */
    @Test
    public void connectOpensTheDevicesConfigurationInTheSheet() {
        connectOpensTheConfiguration(broadcast());
    }

    /** A setup link that names no product: "connect" checks the vendor SDK of the device's maker. */
    @Test
    public void connectWithoutAProductIdChecksTheMakersSdk() {
        // putExtra replaces the scanlist that broadcast() set.
        connectOpensTheConfiguration(broadcast().putExtra("scanlist", FOUND.replace("?id=lamp-1", "")));
    }

    private void connectOpensTheConfiguration(Intent found) {
        Application app = RuntimeEnvironment.getApplication();
        mCloud.addProduct("acme", "Acme", "light", "Lights", "lamp-1", "Desk lamp", "com.acme.home");
        // Permissions granted and Wi-Fi on before the tap, so the connect path goes on to the
        // cloud check.
        shadowOf(app).grantPermissions(RuntimePermissionUtil.LOCATON_PERMISSIONS);
        shadowOf(app).grantPermissions(RuntimePermissionUtil.NEARBY_PERMISSION);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        new DiscoveryNotifyReceiver().onReceive(app, found);
        Dialog sheet = openSheet(app);

        // the button's loading animation asks for frames without end: give them only as the clock goes on
        ShadowChoreographer.setPaused(true);
        sheet.findViewById(R.id.half_btn_next).performClick();
        // The cloud call can land before the container is shown, so both are awaited.
        waitFor(() -> mCloud.calls().contains("/sdk/latest")
                && sheet.findViewById(R.id.half_webveiw_container).getVisibility() == View.VISIBLE);
        assertTrue(mCloud.calls().contains("/sdk/latest"));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.half_webveiw_container).getVisibility());
    }
}
