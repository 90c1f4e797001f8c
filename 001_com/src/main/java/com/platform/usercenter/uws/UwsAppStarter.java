package com.platform.usercenter.uws;

import android.content.Context;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Start-up of the uws library: its application context and debug switch (logs on in debug).
 */
public class UwsAppStarter {
    private static Context sContext;
    private static boolean sDebug;

    public static void setContext(Context context) {
        // The application context is stored so no Activity is kept alive by this static field. A
        // null context throws here.
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    /**
     * This also switches UCLogUtil logging, so debug mode and logging stay in step.
     */
    public static void setDebug(boolean debug) {
        sDebug = debug;
        UCLogUtil.setOpenLog(debug);
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
