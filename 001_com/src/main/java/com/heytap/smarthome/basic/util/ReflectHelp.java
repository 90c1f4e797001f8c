package com.heytap.smarthome.basic.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers: calls and field reads that answer null (and log) when the target is not there.
 */
public class ReflectHelp {

    private static final String TAG = "ReflectHelp";

    /**
     * Null, with a warning, for a null, unknown or unloadable name; catching Throwable also covers
     * linkage errors.
     */
    public static Class getClassFromName(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            LogUtil.w(TAG, "getClassFromName " + className + ": " + e);
            return null;
        }
    }

    /**
     * Walks declared methods from cls up through its superclasses, so private and protected
     * methods are found. Parameter types must match exactly, and null means no parameters.
     */
    private static Method findMethod(Class<?> cls, String name, Class[] paramTypes) throws NoSuchMethodException {
        Class<?>[] types = paramTypes == null ? new Class[0] : paramTypes;
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, types);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        // Falls back to public methods, which also reach interface methods; it throws
        // NoSuchMethodException when nothing matches.
        Method m = cls.getMethod(name, types);
        m.setAccessible(true);
        return m;
    }

    public static Object invoke(Object obj, String methodName) {
        return invoke(obj, methodName, null, null);
    }

    /**
     * Null args means no arguments. Null comes back when obj is null, the call fails or the method
     * throws, as well as for void or null results.
     */
    public static Object invoke(Object obj, String methodName, Class[] paramTypes, Object[] args) {
        if (obj == null) {
            return null;
        }
        try {
            return findMethod(obj.getClass(), methodName, paramTypes).invoke(obj, args == null ? new Object[0] : args);
        } catch (Throwable e) {
            LogUtil.w(TAG, "invoke " + methodName + ": " + e);
            return null;
        }
    }

    /**
     * A matched instance method fails on the null receiver here and answers null.
     */
    public static Object invokeStatic(Class cls, String methodName, Class[] paramTypes, Object[] args) {
        if (cls == null) {
            return null;
        }
        try {
            return findMethod(cls, methodName, paramTypes).invoke(null, args == null ? new Object[0] : args);
        } catch (Throwable e) {
            LogUtil.w(TAG, "invokeStatic " + methodName + ": " + e);
            return null;
        }
    }

    /**
     * Unlike findMethod there is no public fallback, so fields declared only on interfaces are not
     * found.
     */
    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** A field of obj (or a static field of cls when obj is null). */
    public static Object getFieldValue(Class cls, Object obj, String fieldName) {
        // An explicit cls wins over obj's class. With both null there is nothing to read.
        Class target = cls != null ? cls : (obj != null ? obj.getClass() : null);
        if (target == null) {
            return null;
        }
        try {
            return findField(target, fieldName).get(obj);
        } catch (Throwable e) {
            LogUtil.w(TAG, "getFieldValue " + fieldName + ": " + e);
            return null;
        }
    }

    /** A field of obj; when obj is a Class, its static field. */
    public static Object getFieldValue(Object obj, String fieldName) {
        // A Class passed as obj is read for the static fields of that class, not for the fields of
        // java.lang.Class.
        if (obj instanceof Class) {
            return getFieldValue((Class) obj, null, fieldName);
        }
        return getFieldValue(null, obj, fieldName);
    }
}
