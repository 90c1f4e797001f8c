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
 * The NearX app bar's outline and elevation: the outline follows the view's bounds, and the bar is raised by
 * the given elevation when it is not collapsed (the platform state list animator).
 */
public class ViewUtilsLollipop {
    private static final int[] STATE_LIST_ANIMATOR_ATTRS = {android.R.attr.stateListAnimator};

    public static void setBoundsViewOutlineProvider(View view) {
        view.setOutlineProvider(ViewOutlineProvider.BOUNDS);
    }

    public static void setStateListAnimatorFromAttrs(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        Context context = view.getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, STATE_LIST_ANIMATOR_ATTRS, defStyleAttr, defStyleRes);
        try {
            if (a.hasValue(0)) {
                int id = a.getResourceId(0, 0);
                if (id != 0) {
                    view.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, id));
                }
            }
        } catch (RuntimeException ignored) {
            // no animator resource: the bar keeps its plain elevation
        } finally {
            a.recycle();
        }
    }

    public static void setDefaultAppBarLayoutStateListAnimator(View view, float elevation) {
        StateListAnimator sla = new StateListAnimator();
        sla.addState(new int[]{android.R.attr.enabled}, ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0));
        sla.addState(new int[0], ObjectAnimator.ofFloat(view, "elevation", 0f).setDuration(0));
        view.setStateListAnimator(sla);
    }
}
