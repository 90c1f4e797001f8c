package com.platform.usercenter.common.lib.utils;

import android.view.View;

/** Animation target ("paddingTop") for one view's top padding. */
public class ViewPaddingTopSetter {
    private final View mView;

    /**
     * The getter and setter names must stay paddingTop for property animation to find them.
     */
    public ViewPaddingTopSetter(View view) {
        mView = view;
    }

    public void setPaddingTop(int paddingTop) {
        // Keeps left, right and bottom padding; only the top changes.
        mView.setPadding(mView.getPaddingLeft(), paddingTop, mView.getPaddingRight(), mView.getPaddingBottom());
    }

    public int getPaddingTop() {
        return mView.getPaddingTop();
    }
}
