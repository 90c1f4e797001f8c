package com.heytap.smarthome.envsdk.presenter;

import com.heytap.smarthome.envsdk.ipc.key.QuickConst;
import com.heytap.smarthome.envsdk.util.PluginReflect;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * sendAccount: the plugin gets the account values of data (accessToken, openId, ...).
 */
public class SendAccoundPresenter extends BaseEnvPresenter {
    @Override
    protected void request(Object base, JSONObject para) throws Exception {
        Map<String, String> account = new HashMap<>();
        Iterator<String> keys = para.keys();
        // Every value is turned into text: numbers as digits, nested objects as JSON. An empty
        // data still sends an empty map.
        while (keys.hasNext()) {
            String key = keys.next();
            account.put(key, para.optString(key));
        }
        PluginReflect.setAccount(base, account, operationCallback);
    }
}
