package com.platform.usercenter.tools.ui;

import androidx.core.content.ContextCompat;

import com.platform.usercenter.common.lib.BaseApp;

/**
 * Colours of the usercenter's resources, read through the library's context.
 */
public class ColorUtils {

    /**
     * Needs BaseApp.mContext to be set before the first call.
     */
    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApp.mContext, colorRes);
    }
}
