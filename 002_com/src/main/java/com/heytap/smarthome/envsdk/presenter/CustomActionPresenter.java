package com.heytap.smarthome.envsdk.presenter;

import com.heytap.smarthome.envsdk.ipc.listener.IpcPresenterLisener;
import com.heytap.smarthome.envsdk.util.PluginReflect;

import org.json.JSONObject;

/**
 * Every other action. The IE secret data and online scan actions go to their presenters; the rest to the
 * plugin's handler method of the action's name, with the data as JSON text.
 */
public class CustomActionPresenter extends BaseEnvPresenter {
    private IpcPresenterLisener mDelegate;

    @Override
    public void requestData(Object base, String action, JSONObject jsonObject) {
        // These four skip this presenter's own request. Each delegate gets the same listener and
        // callback and answers and completes on its own.
        if ("encodeIESecretData".equals(action)) {
            EncodeIESecretDataPresenter p = new EncodeIESecretDataPresenter();
            // Kept so that onDestroy reaches the delegate too.
            mDelegate = p;
            // init comes before requestData, since even an immediate answer already needs
            // mCallback.
            p.init(mActionListener, mCallback);
            p.requestData(base, action, jsonObject);
        } else if ("decodeIESecretData".equals(action)) {
            DecodeIESecretDataPresenter p = new DecodeIESecretDataPresenter();
            mDelegate = p;
            p.init(mActionListener, mCallback);
            p.requestData(base, action, jsonObject);
        } else if ("startScanOnline".equals(action)) {
            StartScanOnlinePresenter p = new StartScanOnlinePresenter();
            mDelegate = p;
            p.init(mActionListener, mCallback);
            p.requestData(base, action, jsonObject);
        } else if ("stopScanOnline".equals(action)) {
            StopScanOnlinePresenter p = new StopScanOnlinePresenter();
            mDelegate = p;
            p.init(mActionListener, mCallback);
            p.requestData(base, action, jsonObject);
        } else {
            super.requestData(base, action, jsonObject);
        }
    }

    @Override
    protected void request(Object base, JSONObject para) {
        // The plugin method is named after the action: "setLight" calls setLight(String,
        // IOperationCallback).
        PluginReflect.customAction(base, mAction, para.toString(), operationCallback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDelegate != null) {
            mDelegate.onDestroy();
        }
    }
}
