package com.heytap.smarthome.ipc.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;

import com.heytap.iot.cloudstandin.CloudStandIn;
import com.heytap.smarthome.api.ipc.IExtQuickAppRequestCallback;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.ipc.util.PackageUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.schedule.SchedluleManager;
import com.heytap.usercenter.accountsdk.AccountAgent;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Services for other apps: a vendor quick app binds the app's IPC service (IExtQuickAppRequestService) and
 * asks for the phone's Wi-Fi list with 5 GHz networks. The service answers only an app whose package and signing
 * certificate it trusts; the answer lists the networks scanned, each marked 2.4 or 5 GHz.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickAppIpcServiceTest {

    /**
     * Must match the descriptor the service's stub checks when onTransact reads the interface
     * token.
     */
    private static final String DESCRIPTOR = "com.heytap.smarthome.api.ipc.IExtQuickAppRequestService";
    private static final String QUICK_APP = "com.vendor.quickapp";
    /**
     * Synchronized: the callback may run on a thread other than the test's.
     */
    private final List<String> mAnswers = Collections.synchronizedList(new ArrayList<>());

    /** Runs the main looper until the condition holds (bounded: a loaded machine is slow, not wrong). */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Plain idle() here, which does not move the clock; nothing in these tests waits on a
            // delay.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app's start brings up its transaction scheduler; a phone with Wi-Fi on sees two networks. */
    @Before
    public void appStartedAndWifiOn() {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        SchedluleManager.getInstance().init();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // 2437 MHz lies in the 2.4 GHz band and 5180 MHz in the 5 GHz band. The answer marks them
        // is5G 0 and 1.
        ScanResult home = ShadowScanResult.newInstance("Home", "00:11:22:33:44:55", "[WPA2-PSK-CCMP]", -40, 2437);
        ScanResult fast = ShadowScanResult.newInstance("Home-5G", "00:11:22:33:44:66", "[WPA2-PSK-CCMP]", -50, 5180);
        shadowOf(wifi).setScanResults(Arrays.asList(home, fast));
    }

    @After
    public void forgetTrust() {
        // The table is static and outlives a test; the entry is removed so the refusal test meets
        // an untrusted package.
        TrustedPackages.forget(QUICK_APP);
    }

    private void callerIs(String pkg) {
        // The fingerprint trusted below is computed from this same installed signature, so the
        // signature bytes need only be present.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.signatures = new Signature[]{new Signature("0a0b0c0d")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        // An in-process transact reports this process's uid as the caller, so that uid is mapped
        // to the package under test.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackagesForUid(Process.myUid(), pkg);
    }

    private boolean send(IBinder binder, String json) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Written in the order the stub reads them: token, calling package, request JSON,
            // callback binder.
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeString(QUICK_APP);
            data.writeString(json);
            data.writeStrongBinder(new IExtQuickAppRequestCallback.Stub() {
                @Override
                public void getIotIpcResult(int what, String action, String result) {
                    mAnswers.add(what + "|" + action + "|" + result);
                }
            });
            // transact returns false when onTransact refuses the caller.
            return binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
        } finally {
            // Recycled in finally, so a throwing transact still hands the parcels back.
            data.recycle();
            reply.recycle();
        }
    }

    @Test
    public void aTrustedQuickAppGetsTheWifiListWith5G() throws Exception {
        callerIs(QUICK_APP);
        QuickAppIpcService service = Robolectric.setupService(QuickAppIpcService.class);
        // Trusted after setupService: the fingerprint is read through the service as context.
        TrustedPackages.trust(QUICK_APP, PackageUtil.getCertificateSHA1Fingerprint(service, QUICK_APP));

        assertTrue(send(service.onBind(new Intent()), new JSONObject().put("action", "getWifiListWith5G").toString()));
        waitFor(() -> !mAnswers.isEmpty());

        assertEquals(1, mAnswers.size());
        // Limit 3 keeps any '|' inside the JSON result in the third part.
        String[] answer = mAnswers.get(0).split("\\|", 3);
        assertEquals("0", answer[0]);
        assertEquals("getWifiListWith5G", answer[1]);
        JSONObject result = new JSONObject(answer[2]);
        assertEquals(0, result.getInt("code"));
        JSONArray networks = result.getJSONObject("message").getJSONArray("wifiList");
        assertEquals(2, networks.length());
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < networks.length(); i++) {
            seen.add(networks.getJSONObject(i).getString("ssid") + ":" + networks.getJSONObject(i).getInt("is5G"));
        }
        // containsAll: the order of the networks is not part of the answer's contract.
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList("Home:0", "Home-5G:1")));
    }

    @Test
    public void anAppItDoesNotTrustIsRefused() throws Exception {
        callerIs("com.unknown.app");
        QuickAppIpcService service = Robolectric.setupService(QuickAppIpcService.class);

        // refused in the binder's onTransact, before any request is made
        assertFalse(send(service.onBind(new Intent()), new JSONObject().put("action", "getWifiListWith5G").toString()));
        // Runs anything already posted, so an empty list means no answer, not a late one.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mAnswers.isEmpty());
    }

    /** Signed in, the quick app gets the user's access token for its client from the cloud; asked again, the same one. */
    @Test
    public void aTrustedQuickAppGetsTheUsersTokenForItsClient() throws Exception {
        CloudStandIn cloud = new CloudStandIn();
        String host = cloud.start();
        try {
            com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
            com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
            Field instance = AccountManager.class.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
            // Signed in against this test's own server, set just above; logged out and shut down
            // in finally.
            AccountAgent.signIn("13800138000", "Tester", "13800138000");
            callerIs(QUICK_APP);
            QuickAppIpcService service = Robolectric.setupService(QuickAppIpcService.class);
            TrustedPackages.trust(QUICK_APP, PackageUtil.getCertificateSHA1Fingerprint(service, QUICK_APP));
            String ask = new JSONObject().put("action", "getTokenExternal")
                    .put("data", new JSONObject().put("clientId", "vendor-client")).toString();

            IBinder binder = service.onBind(new Intent());
            assertTrue(send(binder, ask));
            // The second request goes out only after the first answer, so the two entries are in
            // send order for the equality check.
            waitFor(() -> mAnswers.size() == 1);
            assertTrue(send(binder, ask));
            waitFor(() -> mAnswers.size() == 2);

            String[] answer = mAnswers.get(0).split("\\|", 3);
            assertEquals("0|getTokenExternal", answer[0] + "|" + answer[1]);
            JSONObject token = new JSONObject(answer[2]).getJSONObject("message");
            assertTrue(token.getString("accessToken").length() > 0);
            // effectiveAt is in milliseconds and must still lie ahead.
            assertTrue(token.getLong("effectiveAt") > System.currentTimeMillis());
            assertEquals(mAnswers.get(0), mAnswers.get(1));
        } finally {
            AccountAgent.reqLogout(RuntimeEnvironment.getApplication(), null);
            cloud.shutdown();
        }
    }

    /**
     * The vendor plugin SDK while adding a device: the quick app asks its vendor plugin (the SDK's sample, installed) to scan: the IPC service hands the
     * action to the plugin's environment (DoActionPresenter, IpcCheckTransaction, SdkUtil.ipcCheck, PluginReflect
     * loading IpcEnvImpl and the plugin's application, then IpcEnvImpl.doAction) and the plugin's answer comes back.
     * The environment and plugin apks hold dex, which a JVM can't read, so their classes come through the parent of
     * the loaders PluginReflect makes: the app's loader's parent. Under Robolectric that is the JVM's loader outside
     * the sandbox (its copies link to other Android classes), so the app gets a loader one level below the sandbox.
     */
    @Test
    public void aTrustedQuickAppScansThroughItsVendorPlugin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty subclass whose parent is the sandbox loader. The loaders PluginReflect makes
        // take that parent, so they find the sample classes inside the sandbox.
        ClassLoader appLoader = new ClassLoader(app.getClassLoader()) { };
        AppUtil.setContext(new android.content.ContextWrapper(app) {
            @Override
            public ClassLoader getClassLoader() {
                return appLoader;
            }

            @Override
            public Context getApplicationContext() {
                // Returning this, not the application, keeps appLoader for code that goes through
                // getApplicationContext.
                return this;
            }
        });
        try {
            // installed: the vendor plugin (as a download leaves it) and the environment of protocol 2 (from the assets)
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(
                    com.heytap.smarthome.cpsdk.util.SdkUtil.getSdkFilePath(QUICK_APP, "2", 3)))) {
                // The plugin package holds only its config, which names the plugin's application
                // class.
                zip.putNextEntry(new java.util.zip.ZipEntry("assets/iot_sdk_config.json"));
                zip.write(("{\"pluginApplicationClass\":\"com.torrafen.iot.sample.SamplePluginApplication\"}").getBytes("UTF-8"));
            }
            com.heytap.smarthome.cpsdk.util.SdkUtil.unZipApk(QUICK_APP, "2", 3);
            java.io.File env = com.heytap.smarthome.cpsdk.util.SdkUtil.getEnvApkFile(null, "2", 1);
            env.getParentFile().mkdirs();
            try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(env))) {
                // An empty dex entry: it is never read, since the classes come through the parent
                // loader.
                zip.putNextEntry(new java.util.zip.ZipEntry("classes.dex"));
            }
            // The recorded environment version, 1 for protocol "2", must match the file written by
            // getEnvApkFile(null, "2", 1).
            app.getSharedPreferences("iot_sdk_index", Context.MODE_PRIVATE).edit().putInt("env_2", 1).commit();

            callerIs(QUICK_APP);
            QuickAppIpcService service = Robolectric.setupService(QuickAppIpcService.class);
            TrustedPackages.trust(QUICK_APP, PackageUtil.getCertificateSHA1Fingerprint(service, QUICK_APP));
            assertTrue(send(service.onBind(new Intent()), "{\"action\":\"scanDevice\",\"data\":{\"timeout\":5000}}"));
            waitFor(() -> !mAnswers.isEmpty());

            String[] answer = mAnswers.get(0).split("\\|", 3);
            assertEquals("0|scanDevice", answer[0] + "|" + answer[1]);
            JSONObject result = new JSONObject(answer[2]);
            assertEquals(0, result.getInt("code"));
            assertTrue(result.getString("message").contains(com.torrafen.iot.sample.SampleDeviceHandler.LAMP_UUID));
        } finally {
            // Restores the real application context even when the test fails.
            AppUtil.setContext(app);
        }
    }

    /** The service's table of trusted packages and certificates (the build fills it for the platform apps). */
    private abstract static class TrustedPackages extends IpcBaseService {
        /**
         * Subclassing IpcBaseService reaches its protected mPackageMap, a static table, so the
         * entry holds for every service instance.
         */
        static void trust(String pkg, String fingerprint) {
            mPackageMap.put(pkg, fingerprint);
        }

        static void forget(String pkg) {
            mPackageMap.remove(pkg);
        }

        @Override
        protected void doAction(String action, String json, IQuickAppCallback callback) {
        }
    }
}
