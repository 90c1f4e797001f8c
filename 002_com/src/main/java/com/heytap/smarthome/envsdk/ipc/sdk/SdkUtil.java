package com.heytap.smarthome.envsdk.ipc.sdk;

import android.content.Context;

import java.io.File;

/**
 * Paths and the log tag of the plugin environment.
 */
public class SdkUtil {
    public static final String TAG = "IotEnvSdk";

    /**
     * The data folder of a vendor plugin: files/vendor/<pkgName>/data of the host (made when missing).
     */
    public static String getVendorDataPath(Context context, String pkgName) {
        // Example: pkgName "a.b" gives <filesDir>/vendor/a.b/data; a null pkgName becomes a folder
        // named "null".
        File dir = new File(new File(new File(context.getFilesDir(), "vendor"), String.valueOf(pkgName)), "data");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
