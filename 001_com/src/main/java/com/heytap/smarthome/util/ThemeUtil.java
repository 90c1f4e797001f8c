/*
 * Reports dark theme by masking uiMode with UI_MODE_NIGHT_MASK and comparing the result with
 * UI_MODE_NIGHT_YES.
 */
package com.heytap.smarthome.util;

import android.content.Context;
import android.content.res.Configuration;

public class ThemeUtil {
    public static boolean isDarkTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
