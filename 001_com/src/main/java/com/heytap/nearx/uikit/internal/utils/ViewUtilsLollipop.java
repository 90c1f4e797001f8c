package com.heytap.nearx.uikit.internal.utils;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The app-bar helpers of the kit (as Material's ViewUtilsLollipop): outline from the bounds and the elevation
 * state-list animator of an app bar (raised unless it is expanded to the top).
 */
public final class ViewUtilsLollipop {
    /**
     * Read as index 0 of the styled attributes in setStateListAnimatorFromAttrs.
     */
    private static final int[] STATE_LIST_ANIMATOR_ATTRS = {android.R.attr.stateListAnimator};
    private static final long APP_BAR_ELEVATION_ANIM_DURATION = 150;

    private ViewUtilsLollipop() {
    }

    public static void setBoundsViewOutlineProvider(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    public static void setStateListAnimatorFromAttrs(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = view.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);
        try {
            // With no value in the attrs or the style, the view keeps its current state-list
            // animator.
            if (a.hasValue(0)) {
                StateListAnimator sla = AnimatorInflater.loadStateListAnimator(context, a.getResourceId(0, 0));
                view.setStateListAnimator(sla);
            }
        } finally {
            // Runs even if inflating the animator throws.
            a.recycle();
        }
    }

    public static void setDefaultAppBarLayoutStateListAnimator(View view, float elevation) {
        StateListAnimator sla = new StateListAnimator();
        long duration = APP_BAR_ELEVATION_ANIM_DURATION;
        // A state list takes the first entry that matches. Enabled animates up to the elevation
        // over 150 ms. The empty set matches every other state and drops to 0 at once, so it must
        // stay last or it would always win.
        sla.addState(new int[]{android.R.attr.enabled},
                ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(duration));
        sla.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(0));
        view.setStateListAnimator(sla);
    }
}
