/*
 * Receives data messages through CompatibleDataMessageCallbackService, forwards each one to the
 * base handler with the application context, and logs it.
 */
package com.heytap.ups.platforms.upsop;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

/**
 *
 * HeyTapUPSOPushService
 *
 */
public class HeyTapUPSOPushService extends CompatibleDataMessageCallbackService {

    private static final String TAG = "HeyTapUPSOPushService";

    @Override
    public void processMessage(Context appContext, DataMessage appMessageCallback) {
        // The application-wide context is passed rather than the service's own context.
        super.processMessage(appContext.getApplicationContext(), appMessageCallback);
        HeyTapUPSDebugLogUtils.d(TAG, "processMessage  message" + appMessageCallback.toString());
    }
}
