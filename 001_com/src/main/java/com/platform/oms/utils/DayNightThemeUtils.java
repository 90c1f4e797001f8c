/*
 * Reports whether the context's current configuration is in light (non-night) mode by masking
 * uiMode with the night bits and comparing the result to UI_MODE_NIGHT_NO; a null context gives
 * false.
 */
package com.platform.oms.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Des: 夜间 / 深色状态适配工具
 */
public class DayNightThemeUtils {
    /**
     * 判断是否为非夜间（浅色）模式
     *
     * @param activity
     * @return
     */
    public static boolean getDarkLightStatus(Context activity) {
        if (activity == null) return false;
        return (activity.getResources().getConfiguration().uiMode &
                Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_NO;

    }
}
