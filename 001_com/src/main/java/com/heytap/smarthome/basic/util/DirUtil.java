/*
 * Builds the app's folder paths under the app-specific external files directory: the FOLDER_APP
 * subpath and its testsdk child; nothing here creates them.
 */
package com.heytap.smarthome.basic.util;

import android.content.Context;

import java.io.File;

public class DirUtil {
    private static String FOLDER_APP = ("ColorOS" + File.separator + "IoT");
    private static final String TEST_SDK = "testsdk";

    public static File getAppDir(Context context) {
        return new File(getSdRootFile(context), FOLDER_APP);
    }

    /**
     * Falls back to the internal cache dir, creating it if needed, only when getExternalFilesDir
     * throws; a null result is returned as is.
     */
    public static File getSdRootFile(Context context) {
        File file = null;
        try {
            file = context.getExternalFilesDir(null);
        } catch (Throwable unused) {
            try {
                file = context.getCacheDir();
                if (!file.exists()) {
                    file.mkdirs();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    public static File getTestSdkDir(Context context) {
        return new File(getAppDir(context), TEST_SDK);
    }
}
