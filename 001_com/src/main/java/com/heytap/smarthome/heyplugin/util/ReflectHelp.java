package com.heytap.smarthome.heyplugin.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection the plugin framework uses on framework classes (AssetManager, vendor Resources).
 */
public class ReflectHelp {

    /** Calls cls's method name on obj with args, matching by name and argument count. */
    public static Object invokeMethod(Class<?> cls, Object obj, String name, Object[] args) throws Exception {
        // A null args array counts as zero arguments, so a no-argument method matches.
        int count = args == null ? 0 : args.length;
        // getDeclaredMethods lists only a class's own methods, so each superclass is searched in
        // turn; this also reaches inherited private methods.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // When overloads share a name and argument count, whichever getDeclaredMethods
                // lists first is called. Use invokeTypedMethod to pick an exact signature.
                if (m.getName().equals(name) && m.getParameterTypes().length == count) {
                    // Needed for private members; without it invoke throws IllegalAccessException.
                    m.setAccessible(true);
                    return m.invoke(obj, args);
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    public static Object invokeTypedMethod(Class<?> cls, Object obj, String name, Class<?>[] types, Object[] args) throws Exception {
        Method m = findMethod(cls, name, types);
        m.setAccessible(true);
        return m.invoke(obj, args);
    }

    /**
     * Only cls's own constructors are searched, never a superclass's.
     */
    public static Object newInstance(Class<?> cls, Class<?>[] types, Object[] args) throws Exception {
        Constructor<?> c = cls.getDeclaredConstructor(types);
        c.setAccessible(true);
        return c.newInstance(args);
    }

    public static Object getFieldValue(Class<?> cls, Object obj, String name) throws Exception {
        Field f = findField(cls, name);
        f.setAccessible(true);
        return f.get(obj);
    }

    public static void setFieldValue(Class<?> cls, Object obj, String name, Object value) throws Exception {
        Field f = findField(cls, name);
        f.setAccessible(true);
        f.set(obj, value);
    }

    /**
     * The search starts at cls and moves up, so the nearest declaration wins.
     */
    private static Method findMethod(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    /**
     * A field a subclass redeclares under the same name hides the superclass field here.
     */
    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(cls.getName() + "." + name);
    }
}
