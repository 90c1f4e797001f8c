package com.heytap.smarthome.opensdk.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;

import java.io.File;

/** The upgrade pages' system steps: the OS version and the install of a downloaded apk. */
public class Utilities {
    private static final String TAG = "UpgradeUtilities";

    /** ColorOS 3 or newer. */
    public static boolean isColorOsV3() {
        return DeviceUtil.getColorOSVersion() >= 3;
    }

    /** Back to the launcher, so the installer comes to the front. */
    public static void startHomePage(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.w(TAG, "startHomePage: " + e);
        }
    }

    /** Hands the apk to the system installer. */
    public static void startAutoInstallApp(Context context, File file) {
        if (file == null || !file.exists()) {
            LogUtil.w(TAG, "startAutoInstallApp: no file " + file);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.w(TAG, "startAutoInstallApp: " + e + " sdk " + Build.VERSION.SDK_INT);
        }
    }
}
