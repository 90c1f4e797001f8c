package com.heytap.smarthome.jsbridge.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "wifi" object of the H5 bridge keeps the Wi-Fi passwords and home networks a device page hands it,
 * answers them back in the bridge's sync result form ({code: 1, data} / {code: -1, msg}) and refuses calls
 * without the key they need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiPluginTest {
    private WifiPlugin mPlugin;

    @Before
    public void open() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // a fresh process: no plugin kept by the page of an earlier test (its activity never destroyed)
        java.lang.reflect.Field kept = WifiPlugin.class.getDeclaredField("sInstance");
        kept.setAccessible(true);
        kept.set(null, null);
        // Reset first, so this instance belongs to this test's page.
        mPlugin = (WifiPlugin) WifiPlugin.getInstance(page);
    }

    @After
    public void close() {
        // Ends the plugin, so neither the instance nor what the page stored reaches the next test.
        mPlugin.onDestroy();
    }

    @Test
    public void passwordsAndHomeNetworksAreKeptForThePage() throws Exception {
        // The name the H5 side calls the object by.
        assertEquals("wifi", mPlugin.PluginName());
        JSONObject saved = new JSONObject(mPlugin.saveWifiPassword("{\"ssid\":\"HomeWifi\",\"pwd\":\"secret1\"}"));
        assertEquals(1, saved.getInt("code"));
        JSONObject read = new JSONObject(mPlugin.getSystemWifiPassword("{\"ssid\":\"HomeWifi\"}"));
        assertEquals(1, read.getInt("code"));
        assertEquals("secret1", read.getString("data"));

        mPlugin.saveHomeNetworkInfo("{\"homeId\":\"h1\",\"ssid\":\"HomeWifi\"}");
        JSONObject byHome = new JSONObject(mPlugin.getCurrentHomeNetworkInfoByHomeId("{\"homeId\":\"h1\"}"));
        // data is itself a JSON string, so it is parsed a second time.
        assertEquals("HomeWifi", new JSONObject(byHome.getString("data")).getString("ssid"));
        JSONObject current = new JSONObject(mPlugin.getCurrentHomeNetworkInfo());
        // With no homeId given, the current home is the one saved last.
        assertEquals("h1", new JSONObject(current.getString("data")).getString("homeId"));
    }

    @Test
    public void callsWithoutTheirKeyAreRefused() throws Exception {
        JSONObject noSsid = new JSONObject(mPlugin.saveWifiPassword("{\"pwd\":\"x\"}"));
        assertEquals(-1, noSsid.getInt("code"));
        JSONObject noHome = new JSONObject(mPlugin.getCurrentHomeNetworkInfoByHomeId("{}"));
        assertEquals(-1, noHome.getInt("code"));
        JSONObject unknown = new JSONObject(mPlugin.getSystemWifiPassword("{\"ssid\":\"Nobody\"}"));
        // optString gives "" for a missing key as well, so this holds whether data is empty or
        // absent.
        assertEquals("", unknown.optString("data"));
        // A plain substring check on the raw answer.
        assertTrue(mPlugin.stopScanWifi().contains("\"code\":1"));
    }
}
