package com.heytap.smarthome.envsdk.presenter;

import com.heytap.smarthome.envsdk.ipc.key.QuickConst;
import com.heytap.smarthome.envsdk.util.PluginReflect;

import org.json.JSONObject;

/**
 * queryDeviceStatus: the plugin reads the state of data.deviceInfo (or of data itself).
 */
public class QueryDevicePresenter extends BaseEnvPresenter {
    @Override
    protected void request(Object base, JSONObject para) throws Exception {
        // Without a deviceInfo object, the device keys are read straight from data.
        PluginReflect.queryDeviceStatus(base, EnvEntities.deviceInfo(para.optJSONObject(QuickConst.KEY_DEVICE_INFO), para), operationCallback);
    }
}
