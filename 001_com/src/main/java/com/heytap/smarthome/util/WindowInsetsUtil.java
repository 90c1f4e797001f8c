package com.heytap.smarthome.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * The screens draw under the status bar; this gives its height and keeps the toolbar's status-bar area
 * the page's colour.
 */
public class WindowInsetsUtil {

    public static int getStatusBarHeight(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        // The platform's status bar dimension, looked up by its name.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            return res.getDimensionPixelSize(id);
        }
        // Without that resource, 24dp is used. For example, at density 2.75 that is 66 px.
        return (int) (24 * res.getDisplayMetrics().density + 0.5f);
    }

    /** Gives the page's root the window background so the area under the status bar matches the toolbar. */
    public static void adjustToolBarColor(View view) {
        // A view that already has a background keeps it; only a view with none gets the window
        // background.
        if (view == null || view.getBackground() != null || view.getContext() == null) {
            return;
        }
        android.content.res.TypedArray a = view.getContext().obtainStyledAttributes(
                new int[]{android.R.attr.windowBackground});
        try {
            view.setBackground(a.getDrawable(0));
        } finally {
            // The TypedArray is recycled even when setBackground throws.
            a.recycle();
        }
    }
}
