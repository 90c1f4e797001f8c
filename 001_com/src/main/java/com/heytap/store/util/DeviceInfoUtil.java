package com.heytap.store.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

/**
 * Facts about the phone and the app for the store (model, brand, versions, ids, installed apps).
 */
public class DeviceInfoUtil {
    /** Screen size (px) and whether the device shows a navigation bar, as initDeviceInfo found them. */
    public static int screenWidth = android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    /**
     * Both sizes are read once when the class loads, so later size changes do not show here.
     */
    public static int screenHeight = android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    public static boolean hasNavigationBar;


    private static String cachedId;
    private static Context appContext;

    public static void initDeviceInfo(Context context, boolean agreed) {
        // Only the application context is kept, so no activity is held.
        if (context != null) appContext = context.getApplicationContext();
    }

    public static void initConfig(Context context) {
        initDeviceInfo(context, true);
    }

    /**
     * One random id per process, made on first use and shared by every getCached method;
     * synchronized so two threads can't make two ids.
     */
    private static synchronized String id() {
        if (cachedId == null) cachedId = UUID.randomUUID().toString();
        return cachedId;
    }

    public static String getCachedOUID() { return id(); }
    public static String getCachedDUID() { return id(); }
    public static String getCachedGUID() { return id(); }
    public static String getCachedAUID() { return id(); }
    public static String getCachedAPID() { return id(); }
    public static String getCachedUDID() { return id(); }

    public static String getImei(Context context) {
        return "";
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getSysDisplay() {
        return Build.DISPLAY;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getColorOSVersion() {
        return getProperty("ro.build.version.opporom", "");
    }

    public static String getProperty(String key, String def) {
        try {
            // SystemProperties is reached by reflection; any failure, including a missing class or
            // method, gives def.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method m = c.getMethod("get", String.class, String.class);
            Object v = m.invoke(null, key, def);
            return v == null ? def : v.toString();
        } catch (Throwable t) {
            return def;
        }
    }

    public static boolean isOPPOBrand() {
        // Locale.ROOT keeps lower-casing the same in every locale; the match is by substring, so a
        // brand that only contains a name also counts.
        String b = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        return b.contains("oppo") || b.contains("oneplus") || b.contains("realme");
    }

    public static boolean isThreeBrand() {
        return isOPPOBrand();
    }

    public static boolean isRtl() {
        // Follows the default locale, not the direction of any particular view.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isUgLanguage() {
        return "ug".equals(getLanguage());
    }

    public static boolean isLargeScreen() {
        return false;
    }

    public static boolean hasR() {
        // API level 30 is Android 11 (R).
        return Build.VERSION.SDK_INT >= 30;
    }

    public static boolean isUserCenterAvailable() {
        return true;
    }

    public static int getVersionCode(Context context) {
        PackageInfo pi = packageInfo(context, context == null ? null : context.getPackageName());
        // 0 when the app's own package info can't be read.
        return pi == null ? 0 : pi.versionCode;
    }

    public static String getAppFormatVersion(Context context) {
        PackageInfo pi = packageInfo(context, context == null ? null : context.getPackageName());
        // The text starts with a space; "1.0" stands in when there is no version name.
        return " heytapstore/" + (pi == null || pi.versionName == null ? "1.0" : pi.versionName);
    }

    public static int getApkVersion(Context context, String packageName) {
        PackageInfo pi = packageInfo(context, packageName);
        // -1 means not installed, unlike the 0 fallback of getVersionCode.
        return pi == null ? -1 : pi.versionCode;
    }

    private static PackageInfo packageInfo(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) return null;
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return packageInfo(context, packageName) != null;
    }

    public static boolean hasInstalledApk(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static String getAppMetaData(Context context, String key) {
        if (context == null) return "";
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data of any type comes back as text; a missing key or any error gives "".
            Object v = ai.metaData == null ? null : ai.metaData.get(key);
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void copyText(Context context, String text) {
        if (context == null) return;
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static String getClipboardContent(Context context) {
        if (context == null) return "";
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // hasPrimaryClip is checked before getPrimaryClip is read; an empty clip gives "".
        if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) return "";
        // Only the first item is read; an item with no text gives "".
        CharSequence t = cm.getPrimaryClip().getItemAt(0).getText();
        return t == null ? "" : t.toString();
    }
}
