package okhttp3.httpdns.utils;

import java.lang.reflect.Method;

/** android.os.SystemProperties, read by reflection (it is hidden API). */
public class SystemPropertiesReflect {

    public static String get(String key, String def) {
        // Any failure, such as the class missing off device or access refused, returns def.
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
