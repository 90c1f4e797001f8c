package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Sizes of a bottom panel in the window: how tall a panel may grow. */
public class NearPanelMultiWindowUtils {

    /** The panel may take the screen height less the status bar space. */
    public static int getPanelMaxHeight(Context context, Configuration configuration) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int statusBar = 0;
        // getIdentifier returns 0 when the platform has no such dimen, and then nothing is
        // subtracted.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) statusBar = context.getResources().getDimensionPixelSize(id);
        // For example, 2400 minus 96 gives 2304. Never negative.
        return Math.max(0, dm.heightPixels - statusBar);
    }
}
