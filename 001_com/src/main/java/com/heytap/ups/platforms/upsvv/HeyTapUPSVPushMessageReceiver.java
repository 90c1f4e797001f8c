/*
 * Receives registration ids from the vivo push SDK and forwards them, tagged PLATFORM_VV, to the
 * result callback held by the HeyTapUPSVPushManager singleton.
 */
package com.heytap.ups.platforms.upsvv;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.ups.callback.HeyTapUPSResultCallback;
import com.heytap.ups.model.OplusConstants;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 *HeyTapUPSVPushMessageReceiver to receive messages from push service.
 *
 */
public class HeyTapUPSVPushMessageReceiver extends OpenClientPushMessageReceiver {

    private static final String TAG = "HeyTapUPSVPushMessageReceiver";

    @Override
    public void onReceiveRegId(Context context, String regId) {
        HeyTapUPSDebugLogUtils.d(TAG, "onReceiveRegId :" + regId);

        HeyTapUPSResultCallback vivoResultCallback = HeyTapUPSVPushManager.getInstance().getCallBack();

        // Before init has stored a callback there is nowhere to report, so the id is only logged.
        if (vivoResultCallback == null) {
            HeyTapUPSDebugLogUtils.d(TAG, "onReceiveRegId : call back is null .");
            return;
        }

        // A null or empty id is reported as a registration failure rather than a success.
        if (TextUtils.isEmpty(regId)) {
            HeyTapUPSDebugLogUtils.d(TAG, "onReceiveRegId : registerID is empty ");
            vivoResultCallback.onRegisterFailed("registerID is empty");
        } else {
            vivoResultCallback.onRegisterSuccess(OplusConstants.PLATFORM_VV, regId);
        }
    }
}
