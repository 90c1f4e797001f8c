package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

/** Night-mode helpers of the NearX kit. */
public class NearDarkModeUtil {
    public static final NearDarkModeUtil INSTANCE = new NearDarkModeUtil();

    public static boolean isNightMode(Context context) {
        // A null context counts as day mode.
        if (context == null) {
            return false;
        }
        // Only the night bits count, so an undefined night mode reads as day.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static void setForceDarkAllow(View view, boolean allow) {
        // setForceDarkAllowed exists from API 29; earlier devices and null views are skipped.
        if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(allow);
        }
    }
}
