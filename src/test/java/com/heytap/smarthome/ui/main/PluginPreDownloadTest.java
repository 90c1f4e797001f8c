package com.heytap.smarthome.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.LauncherActivity;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.download.DownloadExecutor;
import com.heytap.smarthome.domain.download.DownloadManager;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Vendor plugins downloaded ahead: on Wi-Fi with the pre-download switch on, the Home screen asks the cloud for the
 * vendor plugins to preload (/sdk/preload/list) and downloads those not installed (md5 checked) to where the plugin
 * loader reads them; a downloaded plugin counts as installed, so the cloud's version needs no download again.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginPreDownloadTest {
    /**
     * Two plugins, so that one download can succeed and one be refused in the same run. The call
     * counts below match "/<name>/" in request paths, so neither name may appear inside the
     * other's paths.
     */
    private static final String LAMP = "com.vendor.preload.lamp";
    private static final String FAN = "com.vendor.preload.fan";
    private CloudStandIn mCloud;
    private Application mApp;

    @Before
    public void start() throws Exception {
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        System.setProperty(AccountServer.PUBLIC_KEY_PROPERTY, mCloud.account().publicKey());
        UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        // Cleared by reflection so that no instance made before this test, against another host,
        // is reused.
        for (Class<?> c : new Class<?>[]{AccountManager.class, MainPluginDownloadPresenter.class,
                DownloadManager.class}) {
            Field instance = c.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        mApp = RuntimeEnvironment.getApplication();
        // These set the conditions the class comment names: privacy accepted, the permission
        // prompt passed, the pre-download switch on, and an active Wi-Fi connection.
        BasePrefUtil.setPrivacyState("1");
        PrefUtil.setPermissionCta(mApp, true);
        PrefUtil.setPluginPreDownloadSwitchStatus(mApp, true);
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        // A current home, so the Home screen has one to open.
        PrefUtil.setHomeCurrentId(mApp, mCloud.addHome("Flat", ssoid));
    }

    @After
    public void stop() throws Exception {
        mCloud.shutdown();
    }

    @Test
    public void theHomeScreenDownloadsListedPluginsOnceAndRefusesABadOne() throws Exception {
        byte[] lamp = pluginApk("com.vendor.preload.LampActivity");
        // Lamp at version 3 with its real md5, so it installs.
        mCloud.plugins().putPreloadPlugin(LAMP, 3, lamp, md5(lamp));
        byte[] fan = pluginApk("com.vendor.preload.FanActivity");
        // The fan's md5 is of another byte array, so its file can never match it.
        mCloud.plugins().putPreloadPlugin(FAN, 1, fan, md5(new byte[]{1}));

        // This starts as the system would: the launcher activity first, then the MainActivity it
        // started, built from that very intent.
        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(mApp).getNextStartedActivity()).setup().get();

        // both downloads end before the checks and the next ask: the fan's is refused (4081, md5 mismatch)
        String fanUrl = mCloud.server().url("/files/sdk/" + FAN + "/1/plugin.apk").toString();
        // This waitFor returns quietly after 60 s, so on a timeout the asserts below say which
        // part failed.
        waitFor(() -> SdkUtil.getSdkVersion(LAMP, "2") == 3 && DownloadExecutor.get(fanUrl) != null
                && DownloadExecutor.get(fanUrl).getStatus() == 4081);
        assertEquals(4081, DownloadExecutor.get(fanUrl).getStatus());
        assertEquals(3, SdkUtil.getSdkVersion(LAMP, "2"));
        assertEquals("com.vendor.preload.LampActivity", SdkUtil.readConfigFile(LAMP, "2", 3).getPluginActivityClass());
        // checkApk is true where a download is still needed: false for the lamp at 3, true for the
        // fan, which has nothing installed.
        assertFalse(SdkUtil.checkApk(LAMP, 3, "2"));
        // the fan's file is not what the cloud says it is: nothing of it is installed
        assertNull(SdkUtil.getVendorApkFilePath(FAN, "2", 1));
        assertEquals(0, SdkUtil.getSdkVersion(FAN, "2"));
        assertTrue(SdkUtil.checkApk(FAN, 1, "2"));

        // the next start asks again: the lamp is installed, only the fan is fetched again
        int before = mCloud.calls().size();
        MainPluginDownloadPresenter.getInstance().preDownloadPluginList(main);
        // The first round fetched two files (lamp and fan) and this round only the fan, so the
        // total reaches 3.
        waitFor(() -> mCloud.plugins().downloads("plugin.apk") >= 3);
        // the list's downloads start together on the main thread (each download's state turns 1, started, at once):
        // with the fan's fetched, the lamp's download, done before (4), was not started again
        String lampUrl = mCloud.server().url("/files/sdk/" + LAMP + "/3/plugin.apk").toString();
        assertEquals(4, DownloadExecutor.get(lampUrl).getStatus());
        // Exactly 3: a lamp fetch in this round would make it 4.
        assertEquals(3, mCloud.plugins().downloads("plugin.apk"));
        assertEquals(1, count(mCloud.calls().subList(before, mCloud.calls().size()), "/" + FAN + "/"));
        assertEquals(0, count(mCloud.calls().subList(before, mCloud.calls().size()), "/" + LAMP + "/"));
    }

    /** A vendor plugin apk as the plugin SDK builds it: its configuration in assets. */
    private static byte[] pluginApk(String activity) throws Exception {
        // Only the config entry is written; readConfigFile reads pluginActivityClass from it.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/iot_sdk_config.json"));
            zip.write(("{\"pluginApplicationClass\":\"com.vendor.preload.App\",\"pluginActivityClass\":\"" + activity
                    + "\",\"soList\":[]}").getBytes("UTF-8"));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) throws Exception {
        // Signum 1 keeps the digest positive, and %032x restores leading zeros: a digest starting
        // with byte 0x00 would otherwise give 30 hex digits, not 32.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    /**
     * A substring match over the recorded request paths.
     */
    private static int count(java.util.List<String> calls, String part) {
        int n = 0;
        for (String c : calls) {
            if (c.contains(part)) {
                n++;
            }
        }
        return n;
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // idleFor advances the main looper's clock, so delayed posts run too; the sleep gives
            // background download threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
