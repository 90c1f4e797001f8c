package com.platform.usercenter.tools.ui;

import android.content.res.Resources;

/**
 * 系统栏尺寸
 */
public class BarUtils {

    /**
     * Uses the system resources, so no context is needed; 0 if the dimension is missing.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
