package com.heytap.smarthome.envsdk.presenter;

import com.heytap.smarthome.envsdk.ipc.key.QuickConst;
import com.torrafen.iot.entity.ConnectData;
import com.torrafen.iot.entity.DeviceInfo;

import org.json.JSONObject;

/**
 * The SDK entities made from the JSON the host sends.
 */
final class EnvEntities {
    private EnvEntities() {
    }

    /** From json, or from fallback when json is null; an empty DeviceInfo when both are. */
    static DeviceInfo deviceInfo(JSONObject json, JSONObject fallback) {
        // json wins even when fallback has the keys; fallback is used only when the json object is
        // missing.
        JSONObject src = json != null ? json : fallback;
        DeviceInfo info = new DeviceInfo();
        if (src != null) {
            // Absent keys give null, not an empty string; an absent configType gives -1.
            info.setDeivceName(src.optString(QuickConst.KEY_DEVICE_NAME, null));
            info.setDeivceUuid(src.optString(QuickConst.KEY_DEVICE_UUID, null));
            info.setType(src.optString(QuickConst.KEY_TYPE, null));
            info.setConfigType(src.optInt(QuickConst.KEY_CONFIG_TYPE, -1));
        }
        return info;
    }

    static ConnectData connectData(JSONObject json) {
        ConnectData data = new ConnectData();
        // A null json gives an empty ConnectData with configType -1.
        if (json != null) {
            data.setDeviceSSID(json.optString(QuickConst.KEY_DEVICE_SSID, null));
            data.setSsid(json.optString(QuickConst.KEY_SSID, null));
            data.setWifiPassword(json.optString(QuickConst.KEY_WIFI_PASSWORD, null));
            data.setSecretType(json.optString(QuickConst.KEY_SECRET_TYPE, null));
            data.setConfigType(json.optInt(QuickConst.KEY_CONFIG_TYPE, -1));
        }
        return data;
    }
}
