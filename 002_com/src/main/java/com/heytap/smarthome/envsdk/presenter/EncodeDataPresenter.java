package com.heytap.smarthome.envsdk.presenter;

import com.heytap.smarthome.envsdk.ipc.key.QuickConst;
import com.heytap.smarthome.envsdk.util.PluginReflect;

import org.json.JSONObject;

/**
 * encodeData: the plugin encrypts data.encodeData with data.algorithm.
 */
public class EncodeDataPresenter extends BaseEnvPresenter {
    @Override
    protected void request(Object base, JSONObject para) throws Exception {
        // A missing encodeData throws and is answered 1004; a missing algorithm is passed as an
        // empty string.
        PluginReflect.encodeData(base, para.getString(QuickConst.KEY_ENCODE_DATA), para.optString(QuickConst.KEY_ALGORITHM), operationCallback);
    }
}
