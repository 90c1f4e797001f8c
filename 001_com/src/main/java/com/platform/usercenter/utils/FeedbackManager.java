/*
 * Thin wrapper over the feedback SDK that opens its screen from an activity and enables its
 * notifications. Notifications are skipped when UCRuntimeEnvironment.sIsExp is set.
 */
package com.platform.usercenter.utils;

import android.app.Activity;
import android.content.Context;

import com.customer.feedback.sdk.FeedbackHelper;
import com.platform.usercenter.app.UCRuntimeEnvironment;

public class FeedbackManager {

    public static void openFeedback(Activity context) {
        FeedbackHelper.openFeedback((Context) context);
    }

    public static void enableNotify(Context context) {
        if (UCRuntimeEnvironment.sIsExp) {
            return;
        }
        new FeedbackHelper(context.getApplicationContext()).enableNotify(true);
    }
}
