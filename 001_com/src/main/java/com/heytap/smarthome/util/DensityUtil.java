package com.heytap.smarthome.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes by screen class: the card grids span 2520 (divisible by every column count) and take 2, 3 or 4
 * columns as the window is narrow, wide (>= 600dp) or full wide (>= 840dp).
 */
public class DensityUtil {

    /**
     * 2520 divides evenly by 2, 3 and 4: 1260, 840 and 630 per card.
     */
    public static final int TOTAL_SPAN = 2520;
    private static final int WIDE_DP = 600;
    private static final int FULL_WIDE_DP = 840;
    private static final int NARROW_DP = 320;

    /**
     * -1 means no width has been set yet; only positive values are ever used.
     */
    private static int sConfigScreenWidthDp = -1;

    private static Resources res(Context context) {
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel for non-negative sizes. For example, 3dp at
        // density 2.75 is 8.25, which gives 8.
        return (int) (dp * res(context).getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int px2dip(Context context, int px) {
        return px2dip(context, (float) px);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / res(context).getDisplayMetrics().density + 0.5f);
    }

    public static void setConfigScreenWidth(int screenWidthDp) {
        sConfigScreenWidthDp = screenWidthDp;
    }

    /** The window width in dp. */
    public static float getAndroidScreenWidth(Context context) {
        // The width comes first from the configuration, then from the stored width, then from the
        // display metrics; a configuration value of 0 counts as undefined.
        int configured = res(context).getConfiguration().screenWidthDp;
        if (configured > 0) {
            return configured;
        }
        if (sConfigScreenWidthDp > 0) {
            return sConfigScreenWidthDp;
        }
        // For example, 1080 px at density 2.75 gives 392.7dp.
        return res(context).getDisplayMetrics().widthPixels / res(context).getDisplayMetrics().density;
    }

    public static boolean isFullWideScreen(Context context) {
        return getAndroidScreenWidth(context) >= FULL_WIDE_DP;
    }

    public static boolean isBigWideScreen(Context context) {
        return getAndroidScreenWidth(context) >= WIDE_DP;
    }

    public static boolean isUnFullWideHorizontal(Context context) {
        float w = getAndroidScreenWidth(context);
        // True only from 600dp up to, but not including, 840dp.
        return w >= WIDE_DP && w < FULL_WIDE_DP;
    }

    public static boolean isExtremelyNarrowScreen(Context context) {
        return getAndroidScreenWidth(context) < NARROW_DP;
    }

    public static boolean hasSmallScreen(Context context) {
        return getAndroidScreenWidth(context) < WIDE_DP;
    }

    public static int getViewHorizontalMarginSum(View view) {
        // A view without margin layout params counts as 0.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return lp.leftMargin + lp.rightMargin;
    }

    public static int getViewHorizontalPaddingSum(View view) {
        return view == null ? 0 : view.getPaddingLeft() + view.getPaddingRight();
    }

    /**
     * For example, a 700dp window has 3 columns, so each card spans 840.
     */
    private static int columns(Context context) {
        if (isFullWideScreen(context)) {
            return 4;
        }
        return isBigWideScreen(context) ? 3 : 2;
    }

    public static int getCardSpanSizeForRecyclerView(Context context, int paddingStartOrEnd, int itemDecorationWidth) {
        return TOTAL_SPAN / columns(context);
    }

    public static int getCardSpanSizeForNewUserRecyclerView(Context context) {
        return TOTAL_SPAN / columns(context);
    }
}
