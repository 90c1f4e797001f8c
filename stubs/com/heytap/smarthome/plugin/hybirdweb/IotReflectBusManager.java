// Stand-in for the maker's IoT device-stack plugin: the direct plugin apk (package com.heytap.smarthome.plugin.hybirdweb)
// that the app's resource check lists and downloads (/resource/list, type 2) and that IotPluginTools.loadApk loads; the
// maker's binary is not had here. This is its entry class as the host drives it by reflection (IotPluginReflect:
// getInstance, setContext, setHostCapacityHandler, synCrazyBus, aSynCrazyBus). Answers go back on the callback the host
// hands each call: Message.what 0 success, 2 progress, -1 failure ({"errCode","errMsg"}), its data "bundle_data" =
// {"action", "message"}. It answers init, keeps the user's token and home the host sets, and carries a panel's device
// commands to the cloud (the host the system property "smarthome.cloud.host" names):
//   setDeviceProperties {"deviceId", "siid" (optional), "properties": {name: value}} -> /access/device/control;
//   queryDeviceProperties {"deviceId"} -> /device/status, answered {"deviceId", "properties": {name: value}};
//   subscribeDeviceProperties {"deviceId"}: each change this plugin makes to the device is told to the subscriber as
//   progress {"deviceId", "properties": {changed}} until unsubscribeDeviceProperties {"deviceId"} (sync).
// Every other action answers its "not supported" result (errCode 1005).
package com.heytap.smarthome.plugin.hybirdweb;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IotReflectBusManager {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_PROGRESS = 2;
    public static final int CODE_FAILED = -1;
    public static final int ERR_NETWORK = -2;
    public static final int ERR_BAD_PARAMETERS = 1004;
    public static final int ERR_NOT_SUPPORTED = 1005;
    private static final String API = "/v1/direct/c2s";

    private static IotReflectBusManager sInstance;

    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private final Map<String, List<Handler.Callback>> mSubscribers = new ConcurrentHashMap<>();
    private volatile Context mContext;
    private volatile Handler.Callback mHostCapacityHandler;
    private volatile String mToken = "";
    private volatile String mHomeId = "";

    public static synchronized IotReflectBusManager getInstance() {
        if (sInstance == null) {
            sInstance = new IotReflectBusManager();
        }
        return sInstance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setHostCapacityHandler(Handler.Callback callback) {
        mHostCapacityHandler = callback;
    }

    public String synCrazyBus(String action, String params) {
        switch (action) {
            case "cmd_bus_state":
                return "";
            case "process_iot_destroy":
                mSubscribers.clear();
                mContext = null;
                mHostCapacityHandler = null;
                return "";
            case "unsubscribeDeviceProperties":
                mSubscribers.remove(json(params).optString("deviceId"));
                return "true";
            default:
                return error(ERR_NOT_SUPPORTED, "not supported: " + action);
        }
    }

    public void aSynCrazyBus(String action, String params, Handler.Callback callback) {
        switch (action) {
            case "init":
                answer(callback, CODE_SUCCESS, action, "success");
                break;
            case "setUserToken":
                mToken = params == null ? "" : params;
                answer(callback, CODE_SUCCESS, action, "success");
                break;
            case "setHomeId":
                mHomeId = params == null ? "" : params;
                answer(callback, CODE_SUCCESS, action, "success");
                break;
            case "setDeviceProperties":
                mWorker.execute(() -> setProperties(json(params), callback));
                break;
            case "queryDeviceProperties":
                mWorker.execute(() -> queryProperties(json(params), callback));
                break;
            case "subscribeDeviceProperties":
                String deviceId = json(params).optString("deviceId");
                if (deviceId.isEmpty()) {
                    answer(callback, CODE_FAILED, action, error(ERR_BAD_PARAMETERS, "no deviceId"));
                } else {
                    mSubscribers.computeIfAbsent(deviceId, k -> new CopyOnWriteArrayList<>()).add(callback);
                }
                break;
            default:
                answer(callback, CODE_FAILED, action, error(ERR_NOT_SUPPORTED, "not supported: " + action));
                break;
        }
    }

    private void setProperties(JSONObject params, Handler.Callback callback) {
        String action = "setDeviceProperties";
        String deviceId = params.optString("deviceId");
        JSONObject properties = params.optJSONObject("properties");
        if (deviceId.isEmpty() || properties == null || properties.length() == 0) {
            answer(callback, CODE_FAILED, action, error(ERR_BAD_PARAMETERS, "no deviceId or properties"));
            return;
        }
        try {
            JSONArray iids = new JSONArray();
            for (Iterator<String> names = properties.keys(); names.hasNext(); ) {
                String name = names.next();
                iids.put(new JSONObject().put("code", name).put("value", properties.get(name)));
            }
            JSONObject request = new JSONObject().put("did", deviceId).put("siid", params.optInt("siid", 0))
                    .put("iidList", iids);
            JSONObject response = post("/access/device/control", request);
            if (response.optInt("code", -1) != 0) {
                answer(callback, CODE_FAILED, action, error(response.optInt("code", -1), response.optString("msg")));
                return;
            }
            String changed = new JSONObject().put("deviceId", deviceId).put("properties", properties).toString();
            answer(callback, CODE_SUCCESS, action, changed);
            List<Handler.Callback> subscribers = mSubscribers.get(deviceId);
            if (subscribers != null) {
                for (Handler.Callback subscriber : subscribers) {
                    answer(subscriber, CODE_PROGRESS, "subscribeDeviceProperties", changed);
                }
            }
        } catch (IOException | JSONException e) {
            answer(callback, CODE_FAILED, action, error(ERR_NETWORK, e.toString()));
        }
    }

    private void queryProperties(JSONObject params, Handler.Callback callback) {
        String action = "queryDeviceProperties";
        String deviceId = params.optString("deviceId");
        if (deviceId.isEmpty()) {
            answer(callback, CODE_FAILED, action, error(ERR_BAD_PARAMETERS, "no deviceId"));
            return;
        }
        try {
            JSONObject request = new JSONObject().put("homeId", mHomeId)
                    .put("devices", new JSONArray().put(new JSONObject().put("deviceId", deviceId)));
            JSONObject response = post("/device/status", request);
            JSONObject status = response.optJSONObject("deviceStatus");
            JSONArray kept = status == null ? null : status.optJSONArray(deviceId);
            if (response.optInt("code", -1) != 0 || kept == null) {
                answer(callback, CODE_FAILED, action, error(response.optInt("code", -1), "no status of " + deviceId));
                return;
            }
            JSONObject properties = new JSONObject();
            for (int i = 0; i < kept.length(); i++) {
                properties.put(kept.getJSONObject(i).getString("property"), kept.getJSONObject(i).opt("value"));
            }
            answer(callback, CODE_SUCCESS, action,
                    new JSONObject().put("deviceId", deviceId).put("properties", properties).toString());
        } catch (IOException | JSONException e) {
            answer(callback, CODE_FAILED, action, error(ERR_NETWORK, e.toString()));
        }
    }

    private JSONObject post(String path, JSONObject body) throws IOException, JSONException {
        String host = System.getProperty("smarthome.cloud.host");
        if (host == null) {
            throw new IOException("no cloud host");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(host + API + path).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("token", mToken);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return new JSONObject(answer.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static JSONObject json(String params) {
        try {
            return new JSONObject(params == null || params.isEmpty() ? "{}" : params);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("errCode", code).put("errMsg", message).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** Hands the host the answer to an action: Message.what the code, its data's "bundle_data" {"action", "message"}. */
    private static void answer(Handler.Callback callback, int code, String action, String message) {
        if (callback == null) {
            return;
        }
        Bundle data = new Bundle();
        try {
            data.putString("bundle_data", new JSONObject().put("action", action).put("message", message).toString());
        } catch (JSONException e) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = code;
        msg.setData(data);
        callback.handleMessage(msg);
    }
}
