package com.heytap.smarthome.heyplugin;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;

import com.heytap.smarthome.heyplugin.crash.HeyPluginCrashHandler;
import com.heytap.smarthome.heyplugin.entity.PluginInfo;
import com.heytap.smarthome.heyplugin.stup.PluginStupContainer;
import com.heytap.smarthome.heyplugin.util.LogUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import dalvik.system.DexClassLoader;

/**
 * Loads HeyPlugin apks (their classes, activities and resources) and starts their pages in the stub
 * activities the container assigns (StupActivity hosts the plugin's page).
 */
public class PluginManager {
    private static final String TAG = "PluginManager";
    private static volatile PluginManager sInstance;

    private Context mHostContext;
    private final PluginStupContainer mStupContainer = new PluginStupContainer();
    private final Map<String, PluginInfo> mPlugins = new ConcurrentHashMap<>();
    /**
     * Weak references, so tracking never keeps a destroyed activity alive. All access synchronizes
     * on the list itself.
     */
    private final ArrayList<WeakReference<Activity>> mActivityStack = new ArrayList<>();
    /**
     * Guards the tracking callbacks so they are registered at most once.
     */
    private boolean mTrackingActivities = false;

    public static PluginManager getInstance() {
        if (sInstance == null) {
            synchronized (PluginManager.class) {
                if (sInstance == null) {
                    sInstance = new PluginManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        // Keeps the application context, so a passed activity is not retained.
        mHostContext = context == null ? null : context.getApplicationContext();
        LogUtil.i(TAG, "init");
    }

    public Context getHostContext() {
        return mHostContext;
    }

    public PluginStupContainer getStupContainer() {
        return mStupContainer;
    }

    public void initCrashHandler(Context context) {
        HeyPluginCrashHandler.initCrash(context);
    }

    /** Registers callbacks on the host application and follows the activity stack for the crash report. */
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        // Needs an Application as the host context. Otherwise nothing is registered, not even the
        // caller's callbacks.
        if (!(mHostContext instanceof Application)) {
            return;
        }
        Application app = (Application) mHostContext;
        if (callbacks != null) {
            app.registerActivityLifecycleCallbacks(callbacks);
        }
        if (!mTrackingActivities) {
            mTrackingActivities = true;
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    synchronized (mActivityStack) {
                        mActivityStack.add(new WeakReference<>(activity));
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (mActivityStack) {
                        // Walks backwards so removals do not shift entries not yet visited.
                        // Entries whose activity was collected are dropped too.
                        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
                            Activity a = mActivityStack.get(i).get();
                            if (a == null || a == activity) {
                                mActivityStack.remove(i);
                            }
                        }
                    }
                }
            });
        }
    }

    public ArrayList<WeakReference<Activity>> getActivityStackList() {
        synchronized (mActivityStack) {
            // Returns a copy, so callers can iterate without holding the lock.
            return new ArrayList<>(mActivityStack);
        }
    }

    /** Finishes the activities the plugin process shows (after a crash). */
    public void exitApp() {
        // Iterates a copy, so activities removed from the stack as they are destroyed cannot
        // disturb the loop.
        for (WeakReference<Activity> ref : getActivityStackList()) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** The configuration changed: the plugins' resources follow the host's. */
    public void updateConfiguration(Context context) {
        Resources host = context.getResources();
        // Only plugins whose resources loaded are updated.
        for (PluginInfo info : mPlugins.values()) {
            Resources res = info.getResources();
            if (res != null) {
                res.updateConfiguration(host.getConfiguration(), host.getDisplayMetrics());
            }
        }
    }

    // ---- loading ----

    public PluginInfo loadPlugin(File apk) throws Exception {
        // The package name comes from the apk itself, and loading fails if the archive cannot be
        // parsed.
        return load(null, apk, false);
    }

    public PluginInfo loadPlugin(String pkgName, File apk) throws Exception {
        return load(pkgName, apk, false);
    }

    public PluginInfo loadPlugin(Context context, String pkgName, File apk) throws Exception {
        // Only initialises when nothing was set before, so a later context does not replace the
        // first.
        if (mHostContext == null) {
            init(context);
        }
        return load(pkgName, apk, false);
    }

    /** Loads a plugin whose classes may use the host's (its class loader's parent is the host's). */
    public PluginInfo loadPluginWithMainClassLoader(String pkgName, File apk) throws Exception {
        return load(pkgName, apk, true);
    }

    private PluginInfo load(String pkgName, File apk, boolean withMainClassLoader) throws Exception {
        if (mHostContext == null) {
            throw new IllegalStateException("PluginManager not initialised");
        }
        if (apk == null || !apk.exists()) {
            throw new IllegalArgumentException("plugin apk missing: " + apk);
        }
        PackageManager pm = mHostContext.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_META_DATA);
        // The archive's own package name wins. pkgName is used only when the apk cannot be parsed.
        String packageName = packageInfo != null ? packageInfo.packageName : pkgName;
        if (packageName == null) {
            throw new IllegalArgumentException("not a plugin apk: " + apk);
        }
        PluginInfo loaded = mPlugins.get(packageName);
        // The same package from the same path reuses the loaded instance. A different path loads
        // again and replaces the map entry.
        if (loaded != null && apk.getAbsolutePath().equals(loaded.getApkPath())) {
            return loaded;
        }
        // Per-package directories under the app's files dir hold the optimized dex and the native
        // libraries.
        File odexDir = new File(mHostContext.getFilesDir(), "heyplugin/odex/" + packageName);
        File soDir = new File(mHostContext.getFilesDir(), "heyplugin/so/" + packageName);
        odexDir.mkdirs();
        soDir.mkdirs();
        // Without the host loader, the parent is the host loader's parent, so plugin classes do
        // not resolve against the host's classes.
        ClassLoader parent = withMainClassLoader ? mHostContext.getClassLoader() : mHostContext.getClassLoader().getParent();
        ClassLoader classLoader = new DexClassLoader(apk.getAbsolutePath(), odexDir.getAbsolutePath(), soDir.getAbsolutePath(), parent);
        PluginInfo info = new PluginInfo(packageName, apk.getAbsolutePath(), odexDir.getAbsolutePath(), soDir.getAbsolutePath(),
                classLoader, packageInfo);
        if (packageInfo != null && packageInfo.applicationInfo != null) {
            // The source dirs point at the apk, so getResourcesForApplication reads resources from
            // that file rather than from an installed package.
            packageInfo.applicationInfo.sourceDir = apk.getAbsolutePath();
            packageInfo.applicationInfo.publicSourceDir = apk.getAbsolutePath();
            try {
                info.setResources(pm.getResourcesForApplication(packageInfo.applicationInfo));
            } catch (Exception e) {
                // A resource failure is only logged. The plugin still loads, with no resources.
                LogUtil.w(TAG, "resources of " + packageName + ": " + e);
            }
        }
        mPlugins.put(packageName, info);
        LogUtil.i(TAG, "loaded " + info);
        return info;
    }

    public PluginInfo getLoadedPlugin(String packageName) {
        return packageName == null ? null : mPlugins.get(packageName);
    }

    public PluginInfo getLoadedPlugin(Intent intent) {
        ComponentName component = intent == null ? null : intent.getComponent();
        return component == null ? null : getLoadedPlugin(component.getPackageName());
    }

    public List<PluginInfo> getPluginInfos() {
        return new ArrayList<>(mPlugins.values());
    }

    /** The plugin activity an implicit intent names by its action (an activity of that name), else the host's answer. */
    public ResolveInfo resolveActivity(Intent intent) {
        // An action equal to a plugin activity's class name resolves to that activity. The first
        // match wins, in the map's iteration order.
        String action = intent.getAction();
        if (action != null) {
            for (PluginInfo info : mPlugins.values()) {
                PackageInfo pkg = info.getPackageInfo();
                if (pkg == null || pkg.activities == null) {
                    continue;
                }
                for (ActivityInfo activity : pkg.activities) {
                    if (action.equals(activity.name)) {
                        ResolveInfo resolveInfo = new ResolveInfo();
                        resolveInfo.activityInfo = activity;
                        return resolveInfo;
                    }
                }
            }
        }
        // Otherwise the host package manager answers, or null before init.
        return mHostContext == null ? null : mHostContext.getPackageManager().resolveActivity(intent, 0);
    }

    // ---- starting ----

    /** Opens the plugin page of intent in a stub activity. */
    public void startPlugin(Context context, Intent intent, PluginInfo pluginInfo) {
        if (context == null || intent == null || pluginInfo == null) {
            LogUtil.w(TAG, "startPlugin: nothing to start");
            return;
        }
        // A plugin not loaded here is registered, so later lookups by package or intent find it.
        if (getLoadedPlugin(pluginInfo.getPackageName()) == null) {
            mPlugins.put(pluginInfo.getPackageName(), pluginInfo);
        }
        // The intent is made explicit first and only then marked for the stub container.
        mStupContainer.transformIntentToExplicitAsNeeded(intent);
        mStupContainer.markIntentIfNeeded(intent);
        if (!(context instanceof Activity)) {
            // Starting from a non-activity context needs NEW_TASK, or startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the plugin's entry page with extras. */
    public void startPlugin(Context context, Bundle extras, PluginInfo pluginInfo) {
        // The extras go onto the plugin's launch intent. A null plugin or intent reaches
        // startPlugin, which logs it and returns.
        Intent intent = pluginInfo == null ? null : pluginInfo.getLaunchIntent();
        if (intent != null && extras != null) {
            intent.putExtras(extras);
        }
        startPlugin(context, intent, pluginInfo);
    }
}
