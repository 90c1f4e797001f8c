package com.platform.usercenter.tools.os;

/**
 * 读系统属性 (android.os.SystemProperties), 读不到时为默认值
 */
public class SystemPropertyUtils {

    /**
     * Uses reflection because the class is hidden from apps; any failure, including a missing
     * class, returns defValue.
     */
    public static String get(String key, String defValue) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object value = c.getMethod("get", String.class, String.class).invoke(null, key, defValue);
            return value == null ? defValue : (String) value;
        } catch (Throwable t) {
            return defValue;
        }
    }
}
