/*
 * Supplies the application Context from anywhere. A value set through setAppContext wins if it
 * comes first; otherwise getAppContext asks for the current Application by reflection on first use
 * and caches it.
 */
package com.heytap.statistics.helper;

import android.app.Application;
import android.content.Context;

import com.heytap.statistics.reflect.ReflectionCache;

import java.lang.reflect.Method;

public class ContextGetter {
    private static Context sAppContext;

    /**
     * Any failure, including a null Application, yields null. Since the field stays null, later
     * getAppContext calls try again.
     */
    private static Context attachAppContext() {
        try {
            return getApplicationUsingReflection().getApplicationContext();
        } catch (Exception e) {
            return null;
        }
    }

    public static Context getAppContext() {
        if (sAppContext == null) {
            synchronized (ContextGetter.class) {
                if (sAppContext == null) {
                    sAppContext = attachAppContext();
                }
            }
        }
        return sAppContext;
    }

    private static Application getApplicationUsingReflection() throws Exception {
        Class<?> activityThreadClass = ReflectionCache.build().forName("android.app.ActivityThread", false);
        Method method = ReflectionCache.build().getMethod(activityThreadClass, "currentApplication");
        Object application = method.invoke(null, new Object[0]);
        return (Application) application;
    }

    /**
     * Only the first value is kept; context must not be null, because getApplicationContext is
     * called on it.
     */
    public static void setAppContext(Context context) {
        if (sAppContext == null) {
            sAppContext = context.getApplicationContext();
        }
    }
}
