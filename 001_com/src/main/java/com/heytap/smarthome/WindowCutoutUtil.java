/*
 * Copies a display-cutout mode straight into the given window layout params, without checking it.
 */
package com.heytap.smarthome;

import android.view.WindowManager;

public final class WindowCutoutUtil {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        params.layoutInDisplayCutoutMode = mode;
    }
}
