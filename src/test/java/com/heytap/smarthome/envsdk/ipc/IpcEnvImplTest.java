package com.heytap.smarthome.envsdk.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.torrafen.iot.IotProvider;
import com.torrafen.iot.sample.SampleDeviceHandler;
import com.torrafen.iot.sample.SamplePluginApplication;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The vendor plugin SDK: the host loads the plugin environment by its class name and drives a vendor plugin (the SDK's
 * sample: a PluginBaseApplication with an IDeviceHandler) through IpcEnvImpl.onCreate / doAction, the
 * way ipc/util/PluginReflect does (envOnCreate, envDoAction).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IpcEnvImplTest {
    /**
     * The package the environment is created with; doAction answers only calls that name the same
     * package.
     */
    private static final String PKG = "com.vendor.sample.plugin";

    private final List<Message> mAnswers = new ArrayList<>();
    /**
     * Copies what and obj, so the recorded answers do not depend on the Message instance passed
     * in.
     */
    private final Handler.Callback mCallback = msg -> {
        Message copy = new Message();
        copy.what = msg.what;
        copy.obj = msg.obj;
        mAnswers.add(copy);
        return true;
    };
    private Context mContext;
    private Object mEnv;
    private SamplePluginApplication mPlugin;

    @Before
    public void loadPlugin() throws Exception {
        mContext = RuntimeEnvironment.getApplication();
        ClassLoader loader = getClass().getClassLoader();
        // Loaded by name and driven through reflection, as the host does, so the test depends on
        // the same onCreate and doAction signatures the host looks up.
        mEnv = loader.loadClass("com.heytap.smarthome.envsdk.ipc.IpcEnvImpl").getConstructor().newInstance();
        mPlugin = new SamplePluginApplication();
        mEnv.getClass().getMethod("onCreate", Context.class, String.class, String.class, Integer.class, Object.class,
                ClassLoader.class, Handler.Callback.class)
                .invoke(mEnv, mContext, PKG, "2", 2, mPlugin, loader, mCallback);
    }

    private JSONObject doAction(String json) throws Exception {
        mAnswers.clear();
        mEnv.getClass().getMethod("doAction", Context.class, String.class, String.class, Handler.Callback.class)
                .invoke(mEnv, mContext, PKG, json, mCallback);
        // Every action must answer exactly once through the callback.
        assertEquals(1, mAnswers.size());
        JSONObject answer = new JSONObject((String) mAnswers.get(0).obj);
        // The message's what is folded into the JSON, so callers check it next to the answer. In
        // these tests 1001 marks success and 1002 an error.
        answer.put("what", mAnswers.get(0).what);
        return answer;
    }

    @Test
    public void hostScansAndConfiguresADeviceThroughThePlugin() throws Exception {
        // onCreate already answered once during loadPlugin, and that answer is still the first one
        // in mAnswers.
        assertEquals(1001, mAnswers.get(0).what);
        assertEquals("oppo", IotProvider.getProvider());
        // The plugin's data directory sits under vendor/<package>/data.
        assertTrue(mPlugin.getVendorInfo().getDataDir().endsWith("vendor/" + PKG + "/data"));

        JSONObject scan = doAction("{\"action\":\"scanDevice\",\"data\":{\"timeout\":5000}}");
        assertEquals(1001, scan.getInt("what"));
        assertEquals("scanDevice", scan.getString("action"));
        // The answer's message is itself JSON that carries the plugin's own code and message.
        JSONObject scanResult = new JSONObject(scan.getString("message"));
        assertEquals(0, scanResult.getInt("code"));
        assertTrue(scanResult.getString("message").contains(SampleDeviceHandler.LAMP_UUID));

        JSONObject config = doAction("{\"action\":\"startConfigDevice\",\"data\":{"
                + "\"connectData\":{\"deviceSsid\":\"SampleLamp_0001\",\"ssid\":\"HomeWifi\",\"wifiPassword\":\"secret\",\"secretType\":\"WPA2\",\"configType\":\"0\"},"
                + "\"deviceInfo\":{\"deviceName\":\"Sample Lamp\",\"deviceUuid\":\"" + SampleDeviceHandler.LAMP_UUID + "\",\"type\":\"light\",\"configType\":0}}}");
        assertEquals(1001, config.getInt("what"));
        // The plugin received the ssid from connectData.
        assertEquals("HomeWifi", mPlugin.getDeviceHandler().getConfiguredSsid(SampleDeviceHandler.LAMP_UUID));

        JSONObject update = doAction("{\"action\":\"updateDeviceStatus\",\"data\":{\"deviceInfo\":{\"deviceUuid\":\""
                + SampleDeviceHandler.LAMP_UUID + "\"},\"controlData\":{\"power\":\"on\"}}}");
        assertEquals(1001, update.getInt("what"));
        JSONObject query = doAction("{\"action\":\"queryDeviceStatus\",\"data\":{\"deviceUuid\":\"" + SampleDeviceHandler.LAMP_UUID + "\"}}");
        // After power was set to on, the nested message of the query reports it.
        assertTrue(new JSONObject(query.getString("message")).getString("message").contains("\"on\""));
    }

    @Test
    public void pluginErrorsAndWrongCallersAreAnsweredAsErrors() throws Exception {
        // There is no ssid in connectData, so the answer is an error and nothing is configured.
        JSONObject noSsid = doAction("{\"action\":\"startConfigDevice\",\"data\":{\"connectData\":{},"
                + "\"deviceInfo\":{\"deviceUuid\":\"" + SampleDeviceHandler.LAMP_UUID + "\"}}}");
        assertEquals(1002, noSsid.getInt("what"));
        assertNull(mPlugin.getDeviceHandler().getConfiguredSsid(SampleDeviceHandler.LAMP_UUID));

        // An action the plugin does not handle is answered as an error too.
        JSONObject unknown = doAction("{\"action\":\"startScanOnline\",\"data\":{\"mac\":\"00:11\"}}");
        assertEquals(1002, unknown.getInt("what"));

        mAnswers.clear();
        // A caller naming a different package gets the error code with the message checked below.
        mEnv.getClass().getMethod("doAction", Context.class, String.class, String.class, Handler.Callback.class)
                .invoke(mEnv, mContext, "com.other.plugin", "{\"action\":\"scanDevice\"}", mCallback);
        assertEquals(1002, mAnswers.get(0).what);
        assertEquals("para pkgName error", new JSONObject((String) mAnswers.get(0).obj).getString("message"));
    }
}
