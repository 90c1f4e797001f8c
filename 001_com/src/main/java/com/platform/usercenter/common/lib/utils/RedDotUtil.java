package com.platform.usercenter.common.lib.utils;

import android.content.Context;

/** The number the usercenter shows as a red dot (unread account messages), kept in its preferences. */
public class RedDotUtil {
    private static final String PREF_NAME = "usercenter_red_dot";
    private static final String KEY_COUNT = "count";

    public static void update(Context context, int count) {
        // Negative counts are stored as 0; apply() writes asynchronously.
        context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putInt(KEY_COUNT, Math.max(0, count)).apply();
    }
}
