package com.platform.usercenter.common.lib.utils;

import android.os.Build;

/**
 * 系统版本判断
 */
public class Version {
    /**
     * Each check is SDK_INT at or above the API level of that release, e.g. 21 for L, 31 for S.
     */
    public static boolean hasJellyBean() { return Build.VERSION.SDK_INT >= 16; }
    public static boolean hasJellyBeanMR1() { return Build.VERSION.SDK_INT >= 17; }
    public static boolean hasKitKat() { return Build.VERSION.SDK_INT >= 19; }
    public static boolean hasL() { return Build.VERSION.SDK_INT >= 21; }
    public static boolean hasL_MR1() { return Build.VERSION.SDK_INT >= 22; }
    public static boolean hasM() { return Build.VERSION.SDK_INT >= 23; }
    public static boolean hasN() { return Build.VERSION.SDK_INT >= 24; }
    public static boolean hasO() { return Build.VERSION.SDK_INT >= 26; }
    public static boolean hasP() { return Build.VERSION.SDK_INT >= 28; }
    public static boolean hasQ() { return Build.VERSION.SDK_INT >= 29; }
    public static boolean hasS() { return Build.VERSION.SDK_INT >= 31; }
}
