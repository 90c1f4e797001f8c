package com.heytap.smarthome.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.LauncherActivity;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.PlatformManager;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.download.DownloadManager;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.heyplugin.PluginManager;
import com.heytap.smarthome.heyplugin.PluginStubActivityAp;
import com.heytap.smarthome.jump.infos.LocalJumpInfo;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.ui.cards.GridContentCard;
import com.heytap.smarthome.ui.main.MainPluginDownloadPresenter;
import com.heytap.smarthome.ui.third.ThirdContainerActivity;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * J06/J07 from the Home tab, on an OPPO phone: tapping a device's card opens its control as its jump type says. An H5
 * panel (type 3) opens in CoreBusCenterActivity once the plugin resources are checked, a vendor's H5 panel (type 4)
 * straight away; a vendor plugin (type 2) not
 * yet on the phone is asked of the cloud (/sdk/check), downloaded (md5 checked) and then opened in the container;
 * a quick app (type 1) of a vendor that needs no plugin opens in the quick-app platform.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCardTest {
    private CloudStandIn mCloud;
    private Application mApp;
    private String mHome;

    @Before
    public void signedInOnAnOppoPhone() throws Exception {
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        System.setProperty(AccountServer.PUBLIC_KEY_PROPERTY, mCloud.account().publicKey());
        UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        for (Class<?> c : new Class<?>[]{AccountManager.class, StatisticsUserUtil.class, PlatformManager.class,
                MainPluginDownloadPresenter.class, DownloadManager.class}) {
            Field instance = c.getDeclaredField(c == PlatformManager.class ? "mInstance" : "sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ShadowBuild.setBrand("OPPO");
        mApp = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(mApp.getFilesDir(), 100000, 100000, 100000);
        BasePrefUtil.setPrivacyState("1");
        PrefUtil.setPermissionCta(mApp, true);
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        mHome = mCloud.addHome("Flat", ssoid);
        PrefUtil.setHomeCurrentId(mApp, mHome);
        mCloud.plugins().allowWebDomain("localhost", "comm account cloudDevice");
    }

    @After
    public void stop() throws Exception {
        mCloud.shutdown();
    }

    private MainActivity startApp() {
        Intent launch = mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName());
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        return Robolectric.buildActivity(MainActivity.class, shadowOf(mApp).getNextStartedActivity()).setup().get();
    }

    private Intent tapCard(MainActivity main, String name, String activity) {
        View[] card = new View[1];
        waitFor(() -> (card[0] = card(main.getWindow().getDecorView(), name)) != null);
        assertNotNull(name, card[0]);
        card[0].performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(mApp).getNextStartedActivity();
            ResolveInfo info = next == null ? null : mApp.getPackageManager().resolveActivity(next, 0);
            if (info != null && info.activityInfo.name.equals(activity)) {
                started[0] = next;
            }
            return started[0] != null;
        });
        assertNotNull(activity, started[0]);
        return started[0];
    }

    @Test
    public void anH5PanelCardOpensThePanel() throws Exception {
        String lamp = mCloud.addDevice(mHome, null, "Panel lamp", "light", true);
        String panel = mCloud.plugins().putPage("light/panel.html", "<html><body>Lamp</body></html>");
        mCloud.plugins().addDeviceJump(lamp, 3, 1, panel, "com.vendor.light.h5");
        // the maker's IoT plugin the panels' device commands go through: checked (and fetched) before a panel opens
        byte[] iot = "iot plugin".getBytes();
        mCloud.plugins().putResource(2, "iot_plugin.apk", 1, iot, md5(iot));

        // a vendor's own H5 panel (type 4) opens straight away
        String heater = mCloud.addDevice(mHome, null, "Vendor heater", "heater", true);
        String vendorPanel = mCloud.plugins().putPage("heater/panel.html", "<html><body>Heater</body></html>");
        mCloud.plugins().addDeviceJump(heater, 4, 1, vendorPanel, "com.vendor.heater.h5");

        MainActivity main = startApp();
        Intent intent = tapCard(main, "Panel lamp", CoreBusCenterActivity.class.getName());
        assertTrue(mCloud.calls().contains("/resource/list"));
        assertEquals(3, intent.getIntExtra("jump_type", -1));
        String url = intent.getStringExtra(Constants.EXTRA_KEY_URL);
        assertTrue(url, url.startsWith(panel) && url.contains(lamp));

        intent = tapCard(main, "Vendor heater", CoreBusCenterActivity.class.getName());
        assertEquals(4, intent.getIntExtra("jump_type", -1));
        url = intent.getStringExtra(Constants.EXTRA_KEY_URL);
        assertTrue(url, url.startsWith(vendorPanel) && url.contains(heater));
    }

    @Test
    public void aVendorPluginCardDownloadsThePluginThenOpensIt() throws Exception {
        String fan = mCloud.addDevice(mHome, null, "Vendor fan", "fan", true);
        String pkg = "com.heytap.smarthome.vendor.fan";
        mCloud.plugins().addDeviceJump(fan, 2, 1, "", pkg);
        byte[] apk = pluginApk();
        mCloud.plugins().putVendorPlugin("heytap", pkg, 4, apk, md5(apk));

        Intent intent = tapCard(startApp(), "Vendor fan", ThirdContainerActivity.class.getName());
        assertTrue(mCloud.calls().contains("/sdk/check"));
        assertEquals(1, mCloud.plugins().downloads("plugin.apk"));
        assertEquals(4, SdkUtil.getSdkVersion(pkg, "2"));
        LocalJumpInfo jump = intent.getParcelableExtra("jump_local_bean");
        assertEquals(fan, jump.getDeviceUUID());
        assertEquals(mCloud.plugins().clientIdOf(pkg), jump.getClientId());
        assertEquals(FanPage.class.getName(), jump.getPluginActivityClass());

        // the container loads the plugin's page and hosts it
        ThirdContainerActivity container = Robolectric.buildActivity(ThirdContainerActivity.class, intent).setup().get();
        waitFor(() -> FanPage.last != null && FanPage.last.calls.indexOf("resume") >= 0);
        assertNotNull(FanPage.last);
        assertSame(container, FanPage.last.host);
        assertEquals("create;resume;", FanPage.last.calls.toString());

        // a later start of the app (a new process): the installed plugin opens without a download
        Field sdks = SdkManager.class.getDeclaredField("mInstance");
        sdks.setAccessible(true);
        sdks.set(null, null);
        intent = tapCard(startApp(), "Vendor fan", ThirdContainerActivity.class.getName());
        assertEquals(fan, ((LocalJumpInfo) intent.getParcelableExtra("jump_local_bean")).getDeviceUUID());
        assertEquals(1, mCloud.plugins().downloads("plugin.apk"));
    }

    @Test
    public void aQuickAppCardOpensTheQuickApp() {
        // the quick-app platform (the host of quick apps) is installed and takes their hap:// links
        ComponentName host = new ComponentName(InstantManager.INSTANT_PLATFORM_PACKAGE, "com.nearme.instant.Launcher");
        shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(host);
        IntentFilter hap = new IntentFilter(Intent.ACTION_VIEW);
        hap.addCategory(Intent.CATEGORY_DEFAULT);
        hap.addDataScheme("hap");
        shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(host, hap);
        String plug = mCloud.addDevice(mHome, null, "Quick plug", "socket", true);
        mCloud.plugins().addDeviceJump(plug, 1, 1, "hap://app/com.vendor.plug/control", "com.vendor.plug");

        Intent intent = tapCard(startApp(), "Quick plug", host.getClassName());
        // the vendor has no plugin: the cloud says none is needed
        assertTrue(mCloud.calls().contains("/sdk/check"));
        assertEquals(0, mCloud.plugins().downloads("plugin.apk"));
        assertEquals("hap://app/com.vendor.plug/control", intent.getData().buildUpon().clearQuery().build().toString());
        assertEquals(plug, intent.getData().getQueryParameter(InstantManager.P_DEVICE_ID));
    }

    /**
     * J08/J07: a camera's card (jump type 8): the cloud names its HeyPlugin (/sdk/latest), the app downloads it (md5
     * checked), loads the apk (its manifest names the live page) and opens the page in a HeyPlugin stub with the camera's
     * data. The plugin apk is built here (aapt); its dex can't be read in a JVM, so the page class comes through the plugin
     * loader's parent, the host loader's parent, which under Robolectric is outside the sandbox: the plugin manager's host
     * gets a loader one level below the sandbox.
     */
    @Test
    public void aCameraCardDownloadsItsHeyPluginAndOpensTheLivePage() throws Exception {
        String cam = mCloud.addDevice(mHome, null, "Door camera", "camera", true);
        String pkg = "com.vendor.camera.plugin";
        mCloud.plugins().addDeviceJump(cam, 8, 1, "", pkg);
        byte[] apk = heyPluginApk(pkg, CameraLivePage.class);
        mCloud.plugins().putVendorPlugin("heytap", pkg, 5, apk, md5(apk));
        MainActivity main = startApp();
        ClassLoader hostLoader = new ClassLoader(mApp.getClassLoader()) { };
        PluginManager.getInstance().init(new ContextWrapper(mApp) {
            @Override
            public ClassLoader getClassLoader() {
                return hostLoader;
            }

            @Override
            public Context getApplicationContext() {
                return this;
            }
        });
        try {
            View[] card = new View[1];
            waitFor(() -> (card[0] = card(main.getWindow().getDecorView(), "Door camera")) != null);
            card[0].performClick();
            Intent[] stub = new Intent[1];
            waitFor(() -> {
                Intent next = shadowOf(mApp).getNextStartedActivity();
                if (next != null && next.getComponent() != null && next.getComponent().getClassName().startsWith("com.heytap.smarthome.heyplugin.AP$")) {
                    stub[0] = next;
                }
                return stub[0] != null;
            });
            assertTrue(mCloud.calls().contains("/sdk/latest"));
            assertEquals(1, mCloud.plugins().downloads("plugin.apk"));
            assertEquals(CameraLivePage.class.getName(), stub[0].getStringExtra("target.activity"));
            assertEquals(cam, stub[0].getStringExtra("did"));
            assertEquals("Door camera", stub[0].getStringExtra("deviceName"));
            assertTrue(stub[0].getStringExtra("token").length() > 0);

            PluginStubActivityAp page = Robolectric.buildActivity(PluginStubActivityAp.class, stub[0]).setup().get();
            assertSame(page, ((CameraLivePage) page.getPluginPage()).host);
            assertEquals("create;resume;", ((CameraLivePage) page.getPluginPage()).calls.toString());
        } finally {
            PluginManager.getInstance().init(mApp);
        }
    }

    /** The camera HeyPlugin's live page. */
    public static class CameraLivePage {
        Activity host;
        final StringBuilder calls = new StringBuilder();

        public void onCreate(Activity activity, Context context, Bundle savedInstanceState, Object callback) {
            host = activity;
            calls.append("create;");
        }

        public void onResume() {
            calls.append("resume;");
        }
    }

    /** A HeyPlugin apk: a manifest naming its package and page (aapt, as the build makes the app's resources). */
    public static byte[] heyPluginApk(String pkg, Class<?> page) throws Exception {
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("heyplugin");
        java.nio.file.Path manifest = dir.resolve("AndroidManifest.xml");
        java.nio.file.Files.write(manifest, ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + pkg + "\"><application><activity android:name=\"" + page.getName() + "\"/></application></manifest>").getBytes("UTF-8"));
        java.nio.file.Path apk = dir.resolve("plugin.apk");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.toString(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.toString()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return java.nio.file.Files.readAllBytes(apk);
    }

    /** The vendor plugin's page (an IThirdActivityCtrl as the plugin SDK shapes it). */
    public static class FanPage {
        static FanPage last;
        Activity host;
        final StringBuilder calls = new StringBuilder();

        public FanPage() {
            last = this;
        }

        public void onCreate(Activity activity, Context context, Bundle savedInstanceState, Object callback) {
            host = activity;
            calls.append("create;");
        }

        public void onResume() {
            calls.append("resume;");
        }
    }

    /** The vendor plugin apk as the plugin SDK builds it: its configuration in assets. */
    private static byte[] pluginApk() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/iot_sdk_config.json"));
            zip.write(("{\"pluginApplicationClass\":\"" + FanPage.class.getName() + "\","
                    + "\"pluginActivityClass\":\"" + FanPage.class.getName() + "\",\"soList\":[]}").getBytes("UTF-8"));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    public static String md5(byte[] bytes) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    /** The Home tab's card of the device. */
    private static View card(View v, String name) {
        if (v instanceof GridContentCard) {
            return name.equals(((TextView) v.findViewById(R.id.tv_label)).getText().toString()) ? v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = card(((ViewGroup) v).getChildAt(i), name);
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
