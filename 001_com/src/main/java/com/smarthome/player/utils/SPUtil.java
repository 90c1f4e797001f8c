package com.smarthome.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.smarthome.basic.util.AppUtil;

/**
 * The player's settings (chosen resolution, playing on mobile data, first full screen).
 */
public class SPUtil {
    private static final String NAME = "smarthome_player";

    /**
     * Looked up on each call through the app context, so callers need no Context of their own.
     */
    private static SharedPreferences prefs() {
        return AppUtil.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void keepShared(String key, boolean value) {
        // apply() writes to disk in the background, and a read right after already sees the new
        // value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void keepShared(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static boolean queryBooleanValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int queryIntValue(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }
}
