package com.heytap.nearx.uikit.internal.utils;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Outline and elevation state-list animators of the NearX app bar (as the design library's ViewUtilsLollipop). */
public final class ViewUtilsLollipop {
    private static final int[] STATE_LIST_ANIMATOR_ATTRS = new int[]{android.R.attr.stateListAnimator};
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
            if (a.hasValue(0)) {
                StateListAnimator sla = AnimatorInflater.loadStateListAnimator(context, a.getResourceId(0, 0));
                view.setStateListAnimator(sla);
            }
        } catch (RuntimeException ignored) {
            // no animator resource: the bar keeps its elevation
        } finally {
            a.recycle();
        }
    }

    /** The elevation the bar has while it is laid out (none while it is collapsed by scrolling). */
    public static void setDefaultAppBarLayoutStateListAnimator(View view, float elevation) {
        StateListAnimator sla = new StateListAnimator();
        sla.addState(new int[]{android.R.attr.enabled},
                ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(APP_BAR_ELEVATION_ANIM_DURATION));
        sla.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(0));
        view.setStateListAnimator(sla);
    }
}
