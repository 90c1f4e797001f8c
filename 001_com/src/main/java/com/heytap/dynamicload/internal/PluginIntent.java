package com.heytap.dynamicload.internal;

import android.content.Intent;

/** An intent for a component of a direct plugin: its package and class name. */
public class PluginIntent extends Intent {
    private final String mPluginPackage;
    private final String mPluginClass;

    public PluginIntent(String pluginPackage, String pluginClass) {
        mPluginPackage = pluginPackage;
        // a short name (HybirdWebActivity) is a class of the plugin's package
        mPluginClass = pluginClass != null && pluginClass.indexOf('.') < 0 ? pluginPackage + "." + pluginClass : pluginClass;
        // The intent names the full class: package "com.a.b" with class "Foo" gives "com.a.b.Foo".
        setClassName(pluginPackage, mPluginClass);
    }

    public String getPluginPackage() {
        return mPluginPackage;
    }

    public String getPluginClass() {
        return mPluginClass;
    }
}
