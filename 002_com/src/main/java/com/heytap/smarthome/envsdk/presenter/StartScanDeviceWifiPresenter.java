package com.heytap.smarthome.envsdk.presenter;

import com.heytap.smarthome.envsdk.ipc.key.QuickConst;
import com.heytap.smarthome.envsdk.util.PluginReflect;

import org.json.JSONObject;

/**
 * startScanDeviceWifi: the plugin scans the hotspots devices of data.firmwareMode open.
 */
public class StartScanDeviceWifiPresenter extends BaseEnvPresenter {
    @Override
    protected void request(Object base, JSONObject para) throws Exception {
        // A missing firmwareMode is passed as an empty string, not null.
        PluginReflect.startScanDeviceWifi(base, para.optString(QuickConst.KEY_FIRMWARE_MODE), operationCallback);
    }
}
