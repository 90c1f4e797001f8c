package com.heytap.smarthome.api.autoscan.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers of the scan module: the OS's vendor-IE Wi-Fi calls are reached by name.
 */
public class ReflectHelp {

    public static Method getMethod(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
        Method method = cls.getMethod(name, types);
        method.setAccessible(true);
        return method;
    }

    public static Object invoke(Object obj, String methodName) throws Exception {
        return invoke(obj, methodName, new Class[0], new Object[0]);
    }

    public static Object invoke(Object obj, String methodName, Class<?>[] paramTypes, Object[] args) throws Exception {
        return getMethod(obj.getClass(), methodName, paramTypes).invoke(obj, args);
    }

    public static Object getFieldValue(Class<?> cls, Object obj, String fieldName) throws Exception {
        Field field = cls.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    public static Object getFieldValue(Object obj, String fieldName) throws Exception {
        return getFieldValue(obj.getClass(), obj, fieldName);
    }
}
