package com.platform.usercenter.uws.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Day or night theme of the uws page.
 */
public class UwsDayNightThemeUtils {

    /** true in the day (light) theme, false at night (dark theme). */
    public static boolean getDarkLightStatus(Context context) {
        // Both UI_MODE_NIGHT_NO and UI_MODE_NIGHT_UNDEFINED count as day. Only NIGHT_YES returns
        // false.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode != Configuration.UI_MODE_NIGHT_YES;
    }
}
