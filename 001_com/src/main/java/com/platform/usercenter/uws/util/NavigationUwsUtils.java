package com.platform.usercenter.uws.util;

import android.app.Activity;

import com.platform.usercenter.tools.ui.NavigationUtils;

/**
 * Navigation bar of the uws page.
 */
public class NavigationUwsUtils {

    /** The page scrolls under a transparent navigation bar (no bottom padding kept for it). */
    public static void scrollPageNoNeedPadding(Activity activity) {
        NavigationUtils.immerseNavigation(activity);
    }
}
