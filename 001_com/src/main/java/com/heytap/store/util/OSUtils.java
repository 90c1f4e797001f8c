package com.heytap.store.util;

import android.os.Build;

import java.lang.reflect.Method;

/** The ROM the device runs (ColorOS and its version, or the plain Android build). */
public final class OSUtils {
    private OSUtils() {
    }

    /**
     * SystemProperties is a hidden class, reached by reflection. Any failure gives "", so callers
     * then see the plain Android build.
     */
    private static String prop(String key) {
        try {
            Class<?> sp = Class.forName("android.os.SystemProperties");
            Method get = sp.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getRomType() {
        return prop("ro.build.version.opporom").isEmpty() ? "Android" : "ColorOS";
    }

    public static String getRomVersion() {
        String v = prop("ro.build.version.opporom");
        return v.isEmpty() ? Build.VERSION.RELEASE : v;
    }
}
