package com.platform.usercenter.tools.os;

/**
 * ColorOS 版本号 (系统属性 ro.build.version.opporom 的 "V<major>.<minor>" 换成的代号); 非 ColorOS 为 0
 */
public class UCOSVersionUtil {
    private static Integer sCode;

    /**
     * Parsed once and cached for the process; a failed read caches 0.
     */
    public static int getOSVersionCode() {
        if (sCode == null) {
            sCode = parse(systemProperty("ro.build.version.opporom"));
        }
        return sCode;
    }

    /**
     * E.g. "V7.1" gives 18 and "V12.0" gives 21; minors from 11 up are ignored ("V11.3" gives 19);
     * text that is not a number gives 0.
     */
    static int parse(String version) {
        if (version == null) {
            return 0;
        }
        String v = version.trim();
        if (v.startsWith("V") || v.startsWith("v")) {
            v = v.substring(1);
        }
        try {
            String[] parts = v.split("\\.");
            int major = Integer.parseInt(parts[0]);
            int minor = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
            // 代号: V3.0=6, V5.0=12, V6.0=14, V7.0=17, V11=19 ... (每个大版本的首个代号)
            if (major >= 11) return 19 + (major - 11) * 2;
            if (major == 7) return 17 + minor;
            if (major == 6) return 14 + minor;
            if (major == 5) return 12 + minor;
            if (major == 3) return 6 + minor;
            return major;
        } catch (Exception e) {
            return 0;
        }
    }

    private static String systemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class).invoke(null, key);
        } catch (Throwable t) {
            return null;
        }
    }
}
