/*
 * Changes an activity's status bar only when UCOSVersionUtil.b() returns more than 5.
 * generateTintBar makes the window draw the system bar background, clears the dark-icon flag for
 * the running API level and sets a solid color. generateTranslucentBar instead lays content under
 * a transparent bar, or uses the older translucent-status flag.
 */
package com.platform.oms.webplus;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.platform.oms.oauth.R;
import com.platform.usercenter.app.UCOSVersionUtil;
import com.platform.usercenter.common.lib.utils.Version;

public class TranslucentBarUtil {

    public static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    private static void generateTintStatusBar(Activity activity, Window localWindow) {
        // When Version.hasM() is true, SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is cleared. Otherwise, on
        // SDK 20 and above, the 0x10 flag is cleared instead. Either way, the other visibility
        // bits are kept.
        if (Version.hasM()) {
            /* android 6.0 and after6.0*/
            localWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            localWindow.getDecorView().setSystemUiVisibility(
                    localWindow.getDecorView().getSystemUiVisibility()
                    & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            if (android.os.Build.VERSION.SDK_INT > 19) {
                localWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                localWindow.getDecorView().setSystemUiVisibility(localWindow.getDecorView()
                        .getSystemUiVisibility() & ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT);
            }
        }
    }

    @TargetApi(21)
    public static void generateTintBar(Activity activity, int colorid) {
        try {
            int ColorOsVersion = UCOSVersionUtil.b();
            if(ColorOsVersion > 5) {
                Window localWindow = activity.getWindow();
                generateTintStatusBar(activity, localWindow);
                // Resource ids are positive, so 0 or any negative value selects
                // auth_color_status_bar_color. Any exception is swallowed and the window is left
                // as it was.
                if (colorid > 0) {
                    localWindow.setStatusBarColor(activity.getResources().getColor(colorid));
                } else {
                    localWindow.setStatusBarColor(activity.getResources().getColor(R.color.auth_color_status_bar_color));
                }
            }
        } catch (Exception e) {

        }
    }

    @TargetApi(19)
    public static void generateTranslucentBar(Activity activity) {
        int ColorOsVersion = UCOSVersionUtil.b();
        if(ColorOsVersion > 5) {
            // SDK 24 and above get a transparent color with fullscreen, stable layout. Because
            // setSystemUiVisibility replaces all flags here, earlier bits are dropped. SDK 20–23
            // use FLAG_TRANSLUCENT_STATUS, and anything lower is unchanged.
            if (Build.VERSION.SDK_INT > 23) {
                // Translucent status bar
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                activity.getWindow().getDecorView().setSystemUiVisibility(flag);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT > 19) {
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}
