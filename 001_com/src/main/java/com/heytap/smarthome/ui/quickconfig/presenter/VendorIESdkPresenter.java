/*
 * Builds JSON commands of the form {"action": name, "data": {...}} for five operations: decode and
 * encode IE secret data, send account, and start and stop online scan. Each public command method
 * stores the package name and JSON in mPkgName and mJson, then passes them to request. The
 * callback is held weakly via setCallBack. onDestroy calls unbindService and drops that reference.
 */
package com.heytap.smarthome.ui.quickconfig.presenter;

import com.heytap.smarthome.ui.quickconfig.IQuickConfigSdkCallBack;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VendorIESdkPresenter {

    private static String EXT_SERVICE_ACTION = "com.heytap.smarthome.ipc.quickapp";
    private static String TAG = "VendorIESdkPresenter-SmarthomeVendorIE";

    private boolean mIsBound = false;
    private String mPkgName, mJson;
    /**
     * A WeakReference, so this presenter does not keep the callback alive; it is null until
     * setCallBack and after onDestroy.
     */
    private WeakReference<IQuickConfigSdkCallBack> mCallBackRef;

    public void bindService() {

    }

    public void unbindService() {

    }

    private void request(String pkgName, String json) {
    }

    public void onDestroy() {
        unbindService();
        if (mCallBackRef != null) {
            mCallBackRef.clear();
            mCallBackRef = null;
        }
    }

    /**
     * Example: ("p", "s", "m", "d") yields
     * {"action":"decodeIESecretData","data":{"ssid":"s","mac":"m","dataSrc":"d"}}. A null ssid,
     * mac or dataSrc is left out, because JSONObject.put with a null value removes the key.
     */
    public void requestDecodeIESecretData(String pkgName, String ssid, String mac, String dataSrc) {
        JSONObject root = new JSONObject();
        try {
            root.put("action", "decodeIESecretData");
            JSONObject data = new JSONObject();
            data.put("ssid", ssid);
            data.put("mac", mac);
            data.put("dataSrc", dataSrc);
            root.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Overwritten by every command, so these fields hold only the most recent one.
        mPkgName = pkgName;
        mJson = root.toString();
        request(mPkgName, mJson);
    }

    /**
     * rssi and thresholdRssi are stored as JSON numbers, the strings as JSON strings.
     */
    public void requestEncodeIESecretData(String pkgName, String ssid, String mac, int rssi,
                                          int thresholdRssi, String dataSrc) {
        JSONObject root = new JSONObject();
        try {
            root.put("action", "encodeIESecretData");
            JSONObject data = new JSONObject();
            data.put("ssid", ssid);
            data.put("mac", mac);
            data.put("rssi", rssi);
            data.put("thresholdRssi", thresholdRssi);
            data.put("dataSrc", dataSrc);
            root.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mPkgName = pkgName;
        mJson = root.toString();
        request(mPkgName, mJson);
    }

    /**
     * The access token is written under both "accessToken" and "thirdToken".
     * "iotClientIdFromThird" and "callType" are fixed literals, not parameters.
     */
    public void setAccount(String pkgName, String accessToken, String refreshToken, String openId, String scope) {
        JSONObject root = new JSONObject();
        try {
            root.put("action", "sendAccount");
            JSONObject data = new JSONObject();
            data.put("accessToken", accessToken);
            data.put("thirdToken", accessToken);
            data.put("refreshToken", refreshToken);
            data.put("openId", openId);
            data.put("scope", scope);
            data.put("iotClientIdFromThird", "1149");
            data.put("callType", "H5CloudToCloud");
            root.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mPkgName = pkgName;
        mJson = root.toString();
        request(mPkgName, mJson);
    }

    public void setCallBack(IQuickConfigSdkCallBack callBack) {
        mCallBackRef = new WeakReference<>(callBack);
    }

    /**
     * The deviceId argument is sent under the key "mac".
     */
    public void startScanOnline(String pkgName, String deviceId) {
        JSONObject root = new JSONObject();
        try {
            root.put("action", "startScanOnline");
            JSONObject data = new JSONObject();
            data.put("mac", deviceId);
            root.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mPkgName = pkgName;
        mJson = root.toString();
        request(mPkgName, mJson);
    }

    /**
     * Same payload shape as startScanOnline; only the action name differs.
     */
    public void stopScanOnline(String pkgName, String deviceId) {
        JSONObject root = new JSONObject();
        try {
            root.put("action", "stopScanOnline");
            JSONObject data = new JSONObject();
            data.put("mac", deviceId);
            root.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mPkgName = pkgName;
        mJson = root.toString();
        request(mPkgName, mJson);
    }

}
