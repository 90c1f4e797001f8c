/*
 * Waits for an incoming SMS verification code on behalf of the web page. It registers a listener
 * with the shared device-status manager, keyed by the fragment's hash code, and answers the page
 * with either the code or a failure. It unregisters that key after answering. A lifecycle observer
 * on the activity calls the manager's destroyReceiver when the activity is destroyed.
 */
package com.platform.usercenter.uws.executor.android_basic;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.core.exception.UwsHandleException;
import com.platform.usercenter.uws.core.exception.UwsNotGrantException;
import com.platform.usercenter.uws.core.exception.UwsNotImplementException;
import com.platform.usercenter.uws.core.exception.UwsParamException;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;
import com.platform.usercenter.uws.util.DeviceStatusManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 获取短信验证码
 */
@JsApi(method = "onStartSmsCode", product = "vip")
@Keep
@UwsSecurityExecutor(permissionType = 4, score = 80)
public final class ReadSmsExecutor extends UwsBaseExecutor {

    public ReadSmsExecutor() {
    }

    @Override
    protected void executeDate(IUwsFragmentInterface fragmentInstance, JsApiObject data, IJsApiCallback callback) throws JSONException, IllegalArgumentException, UwsHandleException, UwsParamException, UwsNotImplementException, UwsNotGrantException {
        // With no fragment there is no key and no activity to use, so the page gets a plain
        // failure and nothing is registered.
        if (fragmentInstance == null) {
            invokeFail(callback);
            return;
        }

        // codeLength defaults to 6 when the page leaves it out, and it is passed to registerSms
        // together with the key.
        int codeLength = data.getInt("codeLength", 6);
        int hashCode = fragmentInstance.hashCode();
        // unRegisterSms is called with the key before registerSms, so a repeated call from the
        // same fragment clears that key before adding its new listener.
        DeviceStatusManager.get(BaseApp.mContext).unRegisterSms(hashCode );
        DeviceStatusManager.get(BaseApp.mContext).registerSms(hashCode, codeLength, (code, smsCode) -> {
            // The listener only sends a success when it gets a non-empty code together with its
            // own key. For example, with key 12345, the callback (12345, "482910") sends
            // {"smsCode":"482910"}, while any other key or an empty code sends a failure.
            if (!TextUtils.isEmpty(smsCode) && hashCode == code) {
                JSONObject jsonSmsContent = new JSONObject();
                try {
                    jsonSmsContent.put("smsCode", smsCode);
                    invokeSuccess(callback, jsonSmsContent);
                } catch (JSONException e) {
                    UCLogUtil.e("ReadSmsExecutor", e);
                    invokeFail(callback);
                } finally {
                    // Both branches unregister the key after answering the page, whether building
                    // the JSON succeeded or threw.
                    DeviceStatusManager.get(BaseApp.mContext).unRegisterSms(hashCode);
                }
            } else {
                invokeFail(callback);
                DeviceStatusManager.get(BaseApp.mContext).unRegisterSms(hashCode);
            }
        });

        // destroyReceiver is called without any key, unlike unRegisterSms. A new observer is added
        // to the activity on each call of this method.
        fragmentInstance.getActivity().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                DeviceStatusManager.get(BaseApp.mContext).destroyReceiver();
            }
        });
    }

}
