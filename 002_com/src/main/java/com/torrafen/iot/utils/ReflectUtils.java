package com.torrafen.iot.utils;

import java.lang.reflect.Method;

/**
 * Calls the host environment's classes by name.
 */
public class ReflectUtils {

    /**
     * Invokes the static method name(paramTypes) of clazz; null when clazz lacks it or the call fails.
     */
    public static Object invokeStatic(Class<?> clazz, String name, Class<?>[] paramTypes, Object[] args) {
        try {
            // getDeclaredMethod sees only methods declared on clazz itself, not inherited ones.
            Method method = clazz.getDeclaredMethod(name, paramTypes);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
