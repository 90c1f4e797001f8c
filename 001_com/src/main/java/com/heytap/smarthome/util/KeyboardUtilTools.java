package com.heytap.smarthome.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

/**
 * Sizes the search screen needs to place itself above the soft keyboard.
 */
public class KeyboardUtilTools {

    /** Height of the part of the window the keyboard leaves visible. */
    public static int getShowViewHeight(View decorView) {
        Rect rect = new Rect();
        // The visible frame leaves out the area the keyboard and system bars cover.
        decorView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    public static int getStatusBarHeight() {
        return dimen("status_bar_height");
    }

    public static int getNavigationBarHeight() {
        return dimen("navigation_bar_height");
    }

    /**
     * This uses the system density, not that of any window.
     */
    public static int px2dip(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private static int dimen(String name) {
        Resources resources = Resources.getSystem();
        // This is a lookup of the platform's own dimension; it gives 0 when the platform has none
        // by that name.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
