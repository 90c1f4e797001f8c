/*
 * Holds one static Context for the whole process. init stores the application context of whatever
 * Context it is given. getContext returns that value and logs an error when init has not run yet,
 * in which case it returns null. getApplication casts the same value to Application.
 */
package com.heytap.store.config;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * ContextGetter 全局唯一Context获取类
 */
public class ContextGetter {
    private static Context sContext;

    private static void checkContextIsApplication(Context context) {
        if (sContext != null || !(context instanceof Application)) {
            throw new IllegalStateException("Context can be only initialized by Application class once.");
        }
    }

    public static boolean checkContextIsNull() {
        if (sContext == null) {
            Log.e("ContextGetter", "Please invoke 'init' method in 'onCreate' of Application class.");
            return true;
        }
        return false;
    }

    /**
     * If init has not run, the cast of null gives null rather than throwing.
     */
    public static Application getApplication() {
        return (Application) getContext();
    }

    public static Context getContext() {
        checkContextIsNull();
        return sContext;
    }

    /**
     * Each call replaces the stored Context, and a null argument throws on getApplicationContext.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
