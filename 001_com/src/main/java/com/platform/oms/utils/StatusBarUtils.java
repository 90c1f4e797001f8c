/*
 * Switches the status bar icons between dark and light by setting or clearing one bit in the decor
 * view's system UI visibility flags, leaving all other bits as they were. On API 23 and above that
 * bit is the platform SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; below API 23 it is the custom
 * SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT value.
 */
package com.platform.oms.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏工具类
 */
public class StatusBarUtils {

    /**
     * Bit used in place of the platform light-status-bar flag before API 23; TranslucentBarUtil
     * declares the same value.
     */
    static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    /**
     * Reads the flags, ORs the bit in and writes them back, so a second call changes nothing.
     */
    public static void toDark(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            int flag = decorView.getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flag);
        } else {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            int flag = decorView.getSystemUiVisibility();
            flag |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            decorView.setSystemUiVisibility(flag);
        }
    }

    /**
     * Clears the same bit with AND NOT, which reverses toDark.
     */
    public static void toTint(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            int flag = decorView.getSystemUiVisibility();
            flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(flag);
        } else {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            int flag = decorView.getSystemUiVisibility();
            flag &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            decorView.setSystemUiVisibility(flag);
        }
    }
}
