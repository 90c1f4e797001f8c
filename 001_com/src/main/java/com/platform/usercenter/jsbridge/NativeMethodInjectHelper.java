package com.platform.usercenter.jsbridge;

import android.webkit.JavascriptInterface;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收集可被网页调用的类 (clazz), inject() 后按 "类名.方法名" 查找其标有 @JSBridgeInterface 或 @JavascriptInterface 的 public static 方法
 */
public class NativeMethodInjectHelper {
    private static final NativeMethodInjectHelper INSTANCE = new NativeMethodInjectHelper();

    private final List<Class<?>> mClasses = new ArrayList<>();
    private final Map<String, Map<String, Method>> mMethods = new HashMap<>();

    public static NativeMethodInjectHelper getInstance() {
        return INSTANCE;
    }

    public synchronized NativeMethodInjectHelper clazz(Class<?> clazz) {
        if (clazz != null && !mClasses.contains(clazz)) {
            mClasses.add(clazz);
        }
        return this;
    }

    public synchronized void inject() {
        for (Class<?> clazz : mClasses) {
            Map<String, Method> methods = new HashMap<>();
            for (Method m : clazz.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && (m.isAnnotationPresent(JSBridgeInterface.class)
                        || m.isAnnotationPresent(JavascriptInterface.class))) {
                    methods.put(m.getName(), m);
                }
            }
            mMethods.put(clazz.getSimpleName(), methods);
        }
        mClasses.clear();
    }

    /** 先按类名找; 类名不认识时在所有已注入的类里按方法名找 */
    public synchronized Method findMethod(String className, String methodName) {
        Map<String, Method> methods = className == null ? null : mMethods.get(className);
        if (methods != null && methods.get(methodName) != null) {
            return methods.get(methodName);
        }
        for (Map<String, Method> all : mMethods.values()) {
            Method m = all.get(methodName);
            if (m != null) {
                return m;
            }
        }
        return null;
    }
}
