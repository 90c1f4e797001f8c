package com.heytap.nearx.uikit.utils;

import android.view.View;
import android.view.ViewGroup;

/** Sets one margin of a view: which is 0 start/left, 1 top, 2 end/right, 3 bottom. */
public final class NearViewMarginUtil {
    public static final int MARGIN_LEFT = 0;
    public static final int MARGIN_TOP = 1;
    public static final int MARGIN_RIGHT = 2;
    public static final int MARGIN_BOTTOM = 3;

    private NearViewMarginUtil() {
    }

    public static void setMargin(View view, int which, int margin) {
        // Views without margin layout params are left alone.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        switch (which) {
            case MARGIN_LEFT:
                // Left and right map to start and end, so in right-to-left layouts they land on
                // the other side.
                lp.setMarginStart(margin);
                break;
            case MARGIN_TOP:
                lp.topMargin = margin;
                break;
            case MARGIN_RIGHT:
                lp.setMarginEnd(margin);
                break;
            case MARGIN_BOTTOM:
                lp.bottomMargin = margin;
                break;
            default:
                // An unknown value of which changes nothing and requests no layout.
                return;
        }
        // Setting the params back makes the view lay out again.
        view.setLayoutParams(lp);
    }
}
