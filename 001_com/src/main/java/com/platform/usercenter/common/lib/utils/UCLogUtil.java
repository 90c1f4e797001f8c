package com.platform.usercenter.common.lib.utils;

import android.util.Log;

/**
 * 用户中心日志
 */
public class UCLogUtil {
    private static final String DEFAULT_TAG = "UserCenter";
    private static boolean sOpenLog = true;

    /**
     * Reports the switch that gates d() and i() only.
     */
    public static boolean getDecideResult() {
        return sOpenLog;
    }

    public static void setOpenLog(boolean openLog) {
        sOpenLog = openLog;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sOpenLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sOpenLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    /**
     * w() and e() ignore sOpenLog and always log.
     */
    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable e) {
        Log.e(DEFAULT_TAG, "", e);
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, "", e);
    }

    public static void detailI(String msg) {
        // Same as i(msg): default tag, gated by sOpenLog.
        i(DEFAULT_TAG, msg);
    }

    public static void detailE(String msg) {
        e(DEFAULT_TAG, msg);
    }
}
