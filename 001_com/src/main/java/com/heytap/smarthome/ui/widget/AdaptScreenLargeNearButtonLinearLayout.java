/*
 * Caps the width of a button row at one of two dimensions, chosen by whether DensityUtil reports a
 * full-wide screen, and re-measures the first child against that cap. Each constructor loads both
 * candidate widths once through init. onMeasure picks between them on every pass, so a change in
 * screen kind takes effect at the next measure.
 */
package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.util.DensityUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * @描述: 限制最大宽度的按钮布局，全面屏与其他屏幕使用不同的最大宽度
 */
public class AdaptScreenLargeNearButtonLinearLayout extends LinearLayout {

    private int mFullWideScreenMaxWidth;
    private int mOtherScreenMaxWidth;

    public AdaptScreenLargeNearButtonLinearLayout(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mFullWideScreenMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.M84);
        mOtherScreenMaxWidth = context.getResources().getDimensionPixelOffset(R.dimen.M85);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The cap is compared with the spec size, not the measured width. For example, a 1200px
        // spec with a 900px cap yields a 900px width and a 900px child spec, keeping the original
        // spec mode.
        int maxWidth = DensityUtil.isFullWideScreen(getContext()) ? mFullWideScreenMaxWidth : mOtherScreenMaxWidth;
        if (widthSize > maxWidth) {
            setMeasuredDimension(maxWidth, getMeasuredHeight());
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        // Only child 0 is re-measured, with the narrowed spec when the cap applied. Any further
        // children keep the sizes LinearLayout gave them in super.onMeasure.
        if (getChildCount() > 0) {
            getChildAt(0).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public AdaptScreenLargeNearButtonLinearLayout(@NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdaptScreenLargeNearButtonLinearLayout(@NotNull Context context) {
        super(context);
        init(context);
    }
}
