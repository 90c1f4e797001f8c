package com.heytap.smarthome.opensdk.upgrade.util;

import android.content.Context;
import android.content.SharedPreferences;

/** What the automatic upgrade check remembers: the last version offered, how often and when it reminded. */
public class UIPrefUtil {
    private static final String PREF_NAME = "upgrade_ui_pref";
    private static final String KEY_LAST_UPGRADE_VERSION = "last.upgrade.version";
    private static final String KEY_REMIND_TIMES = "remind.times";
    private static final String KEY_LAST_SHOW_DIALOG_DAY = "last.show.dialog.day";

    /**
     * A single private prefs file holds all keys; writes use apply, so they are saved
     * asynchronously.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getLastUpgradeVersion(Context context) {
        // Returns 0 when nothing has been stored.
        return prefs(context).getInt(KEY_LAST_UPGRADE_VERSION, 0);
    }

    public static void setLastUpgradeVersion(Context context, int versionCode) {
        prefs(context).edit().putInt(KEY_LAST_UPGRADE_VERSION, versionCode).apply();
    }

    public static int getRemindTimes(Context context) {
        return prefs(context).getInt(KEY_REMIND_TIMES, 0);
    }

    public static void setRemindTimes(Context context, int times) {
        prefs(context).edit().putInt(KEY_REMIND_TIMES, times).apply();
    }

    /**
     * After removal, getRemindTimes reads 0 again.
     */
    public static void removeRemindTimes(Context context) {
        prefs(context).edit().remove(KEY_REMIND_TIMES).apply();
    }

    public static String getLastShowDialogDay(Context context) {
        // Returns the empty string when no day has been stored; the caller decides the day's text
        // format.
        return prefs(context).getString(KEY_LAST_SHOW_DIALOG_DAY, "");
    }

    public static void setLastShowDialogDay(Context context, String day) {
        prefs(context).edit().putString(KEY_LAST_SHOW_DIALOG_DAY, day).apply();
    }
}
