package com.heytap.nearx.uikit.utils;

import java.lang.reflect.Method;

/** The ColorOS version code of the device (from ro.build.version.opporom); 0 when the device is no ColorOS one. */
public final class NearDeviceUtil {
    private static Integer osVersionCode;

    private NearDeviceUtil() {
    }

    public static synchronized int getOsVersionCode() {
        if (osVersionCode == null) {
            int code = 0;
            try {
                Class<?> sp = Class.forName("android.os.SystemProperties");
                Method get = sp.getMethod("get", String.class, String.class);
                String v = (String) get.invoke(null, "ro.build.version.opporom", "");
                if (v != null && v.startsWith("V")) {
                    String major = v.substring(1).split("\\.")[0];
                    code = Integer.parseInt(major);
                }
            } catch (Throwable ignored) {
                code = 0;
            }
            osVersionCode = code;
        }
        return osVersionCode;
    }
}
