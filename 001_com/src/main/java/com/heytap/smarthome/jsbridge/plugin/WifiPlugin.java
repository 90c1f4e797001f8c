package com.heytap.smarthome.jsbridge.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.core.api.CmdResultBack;
import com.heytap.smarthome.ipc.entity.WifiEntityWrapper;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.ResultUtil;
import com.heytap.smarthome.jsbridge.bean.WifiEntity;
import com.heytap.smarthome.jsbridge.wifi.WifiPluginUtil;
import com.heytap.smarthome.jsbridge.wifi.WifiScaner;

import org.json.JSONObject;

import java.util.List;

/**
 * wifi相关操作: the "wifi" object of the H5 bridge (ConstantPluginKey.FUNCTION_WIFI_S) and the native
 * calls of the Wi-Fi list screen. Passwords the user typed are kept per SSID, home networks per home id.
 */
public class WifiPlugin extends BasePlugin {
    private static final String TAG = "WifiPlugin";
    private static final String PREF_NAME = "jsbridge_wifi_plugin";
    private static final String KEY_PWD = "pwd_";
    private static final String KEY_HOME_NETWORK = "home_network_";
    private static final String KEY_CURRENT_HOME_NETWORK = "home_network_current";

    private static WifiPlugin sInstance;

    private WifiPlugin(Activity activity) {
        super(activity);
    }

    /**
     * There is one plugin per activity. A call with a different activity replaces the shared
     * instance, and the plugin of the earlier activity is dropped.
     */
    public static BasePlugin getInstance(Activity activity) {
        if (sInstance == null || sInstance.mActivity != activity) {
            synchronized (WifiPlugin.class) {
                if (sInstance == null || sInstance.mActivity != activity) {
                    sInstance = new WifiPlugin(activity);
                }
            }
        }
        return sInstance;
    }

    @Override
    public String PluginName() {
        return ConstantPluginKey.WIFI_PLUGIN_NAME;
    }

    @Override
    public Object exec(Context context, String action, String content, CmdResultBack callback) {
        return null;
    }

    @Override
    public void onDestroy() {
        // The shared scanner is stopped first so that no more progress reaches the handler of a
        // page being torn down. Clearing sInstance makes the next getInstance build a fresh
        // plugin.
        WifiScaner.getInstance().stopScanWifi();
        sInstance = null;
        mActivity = null;
    }

    /**
     * Returns null after onDestroy. Each entry point checks this before touching prefs or the
     * system.
     */
    private Context context() {
        return mActivity == null ? null : mActivity.getApplicationContext();
    }

