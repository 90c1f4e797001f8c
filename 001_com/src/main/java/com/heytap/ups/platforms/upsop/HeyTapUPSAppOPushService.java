/*
 * Receives data messages from the push service through DataMessageCallbackService, passes each one
 * to the base class handler, and then writes the message to the debug log.
 */
package com.heytap.ups.platforms.upsop;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.heytap.ups.utils.HeyTapUPSDebugLogUtils;

/**
 *
 * HeyTapUPSAppOPushService
 *
 */
public class HeyTapUPSAppOPushService extends DataMessageCallbackService {

    private static final String TAG = "HeyTapUPSAppOPushService";

    @Override
    public void processMessage(Context appContext, DataMessage appMessageCallback) {
        // The base handler runs first, so the log line is reached only after it returns normally.
        super.processMessage(appContext, appMessageCallback);
        HeyTapUPSDebugLogUtils.d(TAG, "processMessage  message" + appMessageCallback.toString());
    }
}
