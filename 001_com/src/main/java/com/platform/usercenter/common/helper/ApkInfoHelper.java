package com.platform.usercenter.common.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 已安装应用信息
 */
public class ApkInfoHelper {

    /**
     * Flags 0 read only basic fields; null for null arguments or when the package is not
     * installed.
     */
    private static PackageInfo packageInfo(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * hasAPK, appExistByPkgName and isExistPackage are the same check.
     */
    public static boolean hasAPK(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    public static boolean appExistByPkgName(Context context, String packageName) {
        return hasAPK(context, packageName);
    }

    /** meta-data "AppCode" of this app (the account SDK's app code), "" if none */
    public static String getAppCode(Context context) {
        // Any failure, including a null context, gives "".
        try {
            android.os.Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object code = meta == null ? null : meta.get("AppCode");
            // Non-string meta-data is stringified, e.g. an integer 3012 gives "3012".
            return code == null ? "" : String.valueOf(code);
        } catch (Exception e) {
            return "";
        }
    }

    /** 已安装应用的名称, 未安装时为 "" */
    public static String getAppName(Context context, String packageName) {
        // Catches everything, so a null context also returns "".
        try {
            PackageManager pm = context.getPackageManager();
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (Exception e) {
            return "";
        }
    }

    /** this app's version name for the web user agent, "" if unknown */
    public static String getAppFormatVersion(Context context) {
        return context == null ? "" : getVersionName(context, context.getPackageName());
    }

    public static boolean isExistPackage(Context context, String packageName) {
        return hasAPK(context, packageName);
    }

    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        // 0 for a null context or when the package info can't be read.
        return context == null ? 0 : getVersionCode(context, context.getPackageName());
    }

    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context, String packageName) {
        PackageInfo info = packageInfo(context, packageName);
        // A missing versionName also gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
