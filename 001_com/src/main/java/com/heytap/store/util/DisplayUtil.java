package com.heytap.store.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and unit conversions for the store pages.
 */
public class DisplayUtil {

    private static Context app() {
        Context c = com.heytap.store.ContextGetter.getContext();
        // Tries the store's context first, then the config one.
        return c != null ? c : com.heytap.store.config.ContextGetter.getContext();
    }

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : app();
        // With no context at all, the system's display metrics are used.
        return c != null ? c.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds non-negative results to the nearest pixel: 10dp at density 2.75 is
        // 27.5 + 0.5, which gives 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dip2px(null, dp);
    }

    public static int dip2px(int dp) {
        return dip2px(null, (float) dp);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int px2dip(Context context, int px) {
        return px2dip(context, (float) px);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        return (int) (px / metrics(context).scaledDensity + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    /** Converts a size drawn for a 360dp-wide screen to this screen's pixels. */
    public static int px2px(float px) {
        DisplayMetrics m = metrics(null);
        // Density cancels, leaving px * widthPixels / 1080, so input is pixels of a 1080-px (360dp
        // × 3) design: 30 on a screen 1440 px wide gives 40.
        return (int) (px * m.widthPixels / (360f * m.density) * m.density / 3f + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        Context c = context != null ? context : app();
        if (c == null) return 0;
        int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the platform names no such dimension, 24dp is assumed.
        return id > 0 ? c.getResources().getDimensionPixelSize(id) : dip2px(c, 24);
    }

    public static int getStatusBarHeight() {
        return getStatusBarHeight(null);
    }

    public static int getNavigationBarHeight(Context context) {
        Context c = context != null ? context : app();
        if (c == null) return 0;
        int id = c.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // The platform value is read whether or not a bar is actually shown; 0 only when the
        // dimension is missing.
        return id > 0 ? c.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getNavigationBarHeight() {
        return getNavigationBarHeight(null);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(null);
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(null);
    }

    public static int getFullScreenHeight() {
        // The window height plus the navigation bar height.
        return getScreenHeight(null) + getNavigationBarHeight();
    }

    public static float getScreenDensity(Context context) {
        return metrics(context).density;
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    /** Screen diagonal in inches. */
    public static double getScreenSize(Context context) {
        DisplayMetrics m = metrics(context);
        // Uses the dpi the display reports on each axis: 1080×2400 px at 400 dpi gives about 6.6
        // inches.
        double w = m.widthPixels / (double) m.xdpi, h = m.heightPixels / (double) m.ydpi;
        return Math.sqrt(w * w + h * h);
    }

    public static boolean isPad() {
        Context c = app();
        // A LARGE or XLARGE screen layout counts as a pad.
        return c != null && (c.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPadWindow() {
        return isPad();
    }

    public static boolean isFoldWindow() {
        return false;
    }

    public static boolean isInMagicWindow() {
        return false;
    }

    public static boolean isRealSpitWindow() {
        return false;
    }

    public static boolean needSplitWindow() {
        return isPad();
    }

    public static void setActivityScreenOrientation(Activity activity) {
        // Phones are locked to portrait; pads keep their orientation.
        if (activity != null && !isPad()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
