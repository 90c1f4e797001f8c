package com.heytap.nearx.uikit.utils;

import java.lang.reflect.Method;

/**
 * Facts about the device the kit adapts to: the ColorOS version code (0 off ColorOS, as here).
 */
public final class NearDeviceUtil {
    /**
     * -1 means not yet read. After the first call the result, 0 included, is kept for the life of
     * the process.
     */
    private static int sOsVersionCode = -1;

    private NearDeviceUtil() {
    }

    /** The ColorOS version code from the system property ro.build.version.oplusrom / opporom; 0 when absent. */
    public static int getOsVersionCode() {
        if (sOsVersionCode < 0) {
            sOsVersionCode = parse(systemProperty("ro.build.version.oplusrom"));
            // Falls back to the other property only when the first gives no version.
            if (sOsVersionCode == 0) {
                sOsVersionCode = parse(systemProperty("ro.build.version.opporom"));
            }
        }
        return sOsVersionCode;
    }

    private static int parse(String version) {
        if (version == null) {
            return 0;
        }
        // Example: "v11.2" becomes "11.2", and the leading digits then give 11. Text with no
        // leading digits gives 0.
        String v = version.trim().toUpperCase();
        if (v.startsWith("V")) {
            v = v.substring(1);
        }
        int end = 0;
        while (end < v.length() && Character.isDigit(v.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(v.substring(0, end));
    }

    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            // A reflection failure or an empty value reads as absent, so the version becomes 0.
            return value == null || value.isEmpty() ? null : value;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
