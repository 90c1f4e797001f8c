/*
 * Holds the string keys that name a plugin target's package, activity, APK path, odex and native
 * library path, plus an is-plugin flag, so every caller uses the same spelling.
 */
package com.heytap.smarthome.heyplugin.util;

public class Constants {

    public static final String KEY_TARGET_PACKAGE = "target.package";
    public static final String KEY_TARGET_ACTIVITY = "target.activity";
    public static final String KEY_TARGET_APK_PATH = "target.apkpath";
    public static final String KEY_TARGET_ODEX = "target.odex";
    public static final String KEY_TARGET_SO_PATH = "target.sopath";
    public static final String KEY_IS_PLUGIN = "isPlugin";
}
