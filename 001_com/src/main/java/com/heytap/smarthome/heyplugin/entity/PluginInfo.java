package com.heytap.smarthome.heyplugin.entity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

/**
 * A HeyPlugin apk that PluginManager loaded: where it is, its class loader, its package information
 * (activities) and resources.
 */
public class PluginInfo {
    /**
     * All fields except mResources are fixed at construction.
     */
    private final String mPackageName;
    private final String mApkPath;
    private final String mOdexPath;
    private final String mSoPath;
    private final ClassLoader mClassLoader;
    private final PackageInfo mPackageInfo;
    /**
     * Null until setResources is called.
     */
    private Resources mResources;

    public PluginInfo(String packageName, String apkPath, String odexPath, String soPath, ClassLoader classLoader,
                      PackageInfo packageInfo) {
        mPackageName = packageName;
        mApkPath = apkPath;
        mOdexPath = odexPath;
        mSoPath = soPath;
        mClassLoader = classLoader;
        mPackageInfo = packageInfo;
    }

    public String getPackageName() {
        return mPackageName;
    }

    /** The apk's path. */
    public String getLocation() {
        return mApkPath;
    }

    public String getApkPath() {
        return mApkPath;
    }

    public String getOdexPath() {
        return mOdexPath;
    }

    public String getSoPath() {
        return mSoPath;
    }

    public ClassLoader getClassLoader() {
        return mClassLoader;
    }

    public PackageInfo getPackageInfo() {
        return mPackageInfo;
    }

    public Resources getResources() {
        return mResources;
    }

    public void setResources(Resources resources) {
        mResources = resources;
    }

    /** The declared activity of component, or null. */
    public ActivityInfo getActivityInfo(ComponentName component) {
        // Returns null when the component, the package info or its activity list is missing.
        if (component == null || mPackageInfo == null || mPackageInfo.activities == null) {
            return null;
        }
        for (ActivityInfo info : mPackageInfo.activities) {
            // Matches on class name only; the component's package is not compared. The name must
            // be fully qualified, as ActivityInfo.name is.
            if (info.name.equals(component.getClassName())) {
                return info;
            }
        }
        return null;
    }

    /** An intent for the plugin's first activity (its entry page), or null when it declares none. */
    public Intent getLaunchIntent() {
        // A plugin that declares no activities has no launch intent.
        if (mPackageInfo == null || mPackageInfo.activities == null || mPackageInfo.activities.length == 0) {
            return null;
        }
        Intent intent = new Intent();
        // The first entry of the activity array is taken as the entry page, so the order of that
        // array decides which page opens.
        intent.setComponent(new ComponentName(mPackageName, mPackageInfo.activities[0].name));
        return intent;
    }

    @Override
    public String toString() {
        return "PluginInfo{" + mPackageName + ", " + mApkPath + "}";
    }
}
