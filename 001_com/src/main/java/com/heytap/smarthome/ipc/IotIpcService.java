package com.heytap.smarthome.ipc;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.ipc.key.QuickConst;
import com.heytap.smarthome.ipc.listener.ActionCompleteListener;
import com.heytap.smarthome.ipc.listener.IQuickAppCallback;
import com.heytap.smarthome.ipc.listener.IpcPresenterLisener;
import com.heytap.smarthome.ipc.presenter.DoActionPresenter;
import com.heytap.smarthome.ipc.presenter.GetAppIconPresenter;
import com.heytap.smarthome.ipc.presenter.GetTokenExternalPresenter;
import com.heytap.smarthome.ipc.presenter.GetWifiListWith5GPresenter;
import com.heytap.smarthome.ipc.presenter.RelateAccountExternalPresenter;
import com.heytap.smarthome.network.application.bo.request.adddevice.GetTokenExternalRequest;
import com.heytap.smarthome.network.application.bo.request.adddevice.RelateAccountExternalRequest;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The IPC process's handler of a page's actions. A few actions the app answers itself (getAppIcon,
 * getWifiListWith5G, getTokenExternal, relateAccountExternal); every other one goes to the vendor
 * plugin's environment (DoActionPresenter: SdkManager's plugin, PluginReflect, IpcEnvImpl.doAction).
 * One presenter an action at a time; the answer goes to the caller's IQuickAppCallback.
 */
public class IotIpcService implements ActionCompleteListener {
    private static final String TAG = "IotIpcService";

    public static final String ACTION_GET_APP_ICON = "getAppIcon";
    public static final String ACTION_GET_WIFI_LIST_5G = "getWifiListWith5G";
    public static final String ACTION_GET_TOKEN_EXTERNAL = "getTokenExternal";
    public static final String ACTION_RELATE_ACCOUNT_EXTERNAL = "relateAccountExternal";

    private final Map<String, IpcPresenterLisener> mPresenters = new ConcurrentHashMap<>();
    private boolean mIsDestroy = false;

    /** Answers an error (200 failure, 202 bad parameters, 204 timeout) as {code: -1, message}. */
    public static void callBackError(int resultCode, String action, String message, IQuickAppCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put(QuickConst.P_CODE, -1);
            object.put(QuickConst.P_MESSAGE, message == null ? "" : message);
            callback.getIotIpcResult(resultCode, action, object.toString());
        } catch (Exception e) {
            callback.getIotIpcResult(resultCode, action, String.valueOf(message));
        }
    }

    public void doAction(String pkgName, String json, IQuickAppCallback callback) {
        String action;
        JSONObject data;
        try {
            JSONObject object = new JSONObject(json);
            // getString throws when the action key is missing, which is answered as 202. The data
            // key is optional.
            action = object.getString(QuickConst.P_ACTION);
            data = object.optJSONObject(QuickConst.P_DATA);
        } catch (Exception e) {
            LogUtil.w(TAG, "doAction: bad json " + e);
            callBackError(202, "", "json error", callback);
            return;
        }
        // After onDestroy every request is answered with 202.
        if (mIsDestroy || TextUtils.isEmpty(action)) {
            callBackError(202, action, "action empty", callback);
            return;
        }
        // One entry per package and action. A repeat of the same action from the same package
        // destroys the earlier presenter, so only the latest request is answered.
        String key = pkgName + "/" + action;
        IpcPresenterLisener old = mPresenters.remove(key);
        if (old != null) {
            old.onDestroy();
        }
        LogUtil.d(TAG, "doAction pkgName=" + pkgName + " action=" + action);
        Gson gson = new Gson();
        switch (action) {
            case ACTION_GET_APP_ICON: {
                GetAppIconPresenter presenter = new GetAppIconPresenter();
                presenter.init(this, callback);
                // Stored before requestData, so a completion reported during requestData finds the
                // entry to remove.
                mPresenters.put(key, presenter);
                presenter.requestData(AppUtil.getAppContext(), pkgName, action);
                break;
            }
            case ACTION_GET_WIFI_LIST_5G: {
                GetWifiListWith5GPresenter presenter = new GetWifiListWith5GPresenter();
                presenter.init(this, callback);
                mPresenters.put(key, presenter);
                presenter.requestData(AppUtil.getAppContext(), pkgName, action);
                break;
            }
            case ACTION_GET_TOKEN_EXTERNAL: {
                GetTokenExternalPresenter presenter = new GetTokenExternalPresenter();
                presenter.init(this, callback);
                mPresenters.put(key, presenter);
                presenter.requestData(AppUtil.getAppContext(), pkgName, action,
                        gson.fromJson(data == null ? "{}" : data.toString(), GetTokenExternalRequest.class));
                break;
            }
            case ACTION_RELATE_ACCOUNT_EXTERNAL: {
                RelateAccountExternalPresenter presenter = new RelateAccountExternalPresenter();
                presenter.init(this, callback);
                mPresenters.put(key, presenter);
                presenter.requestData(AppUtil.getAppContext(), pkgName, action,
                        gson.fromJson(data == null ? "{}" : data.toString(), RelateAccountExternalRequest.class));
                break;
            }
            default: {
                DoActionPresenter presenter = new DoActionPresenter();
                presenter.init(this, callback);
                mPresenters.put(key, presenter);
                // The plugin receives the full JSON, action included, not just the data part.
                presenter.requestData(AppUtil.getAppContext(), pkgName, action, json);
                break;
            }
        }
    }

    @Override
    public void onActionComplete(String pkgName, String action) {
        // Removes the entry only. The presenter is not destroyed here.
        mPresenters.remove(pkgName + "/" + action);
    }

    public void onDestroy() {
        mIsDestroy = true;
        // Iterating a ConcurrentHashMap tolerates completions removing entries meanwhile.
        for (IpcPresenterLisener presenter : mPresenters.values()) {
            presenter.onDestroy();
        }
        mPresenters.clear();
    }
}
