package com.heytap.nearx.uikit.utils;

import android.view.View;

/** View helpers of the NearX kit. */
public class NearViewUtil {

    /**
     * A null view counts as left-to-right, never right-to-left.
     */
    public static boolean isRtl(View view) {
        return view != null && view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLayoutRtl(View view) {
        return isRtl(view);
    }
}
