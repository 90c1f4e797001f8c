/*
 * Adjusts the status and navigation bars of activities and dialogs through window flags and system
 * UI visibility bits. Icon colour follows the light-status-bar bit returned by
 * getStatusBarTintOpFlag: set means dark icons, cleared means light ones. Several entry points act
 * only when the DeviceUtil ROM check is true, and the adjust methods choose colours from
 * NearDarkModeUtil's night-mode state. The plain setters overwrite the whole visibility value,
 * while the Only variants OR into or mask the existing value, so call order decides which earlier
 * flags survive.
 */
package com.heytap.smarthome.basic.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.smarthome.basic.R;

/**
 * 一些全屏显示、状态栏、导航栏设置的工具类
 *
 */

public class SystemBarUtil {

    public static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    public static final int M = 23;
    public static final int LOLLIPOP = 21;

    public static int getStatusBarTintOpFlag() {
        // This flag asks the system for dark status bar icons, suited to a light background.
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    public static boolean getWhetherSetTranslucent() {
        // Gates every translucent-bar method here that checks it; it depends only on the
        // DeviceUtil ROM check.
        return DeviceUtil.isColorOSRom();
    }

    public static boolean isLessColorOsV3() {
        return !DeviceUtil.isColorOSRom();
    }


    public static void setNavigationBarColor(Activity activity, int color) {
        if (getWhetherSetTranslucent()) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the navigation bar colour to take
            // effect. Both steps are skipped when the ROM check fails.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setNavigationBarColor(color);
        }

    }

    public static void setNavigationStatusBarColor(Activity activity) {
        setNavigationBarColor(activity, activity.getResources().getColor(R.color.light_abs_white_night_abs_black_color));
    }

    public static void setDialogFragmentTranslucentBar(Dialog dialog) {
        if (!getWhetherSetTranslucent()) {
            return;
        }
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The layout flags are written first and then read back further down. OR-ing the tint flag
        // into that value keeps them, and the transparent status bar lets the dialog content show
        // beneath it.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        dialog.getWindow().getDecorView().requestLayout();
        dialog.getWindow().setStatusBarColor(Color.TRANSPARENT);
        ViewGroup rootView = (ViewGroup) dialog.getWindow().getDecorView();
        int newVis = rootView.getSystemUiVisibility();
        newVis = newVis | getStatusBarTintOpFlag();
        rootView.setSystemUiVisibility(newVis);
        rootView.requestLayout();
    }

    /**
     * 设置状态栏字体为黑色
     *
     * @param activity 需要设置的activity
     */
    public static void setStatusBarTextBlack(Activity activity) {
        // Replaces every visibility bit with layout-fullscreen, layout-stable and the light flag,
        // discarding any other flags set earlier.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | getStatusBarTintOpFlag());
        activity.getWindow().getDecorView().requestLayout();

    }

    /**
     * 设置状态栏字体为黑色(不改变内容区域的状态)
     *
     * @param activity 需要设置的activity
     */
    public static void setStatusBarTextBlackOnly(Activity activity) {
        int newVis = activity.getWindow().getDecorView().getSystemUiVisibility();
        newVis = newVis | getStatusBarTintOpFlag();
        activity.getWindow().getDecorView().setSystemUiVisibility(newVis);
        activity.getWindow().getDecorView().requestLayout();
    }

    /**
     * 设置状态栏字体为白色
     *
     * @param activity 需要设置的activity
     */
    public static void setStatusBarTextWhite(Activity activity) {
        // Because & binds tighter than |, this evaluates as FULLSCREEN | (STABLE & ~light). STABLE
        // holds no light bit, so the result is exactly the two layout flags, and the light flag is
        // cleared by overwriting the whole value.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        & ~getStatusBarTintOpFlag());
        activity.getWindow().getDecorView().requestLayout();
    }

    /**
     * 设置状态栏字体为白色(不改变内容区域的状态)
     *
     * @param activity 需要设置的activity
     */
    public static void setStatusBarTextWhiteOnly(Activity activity) {
        int newVis = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Clears only the light flag and keeps every other bit.
        newVis = newVis & ~getStatusBarTintOpFlag();
        activity.getWindow().getDecorView().setSystemUiVisibility(newVis);
        activity.getWindow().getDecorView().requestLayout();
    }


    public static void adjustStatusBarColor(final Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // The icon colour is set in a posted runnable, so it runs on the UI thread after the
        // current message. Icons are light only on API 29 or later in night mode; otherwise they
        // are dark, including in night mode on older releases.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if(Build.VERSION.SDK_INT >= 29 && NearDarkModeUtil.isNightMode(activity)){
                    SystemBarUtil.setStatusBarTextWhite(activity);
                }else{
                    SystemBarUtil.setStatusBarTextBlack(activity);
                }
            }
        });
    }

    public static void adjustNavigationBarColor(final Activity activity) {
        Window window = activity.getWindow();
        // 内容区延伸到导航栏下方，导航栏图标颜色随深色模式切换
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // This replaces the whole visibility value, so a status-bar icon flag set earlier is lost
        // unless it is applied again after this call.
        int flags  = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(flags);
        window.getDecorView().requestLayout();
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists from API 26, hence the check. Night mode
        // clears it for light navigation icons; day mode sets it for dark ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            if (NearDarkModeUtil.isNightMode(activity)) {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            } else {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            window.getDecorView().requestLayout();
        }

    }

    public static boolean isSetImmersiveMainTopbar() {
        return true;
    }

    public static void setStatusBarTranslucent(final Activity activity, final boolean isTextWhite) {
        // Does nothing when the ROM check fails. Otherwise the status bar turns transparent, and
        // after the posted runnable runs, icons are light when isTextWhite is true and dark
        // otherwise.
        if (DeviceUtil.isColorOSRom()) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (isTextWhite) {
                        SystemBarUtil.setStatusBarTextWhite(activity);
                    } else {
                        SystemBarUtil.setStatusBarTextBlack(activity);
                    }
                }
            });
        }
    }

    /**
     * Toggles only FLAG_TRANSLUCENT_STATUS; the edited params take effect once they are passed
     * back through setAttributes.
     */
    private static void setTranslucentStatus(boolean on, Activity mActivity) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }
}
