package com.heytap.store.util;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Consumer;

import com.google.gson.Gson;

/**
 * Colours and the cached home theme of the store.
 */
public class ThemeUtil {

    private static final String KEY_HOME_THEME = "key_home_theme";

    public static int parseColorSafely(String color) {
        return parseColorSafely(color, Color.BLACK);
    }

    /**
     * Spaces around the colour are trimmed; an empty or unknown colour gives def, which is black
     * in the one-argument form.
     */
    public static int parseColorSafely(String color, int def) {
        if (TextUtils.isEmpty(color)) return def;
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return def;
        }
    }

    public static void setForceDarkAllowed(boolean allowed, View... views) {
        // View.setForceDarkAllowed exists only from API 29; below that this does nothing.
        if (Build.VERSION.SDK_INT < 29 || views == null) return;
        for (View v : views) {
            if (v != null) v.setForceDarkAllowed(allowed);
        }
    }

    public static void saveHomeTheme(ThemeInfo themeInfo) {
        // null stores "", which getCachedHomeTheme reads as no theme.
        SpUtil.putString(KEY_HOME_THEME, themeInfo == null ? "" : new Gson().toJson(themeInfo));
    }

    public static void getCachedHomeTheme(Consumer<ThemeInfo> consumer) {
        String json = SpUtil.getString(KEY_HOME_THEME, "");
        ThemeInfo info = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                info = new Gson().fromJson(json, ThemeInfo.class);
            } catch (RuntimeException ignored) {
            }
        }
        // The consumer never gets null: a missing or unreadable cache gives an empty theme.
        if (consumer != null) consumer.accept(info != null ? info : new ThemeInfo());
    }
}
