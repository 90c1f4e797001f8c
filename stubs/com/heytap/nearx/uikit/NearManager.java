// Stand-in for com.heytap.nearx.uikit.NearManager of the NearX UI kit SDK (not served by any registry):
// remembers the theme the app chose at start-up; the app always runs the theme-2 (new) look.
package com.heytap.nearx.uikit;

import android.app.Application;
import android.content.Context;

public class NearManager {
    public static NearManager i;

    private static int sTheme = 2;
    private final Context mContext;
    private final int[] mThemes;

    private NearManager(Context context, int[] themes) {
        mContext = context;
        mThemes = themes;
    }

    public static void init(Context context, int... themes) {
        i = new NearManager(context.getApplicationContext() != null ? context.getApplicationContext() : context, themes);
    }

    /** Obfuscated name of {@link #init(Context, int...)}. */
    public static void a(Application application, int theme) {
        init(application, theme);
    }

    public boolean f() {
        return isTheme2();
    }

    public static boolean isTheme1() {
        return sTheme == 1;
    }

    public static boolean isTheme2() {
        return sTheme == 2;
    }

    public static boolean isTheme3() {
        return sTheme == 3;
    }

    public static boolean isTheme4() {
        return sTheme == 4;
    }

    public static boolean isNewTheme() {
        return sTheme >= 2;
    }
}
