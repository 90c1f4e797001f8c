package com.heytap.ups.callback;

import android.content.Context;

import com.heytap.ups.app.ThreadHelper;
import com.heytap.ups.http.httpcallback.HeyTapUPSHttpRequestCallback;
import com.heytap.ups.model.result.HeyTapUPSRegisterResult;
import com.heytap.ups.model.result.HeyTapUPSUnRegisterResult;
import com.heytap.ups.task.HeyTapUPSRegisterTask;
import com.heytap.ups.task.HeyTapUPSUnRegisterTask;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

/**
 * Joins a maker's push platform to the UPS server: when the platform hands its token over, the token is
 * registered with the UPS server (HeyTapUPSRegisterTask) and the app is told the UPS registration id; when
 * the platform lets go, the UPS registration is dropped (HeyTapUPSUnRegisterTask).
 */
public class HeyTapUPSResultCallbackImpl implements HeyTapUPSResultCallback {
    private static final String TAG = "HeyTapUPSResultCallbackImpl";
    private final Context mAppContext;
    private final boolean mIsSupportOpush;
    private final String mUserRegion;
    private String mSignKey;
    /**
     * Both app callbacks may be null, and every path checks before telling the app.
     */
    private HeyTapUPSRegisterCallBack mRegisterCallBack;
    private HeyTapUPSUnRegisterCallback mUnRegisterCallBack;

    public HeyTapUPSResultCallbackImpl(Context appContext, boolean isSupportOpush, String userRegion) {
        mAppContext = appContext;
        mIsSupportOpush = isSupportOpush;
        mUserRegion = userRegion;
    }

    /**
     * signKey signs both the register and the later unregister request. Set it before the platform
     * reports, because the tasks read it when they are built.
     */
    public void setRegisterCallBack(Context context, String signKey, HeyTapUPSRegisterCallBack callBack) {
        mSignKey = signKey;
        mRegisterCallBack = callBack;
    }

    public void setUnRegisterCallBack(HeyTapUPSUnRegisterCallback callBack) {
        mUnRegisterCallBack = callBack;
    }

    @Override
    public void onRegisterSuccess(String platform, String token) {
        HeyTapUPSDebugLogUtils.d(TAG, "platform " + platform + " registered");
        // The UPS register runs on the background pool. mSignKey and the region are read now, when
        // the task is built.
        ThreadHelper.executeOnPool(new HeyTapUPSRegisterTask(mAppContext, token, mSignKey,
                new HeyTapUPSHttpRequestCallback<HeyTapUPSRegisterResult>() {
                    @Override
                    public void onRequestFinished(HeyTapUPSRegisterResult result) {
                        if (mRegisterCallBack != null) {
                            // Success means server code 0. The UPS id is passed on whatever the
                            // code is.
                            mRegisterCallBack.onRegisterFinished(result.getCode() == 0, result.getUpsRegisterID());
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message) {
                        if (mRegisterCallBack != null) {
                            // When the request fails, the app gets the message where the id would
                            // be, and the code is dropped.
                            mRegisterCallBack.onRegisterFinished(false, message);
                        }
                    }
                }, mIsSupportOpush, mUserRegion));
    }

    @Override
    public void onRegisterFailed(String reason) {
        HeyTapUPSDebugLogUtils.d(TAG, "platform register failed: " + reason);
        if (mRegisterCallBack != null) {
            // A platform failure never reaches the UPS server.
            mRegisterCallBack.onRegisterFinished(false, reason);
        }
    }

    @Override
    public void onUnregisterSuccess(String platform) {
        // The UPS registration is dropped only after the platform has let go.
        ThreadHelper.executeOnPool(new HeyTapUPSUnRegisterTask(mAppContext,
                new HeyTapUPSHttpRequestCallback<HeyTapUPSUnRegisterResult>() {
                    @Override
                    public void onRequestFinished(HeyTapUPSUnRegisterResult result) {
                        if (mUnRegisterCallBack != null) {
                            // The server's numeric code reaches the app as the message text.
                            mUnRegisterCallBack.unRegisterFinished(result.isSuccess(), String.valueOf(result.getCode()));
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message) {
                        if (mUnRegisterCallBack != null) {
                            mUnRegisterCallBack.unRegisterFinished(false, message);
                        }
                    }
                }, mSignKey, mIsSupportOpush, mUserRegion));
    }

    @Override
    public void onUnregisterFailed(String reason) {
        if (mUnRegisterCallBack != null) {
            mUnRegisterCallBack.unRegisterFinished(false, reason);
        }
    }
}
