/*
 * A chain of handlers, linked through setNextLogger, where each handler opens one page. logMessage
 * runs jump on every handler whose level is at most the requested level, then passes the same
 * request down the chain.
 */
package com.platform.usercenter.account.presentation.google;

import android.app.Activity;
import android.os.Bundle;

import java.lang.ref.SoftReference;

public abstract class AbstractJump {
    public static int BITHDAY = 1;
    public static int PASSWORD = 2;
    public static int MOBILE = 3;

    protected int level;
    protected AbstractJump nextLogger;
    private SoftReference<Activity> softReference;

    public void logMessage(int level, Activity activity, Bundle bundle) {
        softReference = new SoftReference<>(activity);
        // If handlers are built with levels 1, 2 and 3 and the request level is MOBILE (3), all
        // three jump, so one call can start several pages.
        if (this.level <= level
                && softReference != null && softReference.get() != null) {
            jump(softReference.get(), bundle);

        }
        if (nextLogger != null) {
            nextLogger.logMessage(level, activity, bundle);
        }
    }


    /**
     * set next logger to form a chain
     *
     * @param nextLogger next logger
     */
    public void setNextLogger(AbstractJump nextLogger) {
        this.nextLogger = nextLogger;
    }

    /**
     * open the target page
     *
     * @param activity activity
     * @param bundle   bundle
     */
    protected abstract void jump(Activity activity, Bundle bundle);

}
