/*
 * Static helpers that change an Activity window's navigation bar: its colour, translucent or
 * immersive modes, and reading back the current colour. Each one returns early on a null Activity
 * and checks the API level before calling window methods that older Android versions lack.
 */
package com.heytap.store.util.navigationbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.heytap.store.util.DeviceInfoUtil;
import com.heytap.store.util.R;

/**
 * 底部导航栏相关的工具方法
 */
public class NavigationBarMaintainer {

    /**
     * 工具类，禁止实例化
     */
    private NavigationBarMaintainer() {
    }

    /**
     * 5.0及以上用颜色资源设置导航栏颜色
     */
    public static void setNavigationBarColor2(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        // color is a colour resource id, not an ARGB value; it is resolved with getColor. A zero
        // id or a pre-5.0 device leaves the bar unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && color > 0) {
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(color));
        }
    }


    public static void applyImmersiveMode(Activity activity) {
        if (activity == null) {
            return;
        }
        // Does nothing unless DeviceInfoUtil reports a navigation bar.
        if (DeviceInfoUtil.hasNavigationBar) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            }
            int systemFlag = 0;
            // From API 25 sticky immersive mode also hides the status bar; older versions only
            // hide the navigation bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                systemFlag = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            } else {
                systemFlag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            // setSystemUiVisibility replaces the whole flag set, so any previously set visibility
            // flags are cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility(systemFlag);
        }
    }

    /**
     * 布局延伸到系统栏下方，并把导航栏设为透明色
     */
    public static void setTranslucentBars(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        // The mask is FLAG_LAYOUT_INSET_DECOR and the value has that bit off, so this call clears
        // that flag.
        activity.getWindow().setFlags(~WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR, WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Goes through setNavigationBarColor2, so the transparent colour is applied only on 5.0
        // and above.
        setNavigationBarColor2(activity, R.color.heytap_store_base_transparent);
    }

    /**
     * 返回当前导航栏颜色，5.0以下返回默认导航栏颜色资源
     */
    public static int getNavigationBarColor2(Activity activity) {
        if (activity == null
        ) {
            // A null Activity gives 0, which is also the ARGB value for fully transparent.
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return activity.getWindow().getNavigationBarColor();
        } else {
            // Returns the resolved colour value, not the resource id, so both branches return a
            // colour.
            return activity.getResources().getColor(R.color.heytap_store_base_navigation_bar_color);
        }
    }
}
