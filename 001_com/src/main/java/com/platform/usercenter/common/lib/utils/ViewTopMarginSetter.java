package com.platform.usercenter.common.lib.utils;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Animation target ("topMargin") that moves the views added to it by their top margin. */
public class ViewTopMarginSetter {
    private final List<View> mViews = new ArrayList<>();

    public void addView(View view) {
        // Null views are skipped, so the list holds only non-null views.
        if (view != null) {
            mViews.add(view);
        }
    }

    public static int getViewTopMargin(View view) {
        ViewGroup.LayoutParams lp = view == null ? null : view.getLayoutParams();
        // Views without margin layout params report 0.
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).topMargin : 0;
    }

    public void setTopMargin(int topMargin) {
        for (View view : mViews) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // Views without margin layout params are left untouched; setLayoutParams makes the
            // change lay out again.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) lp).topMargin = topMargin;
                view.setLayoutParams(lp);
            }
        }
    }

    public int getTopMargin() {
        // Reads only the first view, assuming every view shares one margin; 0 when none were
        // added.
        return mViews.isEmpty() ? 0 : getViewTopMargin(mViews.get(0));
    }
}
