package com.platform.usercenter.common.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 设备信息(用于请求头和统计); 读不到的标识返回空串
 */
public class UCDeviceInfoUtil {

    public static String getCurRegion() {
        String region = Locale.getDefault().getCountry();
        // An empty locale country falls back to "CN".
        return region == null || region.isEmpty() ? "CN" : region;
    }

    public static String getRegionMark() {
        return getCurRegion();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLanguageTag() {
        return Locale.getDefault().toLanguageTag();
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }

    public static String getDeviceName(Context context) {
        return getModel();
    }

    public static String getRomBuildDisplay() {
        return Build.DISPLAY == null ? "" : Build.DISPLAY;
    }

    public static String getDisplay() {
        return getRomBuildDisplay();
    }

    public static String getFingerPrint() {
        return Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
    }

    public static String getOsVersionRelease() {
        return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
    }

    public static String getOsVersionSDK() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getCPU_ABI() {
        // The first entry is the preferred ABI; empty when none are listed.
        return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getCPUInfo() {
        return Build.HARDWARE == null ? "" : Build.HARDWARE;
    }

    /** IMEI, serial and MAC are not readable by apps on current Android: empty. */
    public static String getOSIMEI(Context context) {
        return "";
    }

    public static String getSerialNum() {
        return "";
    }

    public static String getSerialNumber() {
        return "";
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        // Empty when the context is null or the setting is absent.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getDPI(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().densityDpi;
    }

    public static String getResolution(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width then height in pixels, e.g. "1080*2400".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static long getRamMemoryTotalSize(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Total RAM in bytes; 0 when the context or service is unavailable.
        return info.totalMem;
    }

    public static long getRomMemoryTotalSize(Context context) {
        try {
            // Total size in bytes of the data partition; 0 on any failure.
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }
}
