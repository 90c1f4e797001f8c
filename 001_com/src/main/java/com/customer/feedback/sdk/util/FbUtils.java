package com.customer.feedback.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.customer.feedback.sdk.receiver.FbEventReceiver;

/** Intents between the feedback page's process and the app's receivers. */
public class FbUtils {
    public static final String ACTION_FB_EVENT = "com.customer.feedback.sdk.action.FB_EVENT";

    public static String getStringFromIntent(Intent intent, String key, String defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            String value = intent.getStringExtra(key);
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** Hands the bundle to the app's FbEventReceiver (in the app's own package only). */
    public static void sendBroadcastToFbReceiver(Context context, Bundle bundle) {
        Intent intent = new Intent(ACTION_FB_EVENT);
        // setClass makes the intent explicit, so only FbEventReceiver receives it.
        intent.setClass(context, FbEventReceiver.class);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }
}
