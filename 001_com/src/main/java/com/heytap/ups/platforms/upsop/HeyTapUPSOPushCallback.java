/*
 * Adapts the OPush SDK's result callbacks to a HeyTapUPSResultCallback. Register and unregister
 * results are logged and then turned into success or failure calls tagged with
 * OplusConstants.PLATFORM_OP. Push status, notification status, push time and error results are
 * ignored. The target callback is set once through setHeyTapUPSCallback, and until then results
 * are only logged.
 */
package com.heytap.ups.platforms.upsop;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.model.OplusConstants;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

/**
 *
 * HeyTapUPSOPushCallback
 * OPush 注册结果回调
 *
 */
class HeyTapUPSOPushCallback implements ICallBackResultService {

    private static final String TAG = "HeyTapUPSOPushCallback";

    /**
     * Holds the first non-null callback given to setHeyTapUPSCallback; it is null until then.
     */
    private HeyTapUPSResultCallback mHeyTapUPSResultCallback;

    @Override
    public void onGetPushStatus(int code, int status) {

    }

    @Override
    public void onGetNotificationStatus(int code, int status) {

    }

    @Override
    public void onRegister(int code, String content) {

        HeyTapUPSDebugLogUtils.d(TAG, "onRegister code : " + code + " content :" + content);

        if (mHeyTapUPSResultCallback == null) {
            return;
        }
        // Code 0 counts as success. The content is passed on as the registration id on success and
        // as the failure message otherwise; for example, code 0 with content "abc" gives
        // onRegisterSuccess(PLATFORM_OP, "abc").
        if (code == 0) {
            mHeyTapUPSResultCallback.onRegisterSuccess(OplusConstants.PLATFORM_OP, content);
        } else {
            mHeyTapUPSResultCallback.onRegisterFailed(content);
        }
    }

    @Override
    public void onUnRegister(int code) {
        HeyTapUPSDebugLogUtils.d(TAG, "onRegister code : " + code);

        if (mHeyTapUPSResultCallback == null) {
            return;
        }
        if (code == 0) {
            mHeyTapUPSResultCallback.onUnregisterSuccess(OplusConstants.PLATFORM_OP);
        } else {
            // The SDK gives no text for an unregister failure here, so an empty string is passed.
            mHeyTapUPSResultCallback.onUnregisterFailed("");
        }
    }

    @Override
    public void onSetPushTime(int code, String content) {

    }

    @Override
    public void onError(int code, String content) {

    }

    public void setHeyTapUPSCallback(HeyTapUPSResultCallback mHeyTapUPSResultCallback) {
        // Only the first non-null callback is kept, so later calls leave it unchanged, including a
        // register call with a different callback.
        if (this.mHeyTapUPSResultCallback == null) {
            this.mHeyTapUPSResultCallback = mHeyTapUPSResultCallback;
        }
    }
}
