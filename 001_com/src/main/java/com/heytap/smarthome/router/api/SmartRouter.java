package com.heytap.smarthome.router.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.heytap.smarthome.router.core.IRouterInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's component router: each component ("smartmain", "smartscene", "smartstore", "smartmine")
 * is registered by the application; its route nodes (component interfaces and pages, paths
 * "/component/name") are then reachable by path. The nodes are the classes annotated with RouteNode.
 */
public class SmartRouter {
    private static final String TAG = "SmartRouter";
    /**
     * Volatile so that the double-checked lock below publishes a fully constructed instance to
     * other threads.
     */
    private static volatile SmartRouter sInstance;

    /** Route table of each component: path -> class name of the node (the RouteNode classes). */
    private static final Map<String, Map<String, String>> ROUTES = new HashMap<>();

    static {
        Map<String, String> main = new HashMap<>();
        main.put("/smartmain/interface", "com.heytap.smarthome.router.MainRouterInterfaceImpl");
        main.put("/smartmain/homegroupmanager", "com.heytap.smarthome.ui.group.homegroupmanage.HomeGroupManageActivity");
        ROUTES.put("smartmain", main);
        Map<String, String> scene = new HashMap<>();
        scene.put("/smartscene/interface", "com.heytap.smarthome.scene.router.SceneRouterInterfaceImpl");
        ROUTES.put("smartscene", scene);
        Map<String, String> store = new HashMap<>();
        store.put("/smartstore/interface", "com.heytap.smarthome.mall.router.StoreRouterInterfaceImpl");
        ROUTES.put("smartstore", store);
        Map<String, String> mine = new HashMap<>();
        mine.put("/smartmine/interface", "com.heytap.smarthome.me.router.MineRouterInterfaceImpl");
        ROUTES.put("smartmine", mine);
    }

    /** Paths of the registered components -> node class names. */
    private final Map<String, String> mRegistered = new ConcurrentHashMap<>();
    private final Map<String, IRouterInterface> mInterfaces = new ConcurrentHashMap<>();

    private SmartRouter() {
    }

    public static SmartRouter getInstance() {
        if (sInstance == null) {
            synchronized (SmartRouter.class) {
                if (sInstance == null) {
                    sInstance = new SmartRouter();
                }
            }
        }
        return sInstance;
    }

    public void registerComponent(String component) {
        Map<String, String> routes = ROUTES.get(component);
        if (routes == null) {
            Log.w(TAG, "registerComponent: unknown component " + component);
            return;
        }
        // Registering twice puts the same values again and changes nothing.
        mRegistered.putAll(routes);
    }

    public void unregisterComponent(String component) {
        Map<String, String> routes = ROUTES.get(component);
        if (routes == null) {
            return;
        }
        for (String path : routes.keySet()) {
            mRegistered.remove(path);
            // Also drops the cached interface, so after registering again the interface is built
            // and initialised afresh.
            mInterfaces.remove(path);
        }
    }

    public boolean isRegistered(String path) {
        return mRegistered.containsKey(path);
    }

    /**
     * The component interface at path, made and initialised on first use; null when its component
     * is not registered or its class is not in the app.
     */
    public IRouterInterface getRouterInterface(Context context, String path) {
        IRouterInterface routerInterface = mInterfaces.get(path);
        if (routerInterface != null) {
            return routerInterface;
        }
        Class<?> clazz = nodeClass(path);
        // Page classes fail this check, so an activity path gives null here.
        if (clazz == null || !IRouterInterface.class.isAssignableFrom(clazz)) {
            return null;
        }
        try {
            routerInterface = (IRouterInterface) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "getRouterInterface " + path + ": " + e);
            return null;
        }
        // The application context is passed because the instance is cached in the singleton and
        // must not hold an Activity. A null context stays null.
        routerInterface.init(context == null ? null : context.getApplicationContext());
        mInterfaces.put(path, routerInterface);
        return routerInterface;
    }

    /** Starts the page registered at path; false when there is none. */
    public boolean startRouterActivity(Context context, String path, Bundle extras) {
        Class<?> clazz = nodeClass(path);
        // Only Activity classes can be started; an interface path gives false.
        if (clazz == null || !Activity.class.isAssignableFrom(clazz)) {
            return false;
        }
        Intent intent = new Intent(context, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private Class<?> nodeClass(String path) {
        // Paths of an unregistered component are absent here, so even a path listed in ROUTES
        // resolves to null until registerComponent is called.
        String className = mRegistered.get(path);
        if (className == null) {
            Log.w(TAG, "no route registered for " + path);
            return null;
        }
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "route " + path + " -> " + className + " is not in the app");
            return null;
        }
    }
}
