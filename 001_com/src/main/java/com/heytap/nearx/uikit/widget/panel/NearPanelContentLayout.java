package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A panel's content: the drag handle at the top, then the panel's own views one under the other. */
public class NearPanelContentLayout extends LinearLayout {
    private View mDragView;

    public NearPanelContentLayout(Context context) {
        this(context, null);
    }

    public NearPanelContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NearPanelContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Sizes are in dp. At density 3 the handle is 96×12 px, with 6 px corners and 24 px above
        // and below.
        float density = getResources().getDisplayMetrics().density;
        mDragView = new View(context);
        GradientDrawable handle = new GradientDrawable();
        // ARGB, so this is black at alpha 0x33, about 20% opaque.
        handle.setColor(Color.parseColor("#33000000"));
        handle.setCornerRadius(2 * density);
        mDragView.setBackground(handle);
        LayoutParams lp = new LayoutParams((int) (32 * density), (int) (4 * density));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = lp.bottomMargin = (int) (8 * density);
        // Added first, so the handle is always the top child, above whatever the panel adds.
        addView(mDragView, lp);
    }

    public View getDragView() {
        return mDragView;
    }
}
