package com.heytap.smarthome.newstatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.AppManager;
import com.heytap.smarthome.LauncherActivity;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.statis.TrackHelper;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.oplus.nearx.track.TrackApi;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Statistics: a new user's click recorded before the privacy consent is dropped; once the user agrees, the app
 * starts the track SDK (PlatformManager.initAfterCTA), a click on the Home tab's add button is stored and
 * TrackHelper.startUpload sends it to the cloud stand-in in a batch. The Home tab records the device cards it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest {

    private static CloudStandIn sCloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        sCloud = new CloudStandIn();
        System.setProperty(UrlConfig.CLOUD_HOST_PROPERTY, sCloud.start());
        System.setProperty(AccountServer.PUBLIC_KEY_PROPERTY, sCloud.account().publicKey());
        System.setProperty("track.upload.url", sCloud.trackUploadUrl());
    }

    @AfterClass
    public static void stopCloud() throws Exception {
        System.clearProperty("track.upload.url");
        System.clearProperty(UrlConfig.CLOUD_HOST_PROPERTY); // later classes find no host of a stopped stand-in
        System.clearProperty(AccountServer.PUBLIC_KEY_PROPERTY);
        sCloud.shutdown();
    }

    @Before
    public void setUp() throws Exception {
        // a new process: drop the per-process state an earlier test's application left
        for (Class<?> c : new Class<?>[]{AccountManager.class, StatisticsUserUtil.class, AppManager.class, TrackHelper.class}) {
            set(c, "sInstance", null);
        }
        set(TrackApi.class, "appContext", null);
        set(TrackApi.class, "staticConfig", null);
        ((Map<?, ?>) get(TrackApi.class, "instances")).clear();
        AppUtil.setCtaStatus(false);
        String host = System.getProperty(UrlConfig.CLOUD_HOST_PROPERTY);
        UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
    }

    @Test
    public void aClickIsDroppedBeforeConsentAndUploadedAfterIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        StatisTool.doClick("2011", null);

        Dialog consent = ShadowDialog.getLatestDialog();
        find(consent.getWindow().getDecorView(), app.getString(R.string.half_screen_confirm_cta)).performClick();
        Intent main = awaitStarted(launcher.get());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar_add_device);
        for (long end = System.currentTimeMillis() + 60_000; toolbar.getMenu().findItem(R.id.action_add) == null
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_add, 0));
        TrackHelper.getInstance().startUpload();

        // the stand-in keeps the batch before it answers; the app drops it from its store after the answer
        long deadline = System.currentTimeMillis() + 60_000;
        while ((clicks("2023").isEmpty() || TrackApi.getInstance(20165L).storedCount() != 0)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        List<JsonObject> added = clicks("2023");
        assertEquals(sCloud.trackEvents().toString(), 1, added.size());
        assertEquals(20165L, added.get(0).get("appId").getAsLong());
        assertEquals("2016501", added.get(0).get("domain").getAsString());
        assertEquals("402", added.get(0).get("key").getAsString());
        assertTrue("a click before the consent is dropped", clicks("2011").isEmpty());
        assertTrue(sCloud.calls().contains(CloudStandIn.TRACK_UPLOAD_PATH));
        assertEquals(0, TrackApi.getInstance(20165L).storedCount());
    }

    /**
     * The Home tab records the device cards it shows (their exposure) with each device's state as its card shows it:
     * a Wi-Fi device whose state the cloud has not answered shows online, and is recorded online ("1").
     */
    @Test
    public void aCardShownOnlineIsRecordedOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        try {
            String lamp = sCloud.addDevice(sCloud.addHome("Flat", ssoid), null, "Lamp", "light", true);
            sCloud.failNext("/device/status", 500, "busy");
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup();
            Dialog consent = ShadowDialog.getLatestDialog();
            find(consent.getWindow().getDecorView(), app.getString(R.string.half_screen_confirm_cta)).performClick();
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, awaitStarted(launcher.get())).setup().get();

            // the cards seen are recorded a second after the list is drawn
            long deadline = System.currentTimeMillis() + 60_000;
            while (exposedStates(lamp).isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                TrackHelper.getInstance().startUpload();
                Thread.sleep(50);
            }
            assertTrue(find(activity.getWindow().getDecorView(), "Lamp") != null);
            assertEquals("[1]", exposedStates(lamp).toString());
        } finally {
            AccountAgent.reqLogout(app, null);
            sCloud.clearHomes();
        }
    }

    /** The states of a device in the uploaded card exposures. */
    private static List<String> exposedStates(String deviceId) {
        List<String> out = new ArrayList<>();
        for (JsonObject event : sCloud.trackEvents()) {
            JsonObject p = event.getAsJsonObject("properties");
            if (p.has("deviceCardInfo")) {
                for (JsonElement card : JsonParser.parseString(p.get("deviceCardInfo").getAsString()).getAsJsonArray()) {
                    if (deviceId.equals(card.getAsJsonObject().get("deviceId").getAsString())) {
                        out.add(card.getAsJsonObject().get("deviceState").getAsString());
                    }
                }
            }
        }
        return out;
    }

    /** The uploaded click events of a click id. */
    private static List<JsonObject> clicks(String clickId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject event : sCloud.trackEvents()) {
            JsonObject p = event.getAsJsonObject("properties");
            if (p.has("click_id") && clickId.equals(p.get("click_id").getAsString())) {
                out.add(event);
            }
        }
        return out;
    }

    private static Intent awaitStarted(android.app.Activity activity) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no activity started");
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Object get(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
