package com.heytap.upgrade.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Locale;

/** The upgrade SDK's context and small helpers (set by UpgradeSDK.init). */
public class Util {
    /**
     * An application context is kept statically, so no Activity is held.
     */
    private static Context sContext;
    private static boolean sDebug;

    public static void init(Context context, boolean debug) {
        sContext = context == null ? null : context.getApplicationContext();
        sDebug = debug;
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static String getPackageName(Context context) {
        Context c = context != null ? context : sContext;
        // This returns "" when no context is given and init has not run.
        return c == null ? "" : c.getPackageName();
    }

    public static String getCurrentVersion(Context context) {
        try {
            // A null context or a package that cannot be found ends in the catch and gives "0".
            PackageInfo info = context.getPackageManager().getPackageInfo(getPackageName(context), 0);
            return String.valueOf(info.versionCode);
        } catch (Exception e) {
            return "0";
        }
    }

    public static String getRegion(Context context) {
        // This is the default locale's country, which can be "".
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        // For example "zh-CN", or "en-" when the locale has no country.
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /** Hex md5 of the file; "" when it can't be read. */
    public static String getFileMd5(File file) {
        // A missing file or a directory gives "", which never equals a server md5.
        if (file == null || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two lowercase hex digits, giving 32 characters in all.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean deletePackage(File file) {
        // This returns false for null, a missing file or a failed delete.
        return file != null && file.exists() && file.delete();
    }
}
