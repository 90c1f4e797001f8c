package com.heytap.smarthome.envsdk.presenter;

import com.heytap.smarthome.envsdk.ipc.key.QuickConst;
import com.heytap.smarthome.envsdk.util.PluginReflect;

import org.json.JSONObject;

/**
 * scanDevice: the plugin scans for devices for data.timeout ms (0: until stopped).
 */
public class ScanDevicePresenter extends BaseEnvPresenter {
    @Override
    protected void request(Object base, JSONObject para) throws Exception {
        // An absent or non-numeric timeout is sent as 0.
        PluginReflect.scanDevice(base, para.optLong(QuickConst.KEY_TIMEOUT, 0L), operationCallback);
    }
}
