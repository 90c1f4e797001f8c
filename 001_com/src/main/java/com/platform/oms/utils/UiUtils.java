package com.platform.oms.utils;

import android.view.Window;

/**
 * 授权页的界面工具
 */
public class UiUtils {

    /** 状态栏文字黑色 (浅色背景) 或白色 */
    public static void setStatusBarTextColor(Window window, boolean black) {
        // Only forwards; the work is in TranslucentBarUtil.
        TranslucentBarUtil.setStatusBarTextColor(window, black);
    }
}
