// Stand-in for the MSP base SDK's com.heytap.msp.sdk.base.common.log.MspLog (its log wrapper), onto android.util.Log.
package com.heytap.msp.sdk.base.common.log;

import android.util.Log;

public class MspLog {
    private static boolean sDebug = false;

    public static void init() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean getDebug() {
        return sDebug;
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void iIgnore(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, java.util.function.Supplier<String> msg) {
        Log.d(tag, String.valueOf(msg.get()));
    }

    public static void e(Throwable e) {
        Log.e("MspLog", String.valueOf(e), e);
    }
}
