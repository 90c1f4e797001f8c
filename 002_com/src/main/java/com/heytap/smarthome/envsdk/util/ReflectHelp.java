package com.heytap.smarthome.envsdk.util;

import java.lang.reflect.Method;

/**
 * Calls methods by name on objects whose classes come from the plugin's class loader.
 */
public class ReflectHelp {

    /**
     * Invokes the public (or inherited declared) method name(paramTypes) on obj; null types means no parameters.
     */
    public static Object invoke(Object obj, String methodName, Class<?>[] paramTypes, Object[] args) {
        // A null target returns null at once, before any lookup, so a missing plugin object makes
        // the call a no-op.
        if (obj == null) {
            return null;
        }
        // A null array becomes an empty one, so the lookup finds the method that takes no
        // parameters.
        Class<?>[] types = paramTypes == null ? new Class<?>[0] : paramTypes;
        // getMethod finds public methods, inherited ones included. The loop in findMethod adds
        // non-public ones, searching the nearest class first.
        Method method = findMethod(obj.getClass(), methodName, types);
        if (method == null) {
            throw new IllegalArgumentException("no method " + methodName + " in " + obj.getClass().getName());
        }
        try {
            // This is needed for non-public methods found by getDeclaredMethod. Without it, invoke
            // throws IllegalAccessException.
            method.setAccessible(true);
            return method.invoke(obj, args == null ? new Object[0] : args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            // The method's own RuntimeException reaches the caller unwrapped. A checked exception
            // or an Error is wrapped in a RuntimeException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The method name(paramTypes) of cls or of a superclass, or null.
     */
    public static Method findMethod(Class<?> cls, String methodName, Class<?>[] paramTypes) {
        try {
            return cls.getMethod(methodName, paramTypes);
        } catch (NoSuchMethodException ignored) {
        }
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(methodName, paramTypes);
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }
}
