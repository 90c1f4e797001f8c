package com.platform.usercenter.tools.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.view.Window;

/**
 * 导航栏: 是否手势导航, 沉浸 (透明导航栏、内容延伸到系统栏下), 着色
 */
public class NavigationUtils {
    /** Settings.Secure 的导航方式: 2 为全屏手势 */
    private static final String NAVIGATION_MODE = "navigation_mode";

    /**
     * A missing setting reads as 0, so it counts as not gesture navigation.
     */
    public static boolean isGestureNavMode(Context context) {
        if (context == null) {
            return false;
        }
        return Settings.Secure.getInt(context.getContentResolver(), NAVIGATION_MODE, 0) == 2;
    }

    /**
     * Keeps the existing flags and adds the layout ones, so content is drawn under both bars; pair
     * with addStatusBarHeightToPage.
     */
    public static void immerseNavigation(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /** 内容延伸到状态栏下后, 给页面顶部加上状态栏高度 */
    public static void addStatusBarHeightToPage(Activity activity, View rootView) {
        if (rootView == null) {
            return;
        }
        // Adds to the current top padding, so calling twice on the same view adds the height
        // twice. The activity is unused.
        rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop() + BarUtils.getStatusBarHeight(),
                rootView.getPaddingRight(), rootView.getPaddingBottom());
    }

    public static void tintNavigationColor(Activity activity, int color) {
        if (activity != null && activity.getWindow() != null) {
            activity.getWindow().setNavigationBarColor(color);
        }
    }
}
