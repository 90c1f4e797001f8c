package com.smarthome.player.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import com.heytap.smarthome.basic.util.AppUtil;

/**
 * Posting to the main thread, strings and dp sizes for the player.
 */
public class UiUtil {
    /**
     * Bound to the main looper, so every posted or delayed task runs on the UI thread.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread: at once when already there, else posted. */
    public static void postTaskSafely(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sHandler.post(task);
        }
    }

    public static void postTaskSafelyDelay(Runnable task, long delayMillis) {
        // Always posted, even from the main thread; removeTask with the same Runnable cancels it
        // if it hasn't run yet.
        sHandler.postDelayed(task, delayMillis);
    }

    public static void removeTask(Runnable task) {
        sHandler.removeCallbacks(task);
    }

    public static String getString(int resId) {
        return AppUtil.getAppContext().getString(resId);
    }

    public static float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                AppUtil.getAppContext().getResources().getDisplayMetrics());
    }

    public static int dipToPx(float dp) {
        // Rounds to the nearest pixel: 1.5dp at density 3 is 4.5px, giving 5.
        return (int) (dp2px(dp) + 0.5f);
    }
}
