/*
 * Returns the files in the testsdk folder of the app's external files directory, or null when it
 * cannot be listed.
 */
package com.heytap.smarthome.heyplugin.test;

import android.content.Context;

import java.io.File;

public class TestDirUtil {

    public static File[] getApks(Context context) {
        File dir = context.getExternalFilesDir(null);
        File apkDir = new File(dir, "testsdk");
        return apkDir.listFiles();
    }
}
