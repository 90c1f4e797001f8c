/*
 * Application class that adds one behaviour on top of the default, forwarding device configuration
 * changes to the plugin manager.
 */
package com.heytap.smarthome.heyplugin;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.heytap.smarthome.heyplugin.util.AppUtil;

/**
 * @Description : hey插件Application，插件进程中配置变化时更新插件配置
 */
public class HeyPluginApplication  extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the plugin process and the plugin service process update the plugin configuration;
        // in any other process the change ends with the default handling.
        if (AppUtil.isPluginProcess(this) || AppUtil.isPluginServiceProcess(this)){
            PluginManager.getInstance().updateConfiguration(this);
        }
    }
}
