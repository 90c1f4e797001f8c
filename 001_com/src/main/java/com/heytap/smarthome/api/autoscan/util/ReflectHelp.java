package com.heytap.smarthome.api.autoscan.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers of the scan module: the OS's vendor-IE Wi-Fi calls are reached by name. A member the OS
 * lacks, or a call that fails, gives null (logged).
 */
public class ReflectHelp {
    private static final String TAG = "ReflectHelp";

    public static Method getMethod(Class<?> cls, String name, Class<?>[] types) {
        try {
            // Finds only public methods, inherited ones included.
            Method method = cls.getMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException | SecurityException e) {
            LogUtil.w(TAG, "no method " + name + " in " + cls.getName());
            return null;
        }
    }

    public static Object invoke(Object obj, String methodName) {
        return invoke(obj, methodName, new Class[0], new Object[0]);
    }

    public static Object invoke(Object obj, String methodName, Class<?>[] paramTypes, Object[] args) {
        if (obj == null) {
            return null;
        }
        Method method = getMethod(obj.getClass(), methodName, paramTypes);
        if (method == null) {
            return null;
        }
        try {
            // An exception thrown inside the method arrives as InvocationTargetException and also
            // yields null. A void method or a null result gives null too, so null does not tell
            // failure from success.
            return method.invoke(obj, args);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            LogUtil.w(TAG, "invoke " + methodName + " failed: " + e);
            return null;
        }
    }

    public static Object getFieldValue(Class<?> cls, Object obj, String fieldName) {
        try {
            // Sees only fields declared in cls itself, not inherited ones. obj may be null for a
            // static field.
            Field field = cls.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(obj);
        } catch (ReflectiveOperationException | IllegalArgumentException | SecurityException e) {
            LogUtil.w(TAG, "no field " + fieldName + " in " + cls.getName());
            return null;
        }
    }

    public static Object getFieldValue(Object obj, String fieldName) {
        // Uses the runtime class, so a field declared only in a superclass is not found.
        return obj == null ? null : getFieldValue(obj.getClass(), obj, fieldName);
    }
}
