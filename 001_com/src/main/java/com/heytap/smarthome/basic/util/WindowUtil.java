package com.heytap.smarthome.basic.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window helpers for web pages: a device page may ask to keep the screen on while it is shown.
 */
public final class WindowUtil {
    public static final WindowUtil INSTANCE = new WindowUtil();

    private WindowUtil() {
    }

    /**
     * The flag lasts while this window is shown. Nothing here clears it except a call with false,
     * so the page must make that call when it stops asking.
     */
    public void updateScreenWakeLock(boolean keepScreenOn, Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (keepScreenOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
