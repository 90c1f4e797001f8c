package com.heytap.smarthome.core.pluginlib;

import android.content.pm.PackageInfo;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

/**
 * A loaded IoT plugin apk: its class loader, resources (mixed with the host's) and package information.
 */
public class PluginPackage {
    public final String packageName;
    public final DexClassLoader classLoader;
    public final Resources resources;
    public final PackageInfo packageInfo;

    public PluginPackage(DexClassLoader classLoader, Resources resources, PackageInfo packageInfo) {
        this.classLoader = classLoader;
        this.resources = resources;
        this.packageInfo = packageInfo;
        // Null when packageInfo is null.
        this.packageName = packageInfo == null ? null : packageInfo.packageName;
    }

    public DexClassLoader getClassLoader() {
        return classLoader;
    }

    public Resources getResources() {
        return resources;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }
}
