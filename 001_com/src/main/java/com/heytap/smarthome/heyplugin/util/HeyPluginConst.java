package com.heytap.smarthome.heyplugin.util;

/**
 * Suffixes of the processes HeyPlugins run in (package name + suffix).
 */
public class HeyPluginConst {
    /** The process that hosts the plugins' activities (the stub activities). */
    public static final String PROCESS_UI = ":heyplugin";
    /** The process of the plugins' services (HeyPluginStupProcessService). */
    public static final String PROCESS_SERVICE = ":heypluginservice";
}
