/*
 * Reads the night-mode bits of the current configuration to report whether the light theme is
 * active.
 */
package com.platform.usercenter.utils;

import android.content.Context;
import android.content.res.Configuration;

public class DayNightThemeUtils {


    /**
     * 浅色模式是否开启
     */
    public static boolean getDarkLightStatus(Context context) {
        // Masking keeps only the night-mode bits of uiMode. Only UI_MODE_NIGHT_NO returns true;
        // night, undefined and any other value return false.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (mode) {
            case Configuration.UI_MODE_NIGHT_NO:
                // 日间模式
                return true;
            case Configuration.UI_MODE_NIGHT_YES:
                // 夜间模式
                return false;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                // 未定义模式
                return false;
            default:
                break;
        }
        return false;
    }

}
