package com.heytap.smarthome.domain.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.smarthome.basic.util.AppUtil;

/**
 * A preferences file of its own for large values (ignored devices, cached lists, long-connection ids), so they
 * do not slow down the main preferences.
 */
public class BigSPUtil {

    private static final String NAME = "smarthome_big_sp";
    private static volatile SharedPreferences sPrefs;

    public static void init(Context context) {
        // Prefers the application context, so a passed activity is not held by the static field.
        Context ctx = context != null ? context.getApplicationContext() : null;
        sPrefs = (ctx != null ? ctx : context).getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        // Initialises lazily from the app context when init was never called.
        if (sPrefs == null) {
            init(AppUtil.getAppContext());
        }
        return sPrefs;
    }

    public static String queryValue(String key) {
        return prefs().getString(key, null);
    }

    public static void keepShared(String key, String value) {
        // apply() writes to disk asynchronously, but a read right after already sees the new value
        // in memory.
        prefs().edit().putString(key, value).apply();
    }
}
