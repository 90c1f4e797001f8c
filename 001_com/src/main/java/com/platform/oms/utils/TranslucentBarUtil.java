/*
 * Configures the status bar of an activity's window as a solid colour bar, a transparent bar that
 * content draws under, or a bar with dark or light text. Each method branches on the SDK level or
 * on the UCOSVersionUtil and Version checks. Before API 23 the code toggles the custom
 * SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT bit; from API 23 it uses SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
 * generateTintBar calls generateTintStatusBar before it sets the colour, so the window is already
 * drawing its own bar background.
 */
package com.platform.oms.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.platform.oms.oauth.R;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.os.Version;

/**
 * 处理状态栏透明的工具类
 *
 * @description 处理状态栏的代码.
 */
public class TranslucentBarUtil {

    /**
     * Public copy of the pre-API-23 tint bit, which StatusBarUtils also declares.
     */
    public static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    /**
     * 渲染有色的状态栏.
     *
     * @param activity
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void generateTintBar(Activity activity, int color) {
        try {
            // Leaves the window untouched when the OS version code from UCOSVersionUtil is below
            // 6; generateTranslucentBar uses the same gate.
            if (UCOSVersionUtil.getOSVersionCode() < 6) {
                return;
            }

            Window window = activity.getWindow();

            generateTintStatusBar(activity, window);

            // color is read as a colour resource id: any positive id is resolved, and 0 or a
            // negative value falls back to auth_color_status_bar_color. Every exception, such as
            // an unknown resource id, is swallowed.
            if (color > 0) {
                window.setStatusBarColor(activity.getResources().getColor(color));
            } else {
                window.setStatusBarColor(activity.getResources().getColor(R.color.auth_color_status_bar_color));
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Turns on drawing of the system bar background and clears the dark-text bit, so the tinted
     * bar shows light icons; on SDK 19 and below it does nothing.
     */
    private static void generateTintStatusBar(Activity activity, Window window) {
        if (Version.hasM()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
        } else if (Build.VERSION.SDK_INT > 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    & (~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT));
        }
    }

    /**
     * 渲染透明的状态栏.
     *
     * @param activity
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void generateTranslucentBar(Activity activity) {
        if (UCOSVersionUtil.getOSVersionCode() < 6) {
            return;
        }

        // Above API 23 the visibility flags are replaced rather than OR-ed, so a light-status-bar
        // bit set earlier is cleared. On API 20 to 23 the translucent-status window flag is used
        // instead.
        if (Build.VERSION.SDK_INT > 23) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT > 19) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarTextColor(Window window, boolean black) {
        // Does nothing unless Version.hasL_MR1() holds. The current flags are read first so that
        // only the text-colour bit changes; black set to true asks for dark text.
        if (Version.hasL_MR1()) {
            int flag = window.getDecorView().getSystemUiVisibility(); //get current flag

            if (Version.hasL()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            if (Version.hasM()) {  // M版本以上直接使用系统的黑色字体功能。
                if (black) {
                    flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else if (Version.hasKitKat()) {
                if (black) {
                    flag |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
                } else {
                    flag &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
                }
            }
            window.getDecorView().setSystemUiVisibility(flag);

        }
    }
}
