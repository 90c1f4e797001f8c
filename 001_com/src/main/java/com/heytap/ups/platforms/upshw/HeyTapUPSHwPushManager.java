/*
 * Routes push registration, unregistration and notification-switch requests to the Huawei push API
 * wrappers through one lazily created instance. init must run before registerToken2 or
 * unRegisterToken2, since both dereference the result callback it stores. Registration results
 * come back through HeyTapUPSHwPushMessageReceiver.onToken, which fetches that callback with
 * getCallback. Deletion results arrive in DeleteTokenCallback, and switch results are only logged.
 */
package com.heytap.ups.platforms.upshw;

import android.app.Application;

import com.heytap.ups.callback.HeyTapUPSRegisterCallBack;
import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.callback.HeyTapUPSResultCallbackImpl;
import com.heytap.ups.callback.HeyTapUPSUnRegisterCallback;
import com.heytap.ups.platforms.upshw.api.HeyTapUPSHwApiManager;
import com.heytap.ups.platforms.upshw.api.HeyTapUPSHwDeleteTokenApi;
import com.heytap.ups.platforms.upshw.api.HeyTapUPSHwRequestTokenApi;
import com.heytap.ups.platforms.upshw.api.HeyTapUPSHwSwitchNotifyPushApi;
import com.heytap.ups.platforms.upshw.api.callback.DeleteTokenHandler;
import com.heytap.ups.platforms.upshw.api.callback.EnableReceiveNormalMsgHandler;
import com.heytap.ups.platforms.upshw.api.callback.EnableReceiveNotifyMsgHandler;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

public class HeyTapUPSHwPushManager {
    private static final String TAG = HeyTapUPSHwPushManager.class.getSimpleName();
    private HeyTapUPSResultCallbackImpl resultCallback;
    private SwitchStatusCallBack switchStatusCallBack;
    private DeleteTokenCallback deleteTokenCallback;


    /**
     * Holder idiom: the JVM creates the instance once, on first access to this class, under
     * class-initialisation locking, so getInstance needs no synchronisation.
     */
    private static class HeyTapUPSHwPushManagerInstanceHolder {
        private static HeyTapUPSHwPushManager instance = new HeyTapUPSHwPushManager();
    }

    public static HeyTapUPSHwPushManager getInstance() {
        return HeyTapUPSHwPushManagerInstanceHolder.instance;
    }

    /**
     * Returns null until init has stored a callback.
     */
    public HeyTapUPSResultCallback getCallback() {
        return this.resultCallback;
    }

    private HeyTapUPSHwPushManager() {
        switchStatusCallBack = new SwitchStatusCallBack();
        deleteTokenCallback = new DeleteTokenCallback();
    }

    public void init(Application app, HeyTapUPSResultCallbackImpl resultCallback) throws Throwable {
        this.resultCallback = resultCallback;
        HeyTapUPSHwApiManager.instance.init(app);
    }

    public void registerToken2(String appId, HeyTapUPSRegisterCallBack callback) throws Throwable {
        HeyTapUPSDebugLogUtils.logD(TAG, "registerToken() begin");
        // The stored callback is where the receiver's onToken later reports the token or the
        // failure, so it has to be set before the request goes out.
        this.resultCallback.setRegisterCallBack(null, appId, callback);
        // Also points the deletion handler at the current callback, though requestToken itself
        // receives no handler.
        deleteTokenCallback.setCallback(this.resultCallback);
        HeyTapUPSHwRequestTokenApi hwRequestTokenApi = new HeyTapUPSHwRequestTokenApi();
        hwRequestTokenApi.requestToken(null);
    }

    public void switchPushStatus2(boolean enableOrNot) {
        HeyTapUPSDebugLogUtils.logD(TAG, "switchPushStatus() enableOrNot :" + enableOrNot + " begin");
        HeyTapUPSHwSwitchNotifyPushApi switchNotifyPushApi = new HeyTapUPSHwSwitchNotifyPushApi();
        switchNotifyPushApi.switchNotifyPush(enableOrNot, switchStatusCallBack);
    }

    public void unRegisterToken2(String appId, HeyTapUPSUnRegisterCallback unRegisterCallback) throws Throwable {
        HeyTapUPSDebugLogUtils.logD(TAG, "unRegisterToken() " + appId + " begin");
        this.resultCallback.setUnRegisterCallBack(unRegisterCallback);
        // Set before deleteToken so that onResult has a target; DeleteTokenCallback is a static
        // nested class and cannot reach resultCallback by itself.
        deleteTokenCallback.setCallback(this.resultCallback);
        HeyTapUPSHwDeleteTokenApi hwApi = new HeyTapUPSHwDeleteTokenApi();
        hwApi.deleteToken(appId, deleteTokenCallback);
    }


    /**
     * One instance serves every switch request; it only logs the status code and reports nothing
     * back to the caller.
     */
    private static class SwitchStatusCallBack implements EnableReceiveNormalMsgHandler, EnableReceiveNotifyMsgHandler {
        @Override
        public void onResult(int i) {
            HeyTapUPSDebugLogUtils.logD(TAG, "Hw switch notify status result status :" + i);
        }

    }

    private static class DeleteTokenCallback implements DeleteTokenHandler {

        private HeyTapUPSResultCallback callback;

        @Override
        public void onResult(int i) {
            // Result 0 is reported as a successful unregistration; any other code as a failure
            // with an empty message. setCallback must have run first, or callback is null here.
            if (i == 0) {
                HeyTapUPSDebugLogUtils.logD(TAG, "DeleteTokenCallback success");
                callback.onUnregisterSuccess("huawei");
            } else {
                // un register failed callback
                callback.onUnregisterFailed("");
                HeyTapUPSDebugLogUtils.logD(TAG, "DeleteTokenCallback failed");
            }
        }

        public void setCallback(HeyTapUPSResultCallback callback) {
            this.callback = callback;
        }
    }
}
