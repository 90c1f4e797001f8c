package com.heytap.smarthome.jumpnative;

import com.heytap.smarthome.nativejump.view.NativePluginDownLoad;

/**
 * What the native device page hears while its HeyPlugin is checked, downloaded and loaded.
 */
public interface HeyPluginBusListener extends NativePluginDownLoad {
    /** The cloud has no version of the plugin for this phone. */
    void noVersionAvailable();
}
