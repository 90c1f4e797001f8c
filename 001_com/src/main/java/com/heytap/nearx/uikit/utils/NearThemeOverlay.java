package com.heytap.nearx.uikit.utils;

import android.content.Context;

/**
 * NearX 主题叠加: 把已登记的主题叠加样式应用到页面的主题上 (未登记时不改变主题)
 */
public class NearThemeOverlay {
    private static final NearThemeOverlay INSTANCE = new NearThemeOverlay();
    private int[] mOverlays = new int[0];

    public static NearThemeOverlay getInstance() {
        return INSTANCE;
    }

    public void setThemeOverlays(int... overlays) {
        mOverlays = overlays == null ? new int[0] : overlays;
    }

    public void applyThemeOverlays(Context context) {
        if (context == null) {
            return;
        }
        // Applied in array order with force on, so a later overlay wins over earlier ones and over
        // the theme; 0 entries are skipped.
        for (int overlay : mOverlays) {
            if (overlay != 0) {
                context.getTheme().applyStyle(overlay, true);
            }
        }
    }
}