    /**
     * Precondition: context() is non-null, otherwise this throws. Callers check it first.
     */
    private SharedPreferences prefs() {
        return context().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null for empty text, unparsable JSON or a missing key, so callers only need an
     * isEmpty check.
     */
    private static String param(String json, String key) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json).optString(key, null);
        } catch (Exception e) {
            return null;
        }
    }

    /** Scans until stopped, handing each list to the page as progress. */
    @Keep
    @JavascriptInterface
    public void startScanWifi(final CompletionHandler completionHandler) {
        // Without a context the call fails at once and no scan starts.
        if (context() == null) {
            completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(RETURN_MSG_FAILED));
            return;
        }
        // The handler stays open while the scan runs. Each list arrives as progress data, and the
        // call completes only when the scanner reports onComplete.
        WifiScaner.getInstance().startScanWifi(context(), new WifiScaner.OnWifiListListener() {
            @Override
            public void onWifiUpdate(List<WifiEntity> list) {
                completionHandler.setProgressData(ResultUtil.getInstance().getAsynProgressResult(list));
            }

            @Override
            public void onComplete() {
                completionHandler.complete(ResultUtil.getInstance().getAsynCallCompleteResult());
            }
        });
    }

    @Keep
    @JavascriptInterface
    public String stopScanWifi() {
        WifiScaner.getInstance().stopScanWifi();
        return ResultUtil.getInstance().getSyncSuccessResult();
    }

    /** Joining a network without the user's help works below Android 10 only. */
    @Keep
    @JavascriptInterface
    public boolean supportAutoChangeWifi() {
        // Q is Android 10.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    @Keep
    @JavascriptInterface
    public boolean supportPwdVerify() {
        // A password check is offered exactly when joining without the user is possible.
        return supportAutoChangeWifi();
    }

    /** data {ssid, pwd}: joins the network, keeps the password when it worked. */
    @Keep
    @JavascriptInterface
    public void changeAutoToWifi(String json, CompletionHandler completionHandler) {
        // Behaves the same as changeToWifi.
        changeTo(param(json, "ssid"), param(json, "pwd"), completionHandler);
    }

    @Keep
    @JavascriptInterface
    public void changeToWifi(String json, CompletionHandler completionHandler) {
        changeTo(param(json, "ssid"), param(json, "pwd"), completionHandler);
    }

    /** The Wi-Fi list screen's call: joins the chosen network with the password it holds. */
    public void changeAutoToWifiForNative(WifiEntityWrapper wrapper, CompletionHandler completionHandler) {
        // A null wrapper or entity gives a null ssid, which changeTo rejects.
        String ssid = wrapper == null || wrapper.getEntity() == null ? null : wrapper.getEntity().getSsid();
        changeTo(ssid, wrapper == null ? null : wrapper.getPwd(), completionHandler);
    }

    private void changeTo(final String ssid, final String pwd, final CompletionHandler completionHandler) {
        // An empty ssid fails here, before any thread is started.
        if (context() == null || TextUtils.isEmpty(ssid)) {
            completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "ssid missing"));
            return;
        }
        // Joining a network runs on its own thread. The handler is completed from that thread, not
        // from the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WifiEntity entity = WifiPluginUtil.getWifiEntityForSsid(context(), ssid);
                // An ssid with no matching entity is joined with empty capabilities.
                String capabilities = entity == null ? "" : entity.getCapabilities();
                // A null password is passed as "".
                boolean ok = WifiPluginUtil.changeToWifi(context(), ssid, pwd == null ? "" : pwd, capabilities);
                LogUtil.d(TAG, "changeToWifi ssid=" + ssid + " ok=" + ok);
                if (ok) {
                    // The password is kept only after a successful join, so a failed attempt never
                    // overwrites a working one.
                    savePwd(ssid, pwd);
                    completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(true));
                } else {
                    completionHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "change wifi failed"));
                }
            }
        }).start();
    }

    @Keep
    @JavascriptInterface
    public String openWifi() {
        if (context() != null) {
            WifiPluginUtil.openWifi(context());
        }
        // Reports success even when there is no context to act on.
        return ResultUtil.getInstance().getSyncSuccessResult();
    }

    @Keep
    @JavascriptInterface
    public boolean isOpenWifi() {
        return context() != null && WifiPluginUtil.isOpenWifi(context());
    }

    @Keep
    @JavascriptInterface
    public void getCurrentWifiInfo(CompletionHandler completionHandler) {
        getCurrentWifiInfoForNative(completionHandler);
    }

    /** {ssid, bssid, frequency, pwd (kept for that ssid)} of the network the phone is on; data null when none. */
    public void getCurrentWifiInfoForNative(CompletionHandler completionHandler) {
        Context context = context();
        WifiInfo info = context == null ? null : WifiPluginUtil.getConnectWifiInfo(context);
        if (info == null) {
            // Not being on a network counts as success, with null data, not as a failure.
            completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(null));
            return;
        }
        // The system wraps the SSID in double quotes. The quotes are removed so that the prefs key
        // matches the one written by savePwd, e.g. "\"Home\"" becomes Home and the key is
        // pwd_Home.
        String ssid = WifiPluginUtil.removeDoubleQuotationMarksOfWifiSsid(info.getSSID());
        JsonObject wifiInfo = new JsonObject();
        wifiInfo.addProperty("ssid", ssid);
        wifiInfo.addProperty("bssid", info.getBSSID());
        wifiInfo.addProperty("frequency", info.getFrequency());
        // pwd is left out only when nothing was ever saved. A saved "" is still sent.
        String pwd = prefs().getString(KEY_PWD + ssid, null);
        if (pwd != null) {
            wifiInfo.addProperty("pwd", pwd);
        }
        completionHandler.complete(ResultUtil.getInstance().getAsynSuccessResult(wifiInfo));
    }

    /** data {ssid, pwd}. */
    @Keep
    @JavascriptInterface
    public String saveWifiPassword(String json) {
        String ssid = param(json, "ssid");
        if (TextUtils.isEmpty(ssid) || context() == null) {
            return ResultUtil.getInstance().getSyncFailedResult("ssid missing");
        }
        savePwd(ssid, param(json, "pwd"));
        return ResultUtil.getInstance().getSyncSuccessResult();
    }

    /** data {ssid}: the password kept for it. */
    @Keep
    @JavascriptInterface
    public String getSystemWifiPassword(String json) {
        String ssid = param(json, "ssid");
        if (TextUtils.isEmpty(ssid) || context() == null) {
            return ResultUtil.getInstance().getSyncFailedResult("ssid missing");
        }
        // Gives "" when no password is kept. getCurrentWifiInfo omits the field in that case
        // instead.
        return ResultUtil.getInstance().getSyncSuccessResult(prefs().getString(KEY_PWD + ssid, ""));
    }

    @Keep
    @JavascriptInterface
    public String getCurrentHomeNetworkInfo() {
        if (context() == null) {
            return ResultUtil.getInstance().getSyncFailedResult(RETURN_MSG_FAILED);
        }
        // Gives "" until saveHomeNetworkInfo has stored a network.
        return ResultUtil.getInstance().getSyncSuccessResult(prefs().getString(KEY_CURRENT_HOME_NETWORK, ""));
    }

    /** data {homeId}. */
    @Keep
    @JavascriptInterface
    public String getCurrentHomeNetworkInfoByHomeId(String json) {
        String homeId = param(json, "homeId");
        if (TextUtils.isEmpty(homeId) || context() == null) {
            return ResultUtil.getInstance().getSyncFailedResult("homeId missing");
        }
        return ResultUtil.getInstance().getSyncSuccessResult(prefs().getString(KEY_HOME_NETWORK + homeId, ""));
    }

    /** data {homeId, ...network}: kept for the home and as the current one. */
    @Keep
    @JavascriptInterface
    public String saveHomeNetworkInfo(String json) {
        if (TextUtils.isEmpty(json) || context() == null) {
            return ResultUtil.getInstance().getSyncFailedResult("data missing");
        }
        String homeId = param(json, "homeId");
        // The whole JSON text is stored unchanged, and the current network is always overwritten.
        // For example, {"homeId":"12",...} goes under both home_network_current and
        // home_network_12.
        SharedPreferences.Editor editor = prefs().edit().putString(KEY_CURRENT_HOME_NETWORK, json);
        // Without a homeId only the current network is updated.
        if (!TextUtils.isEmpty(homeId)) {
            editor.putString(KEY_HOME_NETWORK + homeId, json);
        }
        // apply writes asynchronously, so success is returned before the data reaches disk.
        editor.apply();
        return ResultUtil.getInstance().getSyncSuccessResult();
    }

    /**
     * The key is "pwd_" plus the ssid. A null password is stored as "", which still counts as
     * saved.
     */
    private void savePwd(String ssid, String pwd) {
        if (context() != null && !TextUtils.isEmpty(ssid)) {
            prefs().edit().putString(KEY_PWD + ssid, pwd == null ? "" : pwd).apply();
        }
    }
}
