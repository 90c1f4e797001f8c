/*
 * Static helpers that set a page up for system bars. Most entry points act only on Android S and
 * later (Version.hasS()): they make the navigation bar immersive, may pad the page by the status
 * bar height, turn off fitsSystemWindows on the given bottom views and set the colour of the
 * status bar text from DisplayUtil.getDarkLightStatus. activityContainMultiFragmentPage runs on
 * any version and pads the container only when gesture navigation is on. unScrollPage only tints
 * the navigation bar.
 */
package com.platform.oms.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.ui.BarUtils;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.ui.NavigationUtils;

public class AuthNavigationUtils {
    private AuthNavigationUtils() {
    }

    /**
     * 有多个fragment的页面适配
     */
    public static void activityContainMultiFragmentPage(View containerView, View... bottomViews) {
        // The top padding equals the status bar height and is applied only in gesture navigation
        // mode, replacing any padding the container had.
        if (containerView != null && NavigationUtils.isGestureNavMode(BaseApp.mContext)) {
            containerView.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        }
        setFitsSystemWindowsFalse(bottomViews);
    }


    private static void immerseNavigation(Activity activity) {
        NavigationUtils.immerseNavigation(activity);
    }


    /**
     * Android S 及以上：沉浸导航栏，并为页面加上状态栏高度
     */
    public static void scrollPageNeedStatusBarPadding(Activity activity, View rootView, View... bottomViews) {
        if (Version.hasS()) {
            immerseNavigation(activity);
            if (rootView != null) {
                NavigationUtils.addStatusBarHeightToPage(activity, rootView);
            }
            setFitsSystemWindowsFalse(bottomViews);
            setStatusTextColor(activity);
        }
    }

    /**
     * Android S 及以上：沉浸导航栏，不加状态栏高度
     */
    public static void scrollPageNoNeedPadding(Activity activity, View... bottomViews) {
        if (Version.hasS()) {
            immerseNavigation(activity);
            setFitsSystemWindowsFalse(bottomViews);
            setStatusTextColor(activity);
        }
    }


    private static void setFitsSystemWindowsFalse(View... bottomViews) {
        // With no views passed, the varargs array is empty, not null, and the loop simply does
        // nothing.
        if (bottomViews == null && !NavigationUtils.isGestureNavMode(BaseApp.mContext)) {
            return;
        }
        for (View view : bottomViews) {
            if (view != null) {
                view.setFitsSystemWindows(false);
            }
        }
    }


    private static void setStatusBarTextColor(Window window, boolean dark) {
        // Nothing changes below API 22; within this branch the API 21 check always holds, so the
        // bar-background flag is always added.
        if (Version.hasL_MR1()) {
            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();
            if (Version.hasL()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // On M and later the standard light-status-bar bit is used: with ui at 0x0500 and dark
            // true it becomes 0x2500, and with dark false, 0x2500 goes back to 0x0500.
            if (Version.hasM()) {
                if (dark) {
                    ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else if (Version.hasKitKat()) {
                if (dark) {
                    ui |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
                } else {
                    ui &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
                }
            }
            // Flags that are not touched keep their values because ui was read from the decor view
            // first.
            decor.setSystemUiVisibility(ui);
        }
    }

    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    private static void setStatusTextColor(Activity activity) {
        // The result is passed as the dark flag, and true sets the light-status-bar bit, which
        // draws the status bar text dark.
        boolean dark = DisplayUtil.getDarkLightStatus(activity);
        setStatusBarTextColor(activity.getWindow(), dark);
    }


    /**
     * Android S 及以上为导航栏着色
     */
    public static void unScrollPage(Activity activity, int color) {
        if (Version.hasS()) {
            // Below S the navigation bar colour is left as it is.
            NavigationUtils.tintNavigationColor(activity, color);
        }
    }

    public static void unScrollPage(Activity activity) {
        // Defaults the navigation bar tint to Color.WHITE.
        unScrollPage(activity, Color.WHITE);
    }
}
