package com.platform.usercenter.common.lib.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 用户中心的本地键值存储
 */
public class SPreferenceCommonHelper {
    private static final String SP_NAME = "usercenter_common_sp";
    private static final String KEY_USER_MAC_ADDRESS = "key_user_mac_address";

    /**
     * Every method shares one private file through the application context.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * null when the key is absent or the context is null.
     */
    public static String getString(Context context, String key) {
        return context == null ? null : sp(context).getString(key, null);
    }

    public static void setString(Context context, String key, String value) {
        // A null context makes every setter a no-op.
        if (context != null) {
            // apply() writes in the background; the new value is readable at once.
            sp(context).edit().putString(key, value).apply();
        }
    }

    public static Set<String> getStringSet(Context context, String key) {
        // Sets from SharedPreferences must not be modified; copy before changing.
        return context == null ? new HashSet<>() : sp(context).getStringSet(key, new HashSet<>());
    }

    public static void setStringSet(Context context, String key, Set<String> values) {
        if (context != null) {
            sp(context).edit().putStringSet(key, values).apply();
        }
    }

    public static String getString(Context context, String key, String defValue) {
        return context == null ? defValue : sp(context).getString(key, defValue);
    }

    public static Set<String> getStringSet(Context context, String key, Set<String> defValues) {
        return context == null ? defValues : sp(context).getStringSet(key, defValues);
    }

    /**
     * Reading a key stored as another type throws ClassCastException.
     */
    public static long getLong(Context context, String key, long defValue) {
        return context == null ? defValue : sp(context).getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        if (context != null) {
            sp(context).edit().putLong(key, value).apply();
        }
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return context == null ? defValue : sp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        if (context != null) {
            sp(context).edit().putInt(key, value).apply();
        }
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context == null ? defValue : sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        if (context != null) {
            sp(context).edit().putBoolean(key, value).apply();
        }
    }

    public static String getUserMacAddress(Context context) {
        // null when no address was saved.
        return getString(context, KEY_USER_MAC_ADDRESS);
    }

    public static void setUserMacAddress(Context context, String macAddress) {
        setString(context, KEY_USER_MAC_ADDRESS, macAddress);
    }
}
