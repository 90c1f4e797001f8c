package com.heytap.smarthome.ipc.halfcreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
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

/**
 * J05 (nearby discovery): the system's discovery broadcast opens the half-screen sheet naming the device found;
 * a device the user ignored there does not open the sheet again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceFoundSheetJobTest {

    private static final String FOUND = "{\"listDevices\":[{\"discoveryBo\":{\"type\":1,\"manufacturerCode\":\"acme\","
            + "\"manufacturerName\":\"Acme \",\"categoryName\":\"Desk lamp\",\"deviceJumpResultList\":[{\"jumpType\":4,"
            + "\"pageType\":2,\"controlPath\":\"https://h5.example/config?id=lamp-1\",\"packageName\":\"com.acme.home\"}]},"
            + "\"wifiScanEntity\":{\"wifiEntity\":{\"ssid\":\"Acme-lamp-01\",\"bssid\":\"02:00:00:aa:bb:cc\","
            + "\"frequency\":2412},\"quickAppInfo\":{\"manufactureCode\":\"manu-acme\",\"quickAppPackageName\":"
            + "\"com.acme.home\"}},\"isShow\":true}]}";

    private CloudStandIn mCloud;

    private static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppUtil.setContext(app);
        BigSPUtil.init(app); // its preferences (the ignored devices) are this test's application's
        Field instance = AccountManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountAgent.signIn("13800138000", "Tester", "13800138000");
        mCloud = new CloudStandIn();
        String host = mCloud.start();
        com.heytap.smarthome.network.application.util.UrlConfig.setCloudHost(host);
        com.heytap.smarthome.domain.net.UrlConfig.setCloudHost(host);
        PrefUtil.setPermissionCta(app, true);
        DiscoveryNotifyReceiver.Companion.setAlreadyShowHalf(false);
    }

    @After
    public void tearDown() throws Exception {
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
        idle();
        Intent sheetIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(HalfScreenDeviceFindActivity.class.getName(), sheetIntent.getComponent().getClassName());

        Robolectric.buildActivity(HalfScreenDeviceFindActivity.class, sheetIntent).setup();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertEquals("Acme Desk lamp",
                ((TextView) sheet.findViewById(R.id.tv_half_device_name_title_cta)).getText().toString());

        sheet.findViewById(R.id.half_ignore_device).performClick();
        idle();
        DiscoveryNotifyReceiver.Companion.setAlreadyShowHalf(false);
        new DiscoveryNotifyReceiver().onReceive(app, broadcast());
        idle();
        assertNull("an ignored device opens no sheet", shadowOf(app).getNextStartedActivity());
    }

    /** J05's one tap: "connect" checks the product's vendor SDK with the cloud and opens its configuration in the sheet. */
    @Test
    public void connectOpensTheDevicesConfigurationInTheSheet() {
        Application app = RuntimeEnvironment.getApplication();
        mCloud.addProduct("acme", "Acme", "light", "Lights", "lamp-1", "Desk lamp", "com.acme.home");
        shadowOf(app).grantPermissions(RuntimePermissionUtil.LOCATON_PERMISSIONS);
        shadowOf(app).grantPermissions(RuntimePermissionUtil.NEARBY_PERMISSION);
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        new DiscoveryNotifyReceiver().onReceive(app, broadcast());
        idle();
        Robolectric.buildActivity(HalfScreenDeviceFindActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();

        // the button's loading animation asks for frames without end: give them only as the clock goes on
        ShadowChoreographer.setPaused(true);
        sheet.findViewById(R.id.half_btn_next).performClick();
        idle();
        assertTrue(mCloud.calls().contains("/sdk/latest"));
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.half_webveiw_container).getVisibility());
    }
}
