package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/** Display helpers of the NearX kit. */
public class NearDisplayUtil {

    public static int dpToPx(int dp) {
        // Uses the system density, not a context's: 3 dp at 2.75 is 8.25, rounded to 8.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Width and height of the whole screen in pixels. */
    public static int[] getRealScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Real metrics include the system bars. Without a window manager the resource metrics
        // stand in, and these may leave the bars out.
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = context.getResources().getDisplayMetrics();
        }
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
