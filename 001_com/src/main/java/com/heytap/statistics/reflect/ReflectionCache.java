package com.heytap.statistics.reflect;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/** Classes and methods looked up by reflection, kept once found. */
public final class ReflectionCache {
    /**
     * There is one shared instance; build() always returns it.
     */
    private static final ReflectionCache INSTANCE = new ReflectionCache();

    private final ConcurrentHashMap<String, Class<?>> mClasses = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Method> mMethods = new ConcurrentHashMap<>();

    private ReflectionCache() {
    }

    public static ReflectionCache build() {
        return INSTANCE;
    }

    public Class<?> forName(String name, boolean initialize) throws ClassNotFoundException {
        Class<?> c = mClasses.get(name);
        if (c == null) {
            // This uses this class's loader. A failure throws before the put, so a later call
            // tries again.
            c = Class.forName(name, initialize, ReflectionCache.class.getClassLoader());
            mClasses.put(name, c);
        }
        return c;
    }

    public Method getMethod(Class<?> owner, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        // The parameter types are part of the key so overloads do not collide. For example,
        // "java.lang.String#valueOf[int]".
        String key = owner.getName() + "#" + name + Arrays.toString(parameterTypes);
        Method m = mMethods.get(key);
        if (m == null) {
            // getMethod finds public methods only, inherited ones included.
            m = owner.getMethod(name, parameterTypes);
            mMethods.put(key, m);
        }
        return m;
    }
}
