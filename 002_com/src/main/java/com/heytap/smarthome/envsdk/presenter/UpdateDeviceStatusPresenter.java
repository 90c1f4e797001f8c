package com.heytap.smarthome.envsdk.presenter;

import com.heytap.smarthome.envsdk.ipc.key.QuickConst;
import com.heytap.smarthome.envsdk.util.PluginReflect;
import com.torrafen.iot.entity.ControllData;

import org.json.JSONObject;

/**
 * updateDeviceStatus: the plugin sets data.controlData on the device of data.deviceInfo.
 */
public class UpdateDeviceStatusPresenter extends BaseEnvPresenter {
    @Override
    protected void request(Object base, JSONObject para) throws Exception {
        ControllData ctl = new ControllData();
        Object control = para.opt(QuickConst.KEY_CONTROL_DATA);
        // controlData may be text or an object. An object becomes its JSON text, an explicit null
        // the text "null", and an absent one stays null.
        ctl.setControlData(control == null ? null : control.toString());
        PluginReflect.updateDeviceStatus(base, EnvEntities.deviceInfo(para.optJSONObject(QuickConst.KEY_DEVICE_INFO), para), ctl, operationCallback);
    }
}
