package com.heytap.smarthome.envsdk.presenter;

import com.heytap.smarthome.envsdk.ipc.key.QuickConst;
import com.heytap.smarthome.envsdk.util.PluginReflect;

import org.json.JSONObject;

/**
 * stopScanDeviceWifi: the plugin stops scanning device hotspots.
 */
public class StopScanDeviceWifiPresenter extends BaseEnvPresenter {
    @Override
    protected void request(Object base, JSONObject para) throws Exception {
        // Same rule as the start: a missing firmwareMode gives an empty string.
        PluginReflect.stopScanDeviceWifi(base, para.optString(QuickConst.KEY_FIRMWARE_MODE), operationCallback);
    }
}
