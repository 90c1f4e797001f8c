/*
 * Applies the same width-capping measure as the button layout, but with one fixed cap: the dialog
 * maximum width resource, loaded once in init by each constructor. onMeasure first lets
 * LinearLayout measure normally. If the incoming spec is wider than the cap, it shrinks the
 * measured width and re-measures the first child against a spec of the cap size in the original
 * mode.
 */
package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.heytap.smarthome.platform.R;

/**
 * @描述: 宽度不超过对话框最大宽度的布局
 */
public class AdaptScreenLargeNearDialogLinearLayout extends LinearLayout {

    private int mFullWideScreenMaxWidth;

    public AdaptScreenLargeNearDialogLinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mFullWideScreenMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.nx_dialog_layout_max_width);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = mFullWideScreenMaxWidth;
        // A spec size at or below the cap leaves the measured width untouched, and the first child
        // is re-measured with the original spec.
        if (widthSize > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
            setMeasuredDimension(maxWidth, getMeasuredHeight());
        }
        if (getChildCount() > 0) {
            getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public AdaptScreenLargeNearDialogLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdaptScreenLargeNearDialogLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
