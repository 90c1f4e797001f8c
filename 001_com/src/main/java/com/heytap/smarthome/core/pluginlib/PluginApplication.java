package com.heytap.smarthome.core.pluginlib;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

/**
 * The context a vendor plugin runs in: the host's context with the plugin apk's class loader and
 * resources (mixed with the host's).
 */
public class PluginApplication extends ContextWrapper {
    private final String mPluginPath;
    private final ClassLoader mClassLoader;
    private Resources mResources;

    public PluginApplication(Context base, String pluginPath, ClassLoader classLoader) {
        super(base);
        mPluginPath = pluginPath;
        mClassLoader = classLoader;
        try {
            // addAssetPath is reached by reflection to load the plugin apk's resources into a new
            // AssetManager.
            AssetManager assets = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, pluginPath);
            Resources host = base.getResources();
            @SuppressWarnings("deprecation")
            Resources plugin = new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
            mResources = new MixResource(base.getPackageName(), host, plugin);
        } catch (Exception e) {
            // On any failure mResources stays null, and getResources then answers with the host's
            // resources.
            mResources = null;
        }
    }

    public String getPluginPath() {
        return mPluginPath;
    }

    @Override
    public ClassLoader getClassLoader() {
        // A null loader falls back to the host's.
        return mClassLoader != null ? mClassLoader : super.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return mResources != null ? mResources : super.getResources();
    }

    @Override
    public AssetManager getAssets() {
        // Assets follow getResources, so they are the plugin's when its resources were loaded.
        return getResources().getAssets();
    }

    @Override
    public Context getApplicationContext() {
        // Returns itself, so plugin code asking for the application context still gets the
        // plugin's loader and resources.
        return this;
    }
}
