package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The kit's dialog and panel button bar: its buttons side by side, or stacked when laid out vertically, where the
 * vertical paddings set here apply (between the stacked buttons, around each button and below the bar).
 */
public class NearButtonBarLayout extends LinearLayout {

    private int mVerButDividerVerMargin;
    private int mVerButVerPadding;
    private int mVerPaddingBottom;
    private int mVerButPaddingOffset;

    public NearButtonBarLayout(Context context) {
        this(context, null);
    }

    public NearButtonBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVerButDividerVerMargin(int margin) {
        mVerButDividerVerMargin = margin;
        applyVerticalPaddings();
    }

    public void setVerButVerPadding(int padding) {
        mVerButVerPadding = padding;
        applyVerticalPaddings();
    }

    public void setVerPaddingBottom(int padding) {
        mVerPaddingBottom = padding;
        applyVerticalPaddings();
    }

    public void setVerButPaddingOffset(int offset) {
        mVerButPaddingOffset = offset;
        applyVerticalPaddings();
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
        applyVerticalPaddings();
    }

    /**
     * Only a vertical bar gets these paddings; a horizontal one keeps its own. Every setter and
     * setOrientation reapply them, so the order of calls does not matter.
     */
    private void applyVerticalPaddings() {
        if (getOrientation() != VERTICAL) {
            return;
        }
        // The divider margin becomes the bar's top padding and mVerPaddingBottom its bottom; left
        // and right stay as they are.
        setPadding(getPaddingLeft(), mVerButDividerVerMargin, getPaddingRight(), mVerPaddingBottom);
        // Example: padding 8 and offset 2 give each button 10 px above and below. Only buttons
        // already added get it.
        int padding = mVerButVerPadding + mVerButPaddingOffset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setPadding(getChildAt(i).getPaddingLeft(), padding, getChildAt(i).getPaddingRight(), padding);
        }
    }
}
