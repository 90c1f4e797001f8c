package com.heytap.store.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Window helpers of the store's pages. */
public final class ViewHelper {
    private ViewHelper() {
    }

    /** Lays the page out under a transparent status bar. */
    public static void setActivityTranslucent(Activity activity) {
        if (activity == null) return;
        Window window = activity.getWindow();
        // The translucent flag draws its own tint, so it is cleared before the bar colour is set
        // to transparent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Existing flags are kept. LAYOUT_FULLSCREEN puts content under the status bar, so the
        // page has to leave room at its top.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) window.setStatusBarColor(Color.TRANSPARENT);
    }
}
