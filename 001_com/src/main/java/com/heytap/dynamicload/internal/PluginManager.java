package com.heytap.dynamicload.internal;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.heytap.dynamicload.utils.ResourcePathUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.heyplugin.entity.PluginInfo;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Direct plugins: apks the resource check downloads under ResourcePathUtil.getPluginRootDir. Their classes load over
 * the host's (HeyPlugin's loader); their pages open in the HeyPlugin stub activities; their services run in this
 * process as plain objects the manager creates, attaches to the host context and drives (onCreate, onBind, onStartCommand).
 */
public class PluginManager {
    private static final String TAG = "DLPluginManager";
    public static final int START_RESULT_SUCCESS = 0;
    public static final int START_RESULT_NO_PKG = 1;
    public static final int START_RESULT_NO_CLASS = 2;
    public static final int START_RESULT_TYPE_ERROR = 3;

    /**
     * Volatile, together with the double check in getInstance, so other threads see the instance
     * only once it is fully built.
     */
    private static volatile PluginManager sInstance;
    private final Context mContext;
    private final Map<String, PluginInfo> mPackages = new HashMap<>();
    private final Map<String, Service> mServices = new HashMap<>();

    private PluginManager(Context context) {
        // Keeps the application context when there is one, so the singleton never holds an
        // activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context of the first call is kept; contexts passed later are ignored.
     */
    public static PluginManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (PluginManager.class) {
                if (sInstance == null) {
                    sInstance = new PluginManager(context);
                }
            }
        }
        return sInstance;
    }

    /** Loads the plugin apk of that file name from the plugin root dir; null when it is missing or can't load. */
    public synchronized PluginInfo loadApk(String fileName) {
        File apk = new File(ResourcePathUtil.getResourcePath(ResourcePathUtil.getPluginRootDir(mContext), fileName));
        try {
            com.heytap.smarthome.heyplugin.PluginManager hey = com.heytap.smarthome.heyplugin.PluginManager.getInstance();
            // HeyPlugin is initialised with this manager's context the first time an apk loads.
            if (hey.getHostContext() == null) {
                hey.init(mContext);
            }
            PluginInfo info = hey.loadPluginWithMainClassLoader(null, apk);
            // Loading the same package again replaces its entry, while services already created
            // stay in mServices.
            mPackages.put(info.getPackageName(), info);
            return info;
        } catch (Exception e) {
            LogUtil.w(TAG, "loadApk " + fileName + ": " + e);
            return null;
        }
    }

    public synchronized PluginInfo getPackage(String packageName) {
        return mPackages.get(packageName);
    }

    /**
     * Only checks that the package is loaded; starting the class is left to HeyPlugin.
     */
    public int startPluginActivity(Context context, PluginIntent intent) {
        PluginInfo info = getPackage(intent.getPluginPackage());
        if (info == null) {
            return START_RESULT_NO_PKG;
        }
        com.heytap.smarthome.heyplugin.PluginManager.getInstance().startPlugin(context, intent, info);
        return START_RESULT_SUCCESS;
    }

    /**
     * Every start reuses the one instance per class name; onStartCommand always gets flags 0 and
     * startId 0.
     */
    public int startPluginService(Context context, PluginIntent intent) {
        Service service = getOrCreateService(intent);
        if (service == null) {
            return START_RESULT_NO_CLASS;
        }
        service.onStartCommand(intent, 0, 0);
        return START_RESULT_SUCCESS;
    }

    public int bindPluginService(Context context, PluginIntent intent, ServiceConnection conn, int flags) {
        Service service = getOrCreateService(intent);
        if (service == null) {
            return START_RESULT_NO_CLASS;
        }
        // There is no system binding: conn is called directly, on the caller's thread, before this
        // returns.
        IBinder binder = service.onBind(intent);
        if (conn != null) {
            conn.onServiceConnected(new ComponentName(intent.getPluginPackage(), intent.getPluginClass()), binder);
        }
        return START_RESULT_SUCCESS;
    }

    public void unBindPluginService(Context context, PluginIntent intent, ServiceConnection conn) {
        Service service;
        synchronized (this) {
            // Removed under the lock and destroyed outside it, so plugin code never runs while
            // holding the manager's monitor.
            service = mServices.remove(intent.getPluginClass());
        }
        if (service != null) {
            // Unbinding always destroys the service, even if it was also started.
            service.onUnbind(intent);
            service.onDestroy();
        }
    }

    private Service getOrCreateService(PluginIntent intent) {
        Service service;
        synchronized (this) {
            // Services are keyed by class name alone, so the same class name in two packages
            // shares one entry.
            service = mServices.get(intent.getPluginClass());
            if (service != null) {
                return service;
            }
            PluginInfo info = mPackages.get(intent.getPluginPackage());
            if (info == null) {
                LogUtil.w(TAG, "plugin not loaded: " + intent.getPluginPackage());
                return null;
            }
            try {
                // The class needs a public no-arg constructor; otherwise this throws and the
                // method returns null.
                Object o = info.getClassLoader().loadClass(intent.getPluginClass()).newInstance();
                if (!(o instanceof Service)) {
                    LogUtil.w(TAG, "not a service: " + intent.getPluginClass());
                    return null;
                }
                service = (Service) o;
                // attachBaseContext is protected, hence the reflection. Without a base context,
                // calls such as getSystemService on the service fail.
                Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                attach.setAccessible(true);
                attach.invoke(service, mContext);
                mServices.put(intent.getPluginClass(), service);
            } catch (Exception e) {
                LogUtil.w(TAG, "service " + intent.getPluginClass() + ": " + e);
                return null;
            }
        }
        // onCreate runs once, outside the lock, only for the caller that created the instance.
        service.onCreate();
        return service;
    }
}
