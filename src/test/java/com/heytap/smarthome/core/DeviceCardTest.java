package com.heytap.smarthome.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heytap.iot.cloudstandin.AccountServer;
import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.LauncherActivity;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.PlatformManager;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.core.manager.AppIotPluginProcessManager;
import com.heytap.smarthome.core.manager.IotPluginTools;
import com.heytap.smarthome.core.process.iotplugin.IotPluginInstanceManager;
import com.heytap.smarthome.core.process.iotplugin.IotPluginProcessService;
import com.heytap.smarthome.core.process.iotplugin.IotPluginReflect;
import com.heytap.smarthome.cpsdk.SdkManager;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.download.DownloadManager;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.heyplugin.PluginManager;
import com.heytap.smarthome.heyplugin.PluginStubActivityAp;
import com.heytap.smarthome.jsbridge.JsBridgeInterface;
import com.heytap.smarthome.jump.infos.LocalJumpInfo;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsUserUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.ui.cards.GridContentCard;
import com.heytap.smarthome.ui.main.MainPluginDownloadPresenter;
import com.heytap.smarthome.ui.third.ThirdContainerActivity;
import com.heytap.smarthome.util.WebSecurityUtil;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Device control and vendor plugins from the Home tab, on an OPPO phone: tapping a device's card opens its control as its jump type says. An H5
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
    private String mCloudHost;
    /**
     * Kept so the panel test can take the main screen through destroy at its end.
     */
    private ActivityController<MainActivity> mMain;

    @Before
    public void signedInOnAnOppoPhone() throws Exception {
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        mCloudHost = host;
        // The account key must be set before signIn below.
        System.setProperty(AccountServer.PUBLIC_KEY_PROPERTY, mCloud.account().publicKey());
        UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        // Clears each singleton so the app starts without the previous test's state;
        // PlatformManager keeps its instance in mInstance, the others in sInstance.
        for (Class<?> c : new Class<?>[]{AccountManager.class, StatisticsUserUtil.class, PlatformManager.class,
                MainPluginDownloadPresenter.class, DownloadManager.class}) {
            Field instance = c.getDeclaredField(c == PlatformManager.class ? "mInstance" : "sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The brand is set before the app starts.
        ShadowBuild.setBrand("OPPO");
        mApp = RuntimeEnvironment.getApplication();
        // Registers 100000 free blocks for the files directory, so free-space checks before a
        // download find room.
        ShadowStatFs.registerStats(mApp.getFilesDir(), 100000, 100000, 100000);
        BasePrefUtil.setPrivacyState("1");
        PrefUtil.setPermissionCta(mApp, true);
        // The signed-in account's ssoid owns the home the tests add devices to.
        String ssoid = AccountAgent.signIn("13800138000", "Tester", "13800138000").ssoid;
        mHome = mCloud.addHome("Flat", ssoid);
        // The home the Home tab shows.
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
        // Main is built from the intent the launcher started, which needs the privacy state stored
        // above.
        mMain = Robolectric.buildActivity(MainActivity.class, shadowOf(mApp).getNextStartedActivity()).setup();
        return mMain.get();
    }

    private Intent tapCard(MainActivity main, String name, String activity) {
        View[] card = new View[1];
        // The cards come from the cloud asynchronously, so the card is waited for.
        waitFor(() -> (card[0] = card(main.getWindow().getDecorView(), name)) != null);
        assertNotNull(name, card[0]);
        card[0].performClick();
        Intent[] started = new Intent[1];
        // Intents for other activities are read off the queue and dropped until the named one
        // starts.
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
        // Jump type 3 for the lamp, the page and its package.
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
        // The panel URL starts with the page and carries the device id.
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
        // Version 4 is what SdkUtil must report once the plugin is installed.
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
        // last is whichever FanPage was constructed most recently, here the one the container
        // built from the plugin's configuration.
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
        // The query is cleared first because the device id travels as a query parameter.
        assertEquals("hap://app/com.vendor.plug/control", intent.getData().buildUpon().clearQuery().build().toString());
        assertEquals(plug, intent.getData().getQueryParameter(InstantManager.P_DEVICE_ID));
    }

    /**
     * Camera live view through its vendor plugin: a camera's card (jump type 8): the cloud names its HeyPlugin (/sdk/latest), the app downloads it (md5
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
        // An empty child of the app's loader; the plugin loader reaches the app's loader as the
        // parent of this one.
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
                // Stub activities are nested AP$ classes, so matching is by prefix.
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
            // Restores the real context for later tests, even when an assertion fails.
            PluginManager.getInstance().init(mApp);
        }
    }

    /**
     * A panel's device commands reach the device through the maker's IoT plugin (its stand-in): the resource check
     * lists and downloads it, the app's IoT plugin process loads it (IotPluginTools.loadApk, IotPluginReflect) and hands it
     * the page's commands, those sent before it is in once it is. setDeviceProperties is answered in the page and changes
     * the device the cloud keeps, the page's subscriber hears the change, queryDeviceProperties answers what the cloud
     * keeps (the other device its own properties), and a command the plugin does not have answers "not supported".
     * The test binds the app's plugin process service as the system would; the plugin's classes come through the loader's
     * parent, as in the camera test, so the app gets a loader one level below the sandbox.
     */
    @Test
    @Config(shadows = {PageScripts.class, AppLoader.class})
    public void aPanelsCommandsReachTheDeviceThroughTheIotPlugin() throws Exception {
        String light = mCloud.addDevice(mHome, null, "Kitchen light", "light", true);
        // putProperty takes the device, the service id, the property and its value.
        mCloud.devices().putProperty(light, 2, "power", true);
        mCloud.devices().putProperty(light, 2, "brightness", 80);
        String heater = mCloud.addDevice(mHome, null, "Heater", "heater", true);
        mCloud.devices().putProperty(heater, 2, "power", true);
        mCloud.devices().putProperty(heater, 3, "targetTemperature", 21);
        String panel = mCloud.plugins().putPage("light/panel.html", "<html><body>Kitchen light</body></html>");
        mCloud.plugins().addDeviceJump(light, 3, 1, panel, "com.vendor.light.h5");
        // An IoT plugin apk with only a package, no parts.
        byte[] iot = apk("com.heytap.smarthome.plugin.hybirdweb", "");
        mCloud.plugins().putResource(2, "iot_plugin.apk", 1, iot, md5(iot));
        // Adds iotDevice to the earlier modules so the panel may call the IoT plugin.
        mCloud.plugins().allowWebDomain("localhost", "comm account cloudDevice iotDevice");
        // The host is also set as this property.
        System.setProperty("smarthome.cloud.host", mCloudHost);
        newIotPluginProcess();
        // Clears WebSecurityUtil's cached state and fetches the domain list again, so the grant
        // above is seen.
        ReflectionHelpers.setStaticField(WebSecurityUtil.class, "sSecurityUtil", null);
        ReflectionHelpers.setStaticField(WebSecurityUtil.class, "sHasRequestDomain", false);
        WebSecurityUtil.getInstance().checkDomainList();
        // SCRIPTS is static and outlives each test, so it is emptied before use.
        PageScripts.SCRIPTS.clear();

        Intent intent = tapCard(startApp(), "Kitchen light", CoreBusCenterActivity.class.getName());
        ActivityController<CoreBusCenterActivity> panelPage = Robolectric.buildActivity(CoreBusCenterActivity.class, intent).setup();
        CoreBusCenterActivity page = panelPage.get();
        // Commands are only meaningful once the page has loaded and its domain holds iotDevice.
        waitFor(() -> shadowOf(page.getWebView()).getLastLoadedUrl() != null
                && WebSecurityUtil.getInstance().isSecurityPermission(panel, "iotDevice"));
        JsBridgeInterface bridge = (JsBridgeInterface) shadowOf(page.getWebView()).getJavascriptInterface("_nativebridge");
        // The page declares iotDevice first; data is a JSON string inside JSON.
        bridge.callNativePlugin("config", "{\"data\":\"{\\\"apimodules\\\":[\\\"iotDevice\\\"],\\\"apilist\\\":[]}\"}");
        // Subscribing before the change lets the subscriber hear it.
        command(bridge, "subscribeDeviceProperties", 1, new JSONObject().put("deviceId", light));
        command(bridge, "setDeviceProperties", 2, new JSONObject().put("deviceId", light)
                .put("properties", new JSONObject().put("power", false).put("brightness", 30)));

        // The answer to 2 is awaited before the cloud's state is read.
        assertEquals(1, pageAnswer(2).getInt("code"));
        assertEquals(1, mCloud.plugins().downloads("iot_plugin.apk"));
        assertFalse(mCloud.devices().property(light, "power").getAsBoolean());
        assertEquals(30, mCloud.devices().property(light, "brightness").getAsInt());
        JSONObject heard = pageAnswer(1);
        assertFalse(heard.getBoolean("isComplete")); // progress: the subscription goes on
        assertEquals(30, heard.getJSONObject("data").getJSONObject("properties").getInt("brightness"));

        command(bridge, "queryDeviceProperties", 3, new JSONObject().put("deviceId", light));
        // data is itself a JSON string.
        JSONObject kept = new JSONObject(pageAnswer(3).getString("data")).getJSONObject("properties");
        assertEquals(30, kept.getInt("brightness"));
        assertFalse(kept.getBoolean("power"));
        command(bridge, "queryDeviceProperties", 4, new JSONObject().put("deviceId", heater));
        kept = new JSONObject(pageAnswer(4).getString("data")).getJSONObject("properties");
        assertEquals(21, kept.getInt("targetTemperature"));
        assertTrue(kept.getBoolean("power"));
        assertFalse(kept.has("brightness"));

        command(bridge, "timeQuery", 5, new JSONObject().put("deviceId", light));
        JSONObject refused = pageAnswer(5);
        assertEquals(-1, refused.getInt("code"));
        assertEquals(1005, refused.getJSONObject("errorInfo").getInt("errorCode"));
        // leaving the app ends its IoT plugin process
        panelPage.pause().stop().destroy();
        mMain.pause().stop().destroy();
    }

    /**
     * Device control from the Home tab: a device whose card (its product's CardInfo) has a switch, a control component of its power,
     * shows it on its card. A device that went off line since its card was shown answers the switch with 604: the card
     * shows its offline message and the switch stays on. The switch turns the other device off in the cloud
     * (/access/device/control) and, once the cards' states are fetched again, its card shows it off.
     */
    @Test
    public void aCardsSwitchTurnsTheDeviceOff() throws Exception {
        String heater = mCloud.addDevice(mHome, null, "Heater", "heater", true);
        mCloud.devices().putProperty(heater, 2, "power", true);
        mCloud.devices().putProperty(heater, 3, "targetTemperature", 21);
        String fan = mCloud.addDevice(mHome, null, "Fan", "fan", true);
        mCloud.devices().putProperty(fan, 2, "power", true);
        mCloud.devices().putProperty(fan, 2, "speed", 2);
        mCloud.addCard(mHome, heater, "card-heater", switchCard("product-heater"));
        mCloud.addCard(mHome, fan, "card-fan", switchCard("product-fan"));
        MainActivity main = startApp();
        View root = main.getWindow().getDecorView();
        waitFor(() -> switchShows(root, "Fan", R.drawable.shape_card_open) && switchShows(root, "Heater", R.drawable.shape_card_open));

        // Goes offline after its card was shown online.
        mCloud.devices().setOnline(fan, false);
        card(root, "Fan").findViewById(R.id.iv_control).performClick();
        String offline = mApp.getString(R.string.device_offline);
        waitFor(() -> offline.equals(ShadowToast.getTextOfLatestToast()) && switchShows(root, "Fan", R.drawable.shape_card_open));
        assertEquals(offline, ShadowToast.getTextOfLatestToast());
        assertTrue(switchShows(root, "Fan", R.drawable.shape_card_open));
        assertTrue(mCloud.devices().property(fan, "power").getAsBoolean());

        // Captured so the wait below knows the cards' states were fetched again.
        Object shown = ((GridContentCard) card(root, "Heater")).getCardDesc();
        card(root, "Heater").findViewById(R.id.iv_control).performClick();
        waitFor(() -> ((GridContentCard) card(root, "Heater")).getCardDesc() != shown
                && switchShows(root, "Heater", R.drawable.shape_card_close));
        assertFalse(mCloud.devices().property(heater, "power").getAsBoolean());
        assertTrue(switchShows(root, "Heater", R.drawable.shape_card_close));
        assertFalse((Boolean) ((GridContentCard) card(root, "Heater")).getCardDesc().getControlValue());
    }

    /**
     * The app's IoT plugin process as a new process has it (earlier tests bound it, the plugin not loaded), bound as the
     * system binds the app's service.
     */
    private void newIotPluginProcess() throws Exception {
        for (Class<?> c : new Class<?>[]{AppIotPluginProcessManager.class, IotPluginTools.class,
                IotPluginInstanceManager.class, IotPluginReflect.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ReflectionHelpers.setStaticField(IotPluginTools.class, "mPackagesHolder", new HashMap<>());
        Intent bind = new Intent("com.heytap.smarthome.heyplugin.iotplugin.service").setClass(mApp, IotPluginProcessService.class);
        shadowOf(mApp).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.setupService(IotPluginProcessService.class).onBind(bind));
    }

    /** A card of one switch: the control component of the power (service 2), off and on. */
    private JsonObject switchCard(String productId) {
        String icon = mCloud.server().url("/icons/power.svg").toString();
        // The component id power_2_1 follows siid 2 and iid 1.
        return JsonParser.parseString("{\"version\":1,\"productId\":\"" + productId + "\",\"components\":["
                + "{\"componentType\":2,\"subjectType\":0,\"format\":1,\"id\":\"power_2_1\",\"property\":\"power\","
                + "\"siid\":2,\"iid\":1,\"name\":\"Power\",\"options\":{\"0\":{\"label\":\"Off\",\"icon\":\"" + icon
                + "\"},\"1\":{\"label\":\"On\",\"icon\":\"" + icon + "\"}}}]}").getAsJsonObject();
    }

    /** Whether the device's card shows its switch in that state (the drawable the card marks it with). */
    private static boolean switchShows(View root, String name, int state) {
        View card = card(root, name);
        View control = card == null ? null : card.findViewById(R.id.iv_control);
        return control != null && control.getVisibility() == View.VISIBLE
                && Integer.valueOf(state).equals(control.getTag(R.id.view_id_item));
    }

    /** The page calls the IoT plugin's command, its answer to come to the page's callback _dscb<n>. */
    private static void command(JsBridgeInterface bridge, String command, int n, JSONObject data) throws Exception {
        // data goes as a string; _dscbstub names the page's callback.
        bridge.callNativePlugin("iotDevice." + command,
                new JSONObject().put("data", data.toString()).put("_dscbstub", "_dscb" + n).toString());
    }

    /** The latest answer the page got at its callback _dscb<n>, once there is one. */
    private static JSONObject pageAnswer(int n) throws Exception {
        // The "(" keeps _dscb1 from matching _dscb10.
        String prefix = "_dscb" + n + "(";
        String[] answer = new String[1];
        waitFor(() -> {
            for (String script : PageScripts.SCRIPTS) {
                // The last match is kept, since a subscription can answer more than once.
                if (script.startsWith(prefix)) {
                    answer[0] = script;
                }
            }
            return answer[0] != null;
        });
        assertNotNull(prefix, answer[0]);
        // Strips the callback around the JSON: "_dscb2({...})" gives "{...}".
        return new JSONObject(answer[0].substring(prefix.length(), answer[0].lastIndexOf(')')));
    }

    /** The page's web view, keeping every script the app evaluates in it (the page's answers and events). */
    @Implements(WebView.class)
    public static class PageScripts extends ShadowWebView {
        static final List<String> SCRIPTS = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Every script is recorded before the usual handling.
            SCRIPTS.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /**
     * Android's part: the app's class loader. A plugin's classes come through the parent of the app's loader; under
     * Robolectric that parent is outside the sandbox, so here the app's loader is one level below the sandbox.
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class AppLoader extends ShadowContextImpl {
        /**
         * One loader for every context.
         */
        private static final ClassLoader LOADER = new ClassLoader(AppLoader.class.getClassLoader()) { };

        @Implementation
        @Override
        protected ClassLoader getClassLoader() {
            return LOADER;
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
        // The page class is named as an activity in the manifest.
        return apk(pkg, "<activity android:name=\"" + page.getName() + "\"/>");
    }

    /** A plugin apk: a manifest naming its package and its application's parts. */
    private static byte[] apk(String pkg, String parts) throws Exception {
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("heyplugin");
        java.nio.file.Path manifest = dir.resolve("AndroidManifest.xml");
        java.nio.file.Files.write(manifest, ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + pkg + "\"><application>" + parts + "</application></manifest>").getBytes("UTF-8"));
        java.nio.file.Path apk = dir.resolve("plugin.apk");
        // Needs aapt on the PATH and framework-res at that path; a non-zero exit fails the test.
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
        // Signum 1 keeps the digest positive, and %032x pads to 32 hex digits, so a digest
        // starting 0x0a keeps its leading 0.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    /** The Home tab's card of the device. */
    private static View card(View v, String name) {
        // A card matches on its label exactly and is not searched further; the first match depth
        // first wins.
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
        // Returns on a 60 s timeout without failing; callers assert afterwards.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Advances the main looper's clock 20 ms a round, so delayed posts run; the sleep lets
            // other threads work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
