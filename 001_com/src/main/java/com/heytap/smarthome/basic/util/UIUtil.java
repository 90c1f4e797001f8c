package com.heytap.smarthome.basic.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class UIUtil {

    /**
     * Bound to the main looper when the class loads, so posts from any thread run on the main
     * thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static int dip2px(Context context, float dp) {
        float density = density(context);
        // Rounds to the nearest pixel for non-negative values: 10 dp at density 2.75 is 27.5 +
        // 0.5, which gives 28 px.
        return (int) (dp * density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, int px) {
        return px2dip(context, (float) px);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int px2dip(Context context, float px) {
        float density = density(context);
        // The inverse: 28 px at density 2.75 is 10.18 + 0.5, which gives 10 dp.
        return (int) (px / density + 0.5f);
    }

    public static float getDensity(Context context) {
        return density(context);
    }

    private static float density(Context context) {
        // Without a context the system resources are used; they follow the device display, not the
        // app's configuration.
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics().density;
    }

    private static DisplayMetrics metrics(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 24 dp when the platform dimen is missing.
        return id > 0 ? res.getDimensionPixelSize(id) : dip2px(context, 24f);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // The dimen's value even when no navigation bar is shown; 0 only when the platform has no
        // such dimen.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isShownNeNavigationButton() {
        return false;
    }

    public static boolean isNightMode(Context context) {
        if (context == null) {
            return false;
        }
        // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_UNDEFINED counts as day.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static int getNightModeLevel(Context context) {
        return isNightMode(context) ? 1 : 0;
    }

    public static int getAlphaColor(int color, float alpha) {
        // Alpha is 0..1 and clamped. For example, 0.5 gives 127 after truncation. The colour's own
        // alpha is dropped.
        int a = Math.max(0, Math.min(255, (int) (alpha * 255)));
        return Color.argb(a, Color.red(color), Color.green(color), Color.blue(color));
    }

    /** Pushes the view down below the status bar. */
    public static void revisePadding(Context context, View view) {
        if (view == null) {
            return;
        }
        // Adds to the current top padding, so calling it twice pushes the view down twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    /** Keeps the text size in dp so large font settings don't break the layout. */
    public static void adaptTextView(Context context, TextView textView) {
        if (textView == null || context == null) {
            return;
        }
        // getTextSize is in px, already scaled by fontScale. For example, 14 sp at density 3 and
        // font scale 1.3 is 54.6 px, set back to 42 px.
        float scaled = textView.getTextSize();
        float fontScale = context.getResources().getConfiguration().fontScale;
        // Only scales above 1 are undone, and each further call divides again.
        if (fontScale > 1f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaled / fontScale);
        }
    }

    public static void post(Runnable runnable) {
        sMainHandler.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs inline and finishes before this returns; from other
        // threads it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }

    public static void postTaskSafely(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void postTaskSafelyDelay(Runnable runnable, long delayMillis) {
        // Always queued, even on the main thread; removeTask cancels it only while it is still
        // pending.
        sMainHandler.postDelayed(runnable, delayMillis);
    }

    public static void removeTask(Runnable runnable) {
        sMainHandler.removeCallbacks(runnable);
    }
}
