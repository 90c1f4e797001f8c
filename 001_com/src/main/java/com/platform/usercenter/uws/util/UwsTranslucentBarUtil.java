package com.platform.usercenter.uws.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Status bar of the uws page: its height, a transparent bar the page draws under, and the bar's look (a light bar
 * has dark text and icons).
 */
public class UwsTranslucentBarUtil {

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // The framework dimen is looked up by name. The result is 0 when it is missing or the
        // context is null, so treat 0 as unknown.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The page draws under a transparent status bar. */
    public static void generateTranslucentBar(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        // The flags are ORed in to keep the existing ones. LAYOUT_FULLSCREEN lets content draw
        // under the bar, and LAYOUT_STABLE keeps the insets steady when bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor needs API 21.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** lightBar: dark text and icons on a light bar; otherwise light ones. */
    public static void setStatusBarTextColor(Window window, boolean lightBar) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR acts only from API 23. Only that bit changes, and the
        // other flags are kept.
        decor.setSystemUiVisibility(lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * This is true when the light-bar flag is set, meaning the text and icons are dark. A null
     * window gives false.
     */
    public static boolean isStatusBarTextColorLight(Window window) {
        return window != null
                && (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    /** Light text and icons. */
    public static void toStatusbarLight(Window window) {
        setStatusBarTextColor(window, false);
    }

    /** Dark text and icons. */
    public static void toStatusbarDark(Window window) {
        setStatusBarTextColor(window, true);
    }
}
