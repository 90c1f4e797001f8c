package com.platform.usercenter.common.lib.utils;

import android.app.Activity;
import android.view.View;

/**
 * 查找控件和设置点击
 */
public class Views {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        // Unchecked cast: a view of another type throws ClassCastException where the result is
        // assigned, not here. A null parent gives null.
        return parent == null ? null : (T) parent.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(Activity activity, int id) {
        return activity == null ? null : (T) activity.findViewById(id);
    }

    /**
     * Does nothing when the activity is null or the id is not found.
     */
    public static void setViewClickListener(Activity activity, int id, View.OnClickListener listener) {
        View view = findViewById(activity, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setViewClickListener(View parent, int id, View.OnClickListener listener) {
        View view = findViewById(parent, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** Sets one click listener on each of the views (nulls skipped). */
    public static void setViewClickListener(View.OnClickListener listener, View... views) {
        // A null array is ignored; one listener instance is shared by all views.
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
