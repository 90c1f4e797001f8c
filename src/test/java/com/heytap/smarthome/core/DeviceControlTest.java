package com.heytap.smarthome.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.jsbridge.JsBridgeInterface;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.jump.infos.LocalJumpInfo;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.response.device.DeviceListAndStatusResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.instant.InstantManager;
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
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockWebServer;

/**
 * Device control: a device of the cloud opens its control page as its jump type says, through MainJumpUtil.jumpDeviceControl
 * as the device card calls it: type 3 (H5 panel) opens CoreBusCenterActivity, which loads the cloud's panel page for
 * the device with the JS bridge, and a bridge call of the page gets its answer back in the page; type 2 (a local
 * vendor plugin that is installed) asks the cloud for the vendor's client id and opens ThirdContainerActivity; type 1
 * (a quick app) opens the quick app's link, with the device, in the quick-app platform through InstantManager.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest {
    private CloudStandIn mCloud;
    private Application mApp;
    private Activity mHome;
    private String mHomeId;
    private OnRequestResultMainDefaultCallback<DeviceListAndStatusResponse> mListCallback;

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Before
    public void signedInWithAHome() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        BasePrefUtil.setPrivacyState("1");
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        mHomeId = mCloud.addHome("My home", "13800138000");
        mCloud.plugins().allowWebDomain("localhost", "comm account cloudDevice");
        for (String name : new String[]{"sSecurityUtil", "sHasRequestDomain"}) {
            Field f = WebSecurityUtil.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
        WebSecurityUtil.getInstance().checkDomainList();
        waitFor(() -> WebSecurityUtil.getInstance().isSecurityDomain(host));
        mHome = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() throws Exception {
        mCloud.shutdown();
    }

    /** The device as the home's device list of the cloud gives it to the app. */
    private DeviceListAndStatusResult listedDevice(String deviceId) {
        final List<DeviceListAndStatusResult> devices = new ArrayList<>();
        // the request holds its callback weakly: the caller keeps it, as the app's presenters do
        mListCallback = new OnRequestResultMainDefaultCallback<DeviceListAndStatusResponse>() {
            @Override
            protected void onMainData(DeviceListAndStatusResponse response) {
                devices.addAll(response.getDevices());
            }
        };
        new RequestHttpRx(null).requestData(UrlToNetBeanHelper.Device.getNetBeanDeviceList(false, "", 1, 20, mHomeId),
                mListCallback);
        waitFor(() -> !devices.isEmpty());
        for (DeviceListAndStatusResult d : devices) {
            if (d.getDeviceId().equals(deviceId)) {
                return d;
            }
        }
        return null;
    }

    /** Taps the card: the control jumps of the device, as the device card hands them to MainJumpUtil. */
    private void tap(DeviceListAndStatusResult device) {
        MainJumpUtil.jumpDeviceControl(MainJumpUtil.getControlNetJumpList(device.getDeviceJumps()), device.getDeviceId(),
                device.getName(), device.getDeviceJumps().get(0).getControlPath(), device.getQuickAppPackageName(), mHome);
    }

    @Test
    public void anH5PanelOpensWithTheBridgeAndAnswersThePage() throws Exception {
        String lamp = mCloud.addDevice(mHomeId, null, "Lamp", "light", true);
        String panel = mCloud.plugins().putPage("light/panel.html?id=Lamp", "<html><body>Lamp</body></html>");
        mCloud.plugins().addDeviceJump(lamp, 3, 1, panel, "com.vendor.light.h5");

        tap(listedDevice(lamp));
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(CoreBusCenterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("jump_type", -1));
        String url = intent.getStringExtra(Constants.EXTRA_KEY_URL);
        assertTrue(url, url.startsWith(panel) && url.contains(lamp));

        CoreBusCenterActivity page = Robolectric.buildActivity(CoreBusCenterActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(page.getWebView());
        waitFor(() -> web.getLastLoadedUrl() != null);
        assertEquals(url, web.getLastLoadedUrl());
        JsBridgeInterface bridge = (JsBridgeInterface) web.getJavascriptInterface("_nativebridge");
        assertNotNull(bridge);
        bridge.callNativePlugin("config", "{\"data\":\"{\\\"apimodules\\\":[\\\"account\\\"],\\\"apilist\\\":[]}\"}");
        bridge.callNativePlugin("account.getUCToken", "{\"_dscbstub\":\"_dscb1\"}");
        // the page hears other JS too (process callbacks): wait for the answer to this call
        String[] answers = new String[1];
        waitFor(() -> (answers[0] = web.getLastEvaluatedJavascript()) != null && answers[0].startsWith("_dscb1("));
        String answer = answers[0];
        assertTrue(answer, answer.startsWith("_dscb1(") && answer.contains(AccountAgent.getToken(mApp, null)));
    }

    @Test
    public void anInstalledVendorPluginOpensInTheContainer() throws Exception {
        String lamp = mCloud.addDevice(mHomeId, null, "Desk lamp", "light", true);
        DeviceListAndStatusResult listed = listedDevice(lamp);
        String pkg = listed.getQuickAppPackageName();
        mCloud.plugins().addDeviceJump(lamp, 2, 1, "", pkg);
        install(pkg, 3);

        tap(listedDevice(lamp));
        waitFor(() -> mCloud.calls().contains("/vendor/quickAppClientInfo"));
        Intent intent = null;
        for (long end = System.currentTimeMillis() + 60000; intent == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(mApp).getNextStartedActivity();
        }
        ResolveInfo info = mApp.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ThirdContainerActivity.class.getName(), info.activityInfo.name);
        LocalJumpInfo jump = intent.getParcelableExtra("jump_local_bean");
        assertEquals(lamp, jump.getDeviceUUID());
        assertEquals(mCloud.plugins().clientIdOf(pkg), jump.getClientId());
        assertEquals("com.vendor.sample.LampActivity", jump.getPluginActivityClass());
    }

    @Test
    public void aQuickAppOpensInTheQuickAppPlatform() throws Exception {
        // the quick-app platform (the host of quick apps) is installed and takes their hap:// links
        ComponentName host = new ComponentName(InstantManager.INSTANT_PLATFORM_PACKAGE, "com.nearme.instant.Launcher");
        ShadowPackageManager pm = shadowOf(mApp.getPackageManager());
        pm.addActivityIfNotPresent(host);
        IntentFilter hap = new IntentFilter(Intent.ACTION_VIEW);
        hap.addCategory(Intent.CATEGORY_DEFAULT);
        hap.addDataScheme("hap");
        pm.addIntentFilterForActivity(host, hap);
        String plug = mCloud.addDevice(mHomeId, null, "Plug", "socket", true);
        mCloud.plugins().addDeviceJump(plug, 1, 1, "hap://app/com.vendor.plug/control", "com.vendor.plug");

        tap(listedDevice(plug));
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        assertEquals(host, mApp.getPackageManager().resolveActivity(intent, 0).activityInfo.getComponentName());
        assertEquals("hap://app/com.vendor.plug/control", intent.getData().buildUpon().clearQuery().build().toString());
        assertEquals(plug, intent.getData().getQueryParameter(InstantManager.P_DEVICE_ID));
        assertEquals(InstantManager.FROM_DESKTOP, intent.getStringExtra("from"));
    }

    /** A lamp's H5 panel, opened as its card opens it, with the bridge's comm and cloudDevice objects. */
    private ShadowWebView openPanel() throws Exception {
        String lamp = mCloud.addDevice(mHomeId, null, "Lamp", "light", true);
        String panel = mCloud.plugins().putPage("light/panel.html?id=Lamp", "<html><body>Lamp</body></html>");
        mCloud.plugins().addDeviceJump(lamp, 3, 1, panel, "com.vendor.light.h5");
        tap(listedDevice(lamp));
        Intent intent = shadowOf(mApp).getNextStartedActivity();
        CoreBusCenterActivity page = Robolectric.buildActivity(CoreBusCenterActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf(page.getWebView());
        waitFor(() -> web.getLastLoadedUrl() != null);
        ((JsBridgeInterface) web.getJavascriptInterface("_nativebridge")).callNativePlugin("config",
                "{\"data\":\"{\\\"apimodules\\\":[\\\"comm\\\",\\\"cloudDevice\\\"],\\\"apilist\\\":[]}\"}");
        return web;
    }

    /** Calls a bridge method as the page's script does; the answer the page gets for that call. */
    private static String call(ShadowWebView web, String method, String stub, JSONObject data) throws Exception {
        ((JsBridgeInterface) web.getJavascriptInterface("_nativebridge")).callNativePlugin(method,
                new JSONObject().put("data", data.toString()).put("_dscbstub", stub).toString());
        String[] answers = new String[1];
        waitFor(() -> (answers[0] = web.getLastEvaluatedJavascript()) != null && answers[0].startsWith(stub + "("));
        return answers[0];
    }

    /** A panel's GET with the account's token goes to the app's cloud; a host the cloud does not list is not called. */
    @Test
    public void aPanelsGetGoesToTheCloudButNotToAHostTheCloudDoesNotList() throws Exception {
        MockWebServer other = new MockWebServer();
        other.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            ShadowWebView web = openPanel();
            String cloud = com.heytap.smarthome.network.application.util.UrlConfig.URL_BASE;
            call(web, "comm.queryGet", "_dscb2", new JSONObject().put("domain", cloud).put("urlSuffix", "/lamp/state"));
            assertTrue(mCloud.calls().toString(), mCloud.calls().contains("/lamp/state"));
            call(web, "comm.queryGet", "_dscb3",
                    new JSONObject().put("domain", "http://127.0.0.1:" + other.getPort()).put("urlSuffix", "/lamp/state"));
            assertEquals(0, other.getRequestCount());
        } finally {
            other.shutdown();
        }
    }

    /** A panel's device request with the account's token goes to the app's cloud; a host the cloud does not list is not called. */
    @Test
    public void aPanelsDeviceRequestGoesToTheCloudButNotToAHostTheCloudDoesNotList() throws Exception {
        MockWebServer other = new MockWebServer();
        other.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            ShadowWebView web = openPanel();
            String cloud = com.heytap.smarthome.network.application.util.UrlConfig.URL_BASE;
            JSONObject request = new JSONObject().put("header", "{\"manufacturerid\":\"m1\"}").put("params", "{}")
                    .put("data", "{}").put("method", "get").put("url", "/lamp/switch");
            call(web, "cloudDevice.requestDevice", "_dscb2", request.put("baseUrl", cloud));
            assertTrue(mCloud.calls().toString(), mCloud.calls().contains("/lamp/switch"));
            call(web, "cloudDevice.requestDevice", "_dscb3", request.put("baseUrl", "http://127.0.0.1:" + other.getPort()));
            assertEquals(0, other.getRequestCount());
        } finally {
            other.shutdown();
        }
    }

    /** The plugin apk as the download leaves it (its configuration in assets), made the installed version. */
    private static void install(String pkg, int version) throws Exception {
        File apk = new File(SdkUtil.getSdkFilePath(pkg, SdkUtil.getSupportHardVersion(), version));
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/iot_sdk_config.json"));
            zip.write(("{\"pluginApplicationClass\":\"com.vendor.sample.LampApplication\","
                    + "\"pluginActivityClass\":\"com.vendor.sample.LampActivity\",\"soList\":[]}").getBytes("UTF-8"));
            zip.closeEntry();
        }
        SdkUtil.setSdkVersion(pkg, SdkUtil.getSupportHardVersion(), version);
        assertTrue(SdkUtil.checkApkComplete(pkg, version, SdkUtil.getSupportHardVersion()));
    }
}
