package com.oplus.compat.utils.util;

import android.content.Context;

/** Holds the application context the compat wrappers work with. */
public final class AdapterHelper {
    private static volatile Context sContext;

    private AdapterHelper() {
    }

    public static void init(Context context) {
        // Keeps the application context when there is one, so an Activity is not held by the
        // static field. Passing null clears the context.
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    /** @return true when running on an OPlus ROM that carries the framework extensions */
    public static boolean isOplusRom() {
        try {
            // The class being present is the whole test; no OS version is checked.
            Class.forName("com.oplus.content.OplusFeatureConfigManager");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
