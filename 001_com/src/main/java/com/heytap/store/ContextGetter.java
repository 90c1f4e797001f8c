/*
 * Keeps one process-wide Context, set by init and handed out by getContext and getApplication.
 */
package com.heytap.store;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class ContextGetter {
    private static Context context;

    private static void checkContext(Context context) {
        if (ContextGetter.context == null &&
                context instanceof Application) {
            return;
        }
        throw new IllegalStateException
                ("Context can be only initialized by Application class once.");
    }

    /**
     * Overwrites any earlier value without checks.
     */
    public static void init(Context context) {
        ContextGetter.context = context;
    }

    /**
     * If init has not run, this only logs an error and returns null.
     */
    public static Context getContext() {
        checkInitialized();
        return context;
    }

    /**
     * @return Application
     */
    public static Application getApplication() {
        // Casts directly, so a context passed to init that is not an Application throws
        // ClassCastException here.
        return (Application) getContext();
    }

    private static void checkInitialized() {
        if (context == null) {
            Log.e(ContextGetter.class.getSimpleName(), "Please invoke 'init' method in 'onCreate' of Application class.");
        }
    }

}
