/*
 * Reads BuildConfig constants by field name through ReflectHelp, using a lazily created singleton
 * that holds no state.
 */
package com.heytap.smarthome.util;

import com.heytap.smarthome.app.BuildConfig;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ReflectHelp;

public class BuildConfigUtils {

    private static volatile BuildConfigUtils sInstance;

    private BuildConfigUtils() {
    }

    public static BuildConfigUtils getInstance() {
        // Double-checked locking on a volatile field creates exactly one instance, even when
        // several threads make the first call at once.
        if (sInstance == null) {
            synchronized (BuildConfigUtils.class) {
                if (sInstance == null) {
                    sInstance = new BuildConfigUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Any failure, such as a missing field or a null or non-Integer value, is logged and yields
     * -1, which callers cannot tell apart from a real -1.
     */
    public int getInt(String key) {
        int result = -1;
        try {
            result = (int) ReflectHelp.getFieldValue(BuildConfig.class, null, key);
        } catch (Throwable throwable) {
            LogUtil.w("BuildConfig", "getInt error: " + key);
        }
        return result;
    }

    /**
     * A failed lookup is logged and yields an empty string, while a field holding null is returned
     * as null.
     */
    public String getString(String key) {
        String result = "";
        try {
            result = (String) ReflectHelp.getFieldValue(BuildConfig.class, null, key);
        } catch (Throwable throwable) {
            LogUtil.w("BuildConfig", "getString error: " + key);
        }
        return result;
    }
}
