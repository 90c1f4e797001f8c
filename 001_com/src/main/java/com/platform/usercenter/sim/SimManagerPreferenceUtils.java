/*
 * Persists the dual-SIM flag and the detected chipset platform code in a private SharedPreferences
 * file named from the package name plus a suffix from UCHeyTapCOLORProvider.getColorKeyD(). Typed
 * getters and setters open that file on each call; setters commit synchronously and getters fall
 * back to false, 0 or null when a key is missing.
 */
package com.platform.usercenter.sim;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.usercenter.heytap.UCHeyTapCOLORProvider;

/**
 * 双卡工具类SharePreference
 */

class SimManagerPreferenceUtils {

    /**
     * 标记是否是双卡
     */
    public static final String SP_NAME_MOBILE_IS_DOUBLE_SIM = "sp_name_is_double_sim";
    public static final String SP_NAME_MOBILE_PLATFORM = "sp_name_mobile_platform";

    /**
     * Platform codes 1 for MTK and 2 for Qualcomm; SystemInfoHelper treats any other stored value,
     * including the missing-key default 0, as not yet detected.
     */
    public static int STATISTICS_PLATFORM_MTK = 1;
    public static int STATISTICS_PLATFORM_QUALCOMM = 2;

    public static SharedPreferences getSharedPreferences(Context context) {
        // Every call resolves the same file name, so all helpers in this class share one
        // preferences file.
        return context.getSharedPreferences(context.getPackageName()
                + UCHeyTapCOLORProvider.getColorKeyD(), Context.MODE_PRIVATE);
    }

    public static void setIsDoubleSim(Context context, boolean isDoubleSim) {
        setBoolean(context, SP_NAME_MOBILE_IS_DOUBLE_SIM, isDoubleSim);
    }

    public static boolean isDoubleSim(Context context) {
        return getBoolean(context, SP_NAME_MOBILE_IS_DOUBLE_SIM);
    }

    public static int getMobileFlatForm(Context context) {
        // Returns 0 when nothing has been stored yet.
        return getInt(context, SP_NAME_MOBILE_PLATFORM);
    }

    public static void setMobileFlatForm(Context context, int platform) {
        setInt(context, SP_NAME_MOBILE_PLATFORM, platform);
    }



    public static void setBoolean(Context context, String key, boolean value) {
        // commit() writes to disk synchronously and blocks the calling thread; its boolean success
        // result is discarded, as in the other setters.
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void setLong(Context context, String key, long l) {
        getSharedPreferences(context).edit().putLong(key, l).commit();
    }

    public static void setInt(Context context, String key, int v) {
        getSharedPreferences(context).edit().putInt(key, v).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false, so isDoubleSim is false until setIsDoubleSim has stored a
        // value.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean b) {
        return getSharedPreferences(context).getBoolean(key, b);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    public static long getLong(Context context, String key, long def) {
        return getSharedPreferences(context).getLong(key, def);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int def) {
        return getSharedPreferences(context).getInt(key, def);
    }


    public static String getString(Context context, String key) {
        // A missing key reads as null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String def) {
        return getSharedPreferences(context).getString(key, def);
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }
}
