package com.heytap.smarthome.core.pluginlib;

import android.content.Context;

import java.io.File;

/**
 * Where the downloaded plugin resources (IoT plugin apks, H5 packages) live:
 * files/plugin_res/&lt;name&gt;/&lt;name&gt;.apk with its dex/ and so/ beside it; and the keys of their
 * versions and md5s in the preferences.
 */
public class ResourcePathUtil {
    /** Resource type "1": an IoT plugin apk; "2": an H5 package. */
    public static final String TYPE_IOT_PLUGIN = "1";
    public static final String TYPE_H5 = "2";

    public static String getPluginRootDir(Context context) {
        File dir = new File(context.getFilesDir(), "plugin_res");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getResourDir(String rootDir, String resourceName) {
        return rootDir + File.separator + resourceName;
    }

    public static String getResourcePath(String rootDir, String resourceName) {
        return getResourDir(rootDir, resourceName) + File.separator + resourceName + ".apk";
    }

    public static String getPluginOutDex(String rootDir, String resourceName) {
        return getResourDir(rootDir, resourceName) + File.separator + "dex";
    }

    public static String getPluginSo(String rootDir, String resourceName) {
        return getResourDir(rootDir, resourceName) + File.separator + "so";
    }

    public static String getSpVersionKey(String type, String resourceName) {
        return "plugin_res_version_" + type + "_" + resourceName;
    }

    public static String getSpMd5Key(String type, String resourceName) {
        return "plugin_res_md5_" + type + "_" + resourceName;
    }

    /** The assets folder the app ships resources of a type in ("iotplugin", "h5"), or null for unknown types. */
    public static String findTypeName(String type) {
        if (TYPE_IOT_PLUGIN.equals(type)) {
            return "iotplugin";
        }
        if (TYPE_H5.equals(type)) {
            return "h5";
        }
        return null;
    }
}
