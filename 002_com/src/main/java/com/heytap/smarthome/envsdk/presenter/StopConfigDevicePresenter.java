package com.heytap.smarthome.envsdk.presenter;

import com.heytap.smarthome.envsdk.ipc.key.QuickConst;
import com.heytap.smarthome.envsdk.util.PluginReflect;

import org.json.JSONObject;

/**
 * stopConfigDevice: the plugin stops configuring the device.
 */
public class StopConfigDevicePresenter extends BaseEnvPresenter {
    public void requestData(Object base, String action) {
        // A null JSON still reaches request, as an empty object. The plugin method called is
        // stopConfigureDevice.
        requestData(base, action, null);
    }

    @Override
    protected void request(Object base, JSONObject para) throws Exception {
        PluginReflect.stopConfigDevice(base, operationCallback);
    }
}
