package com.heytap.smarthome.envsdk.presenter;

import com.heytap.smarthome.envsdk.ipc.key.QuickConst;
import com.heytap.smarthome.envsdk.util.PluginReflect;

import org.json.JSONObject;

/**
 * startConfigDevice: the plugin puts the device of data.deviceInfo on the network of data.connectData.
 */
public class StartConfigDevicePresenter extends BaseEnvPresenter {
    @Override
    protected void request(Object base, JSONObject para) throws Exception {
        // Unlike query and update, deviceInfo has no fallback to data. Missing objects give empty
        // entities with configType -1.
        PluginReflect.startConfigDevice(base, EnvEntities.connectData(para.optJSONObject(QuickConst.KEY_CONNECT_DATA)),
                EnvEntities.deviceInfo(para.optJSONObject(QuickConst.KEY_DEVICE_INFO), null), operationCallback);
    }
}
