package com.platform.usercenter.common.lib.utils;

import android.view.View;

/**
 * 查找控件和设置点击
 */
public class Views {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findViewById(View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    public static void setViewClickListener(View parent, int id, View.OnClickListener listener) {
        View view = findViewById(parent, id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /** Sets one click listener on each of the views (nulls skipped). */
    public static void setViewClickListener(View.OnClickListener listener, View... views) {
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
