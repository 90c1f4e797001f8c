package com.platform.usercenter.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏: 透明/着色状态栏、状态栏文字深浅、状态栏高度
 */
public class TranslucentBarUtil {

    public static void generateTranslucentBar(Activity activity) {
        generateTintBar(activity, Color.TRANSPARENT);
    }

    public static void generateTintBar(Activity activity, int color) {
        Window window = activity.getWindow();
        // Translucent status must be cleared, or the status bar colour set below does not show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Replaces all existing UI visibility flags, including a light status bar, so call
        // setStatusBarTextColor after this.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(color);
    }

    /** dark: true 时状态栏文字为白色(深色背景) */
    public static void setStatusBarTextColor(Window window, boolean dark) {
        if (dark) {
            toStatusbarDark(window);
        } else {
            toStatusbarLight(window);
        }
    }

    /** 深色背景: 白色状态栏文字 */
    public static void toStatusbarDark(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** 浅色背景: 黑色状态栏文字 */
    public static void toStatusbarLight(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 0 when the system has no such dimension.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * Excludes system decorations such as the navigation bar; stays a zero point if the service is
     * missing.
     */
    public static Point getAppUsableScreenSize(Context context) {
        Point size = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getSize(size);
        }
        return size;
    }
}
