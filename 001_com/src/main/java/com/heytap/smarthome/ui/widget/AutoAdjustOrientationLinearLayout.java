/*
 * Switches a row of buttons between side-by-side and stacked arrangements, depending on whether
 * every TextView child's label fits its share of the width. Each measure pass hands the spec width
 * to adaptViewScreenOnMeasure, which measures label text with a Paint and then calls
 * adjustVertical or adjustHorizontal. Those rebuild every child's LayoutParams, re-add the
 * children and flip the orientation. onMeasure then replaces the measured height with one derived
 * from the first child and the current orientation. adaptViewScreen only requests another layout
 * so the decision is repeated.
 */
package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 自动调整横竖向的布局
 */
public class AutoAdjustOrientationLinearLayout extends LinearLayout {

    private static final String TAG = "AutoAdjustOrientationLinearLayout";

    private int mChildVerticalMarginTop;
    private int mChildHorizontalMarginStart;
    private int mChildHeight;

    public AutoAdjustOrientationLinearLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mChildVerticalMarginTop = context.getResources().getDimensionPixelOffset(R.dimen.M5);
        mChildHorizontalMarginStart = context.getResources().getDimensionPixelOffset(R.dimen.M4);
        mChildHeight = context.getResources().getDimensionPixelOffset(R.dimen.main_activity_two_device_add_button_height);
    }

    private void adjustHorizontal() {
        // Returning early when already horizontal means LayoutParams are rebuilt only on an actual
        // switch, not on every measure pass.
        if (getOrientation() == HORIZONTAL) {
            return;
        }
        LogUtil.d(TAG, "adjustHorizontal before setOrientation HORIZONTAL");
        List<View> tempViews = new ArrayList<>();
        // Children are collected from last to first and re-added in that order, so each switch
        // reverses their order. The child that was last ends up first and is the only one without
        // the start-side gap (right margin in RTL, left otherwise); width 0 with weight 1 splits
        // the row evenly.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View childView = getChildAt(i);
            LayoutParams layoutParams = new LayoutParams(0, mChildHeight);
            layoutParams.weight = 1;
            if (i < getChildCount() - 1) {
                if (AppUtil.isRTL()) {
                    layoutParams.rightMargin = mChildHorizontalMarginStart;
                } else {
                    layoutParams.leftMargin = mChildHorizontalMarginStart;
                }
            }
            childView.setLayoutParams(layoutParams);
            tempViews.add(childView);
        }
        // Params are set before re-adding, so addView keeps each child's new LayoutParams.
        removeAllViews();
        for (int i = 0; i < tempViews.size(); i++) {
            addView(tempViews.get(i));
        }
        setOrientation(HORIZONTAL);
    }

    private void adjustVertical() {
        if (getOrientation() == VERTICAL) {
            return;
        }
        LogUtil.d(TAG, "adjustVertical before setOrientation VERTICAL");
        List<View> tempViews = new ArrayList<>();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View childView = getChildAt(i);
            // Stacked children fill the width at the fixed height; all but the new first child get
            // a top gap.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, mChildHeight);
            if (i < getChildCount() - 1) {
                layoutParams.topMargin = mChildVerticalMarginTop;
            }
            childView.setLayoutParams(layoutParams);
            tempViews.add(childView);
        }
        removeAllViews();
        for (int i = 0; i < tempViews.size(); i++) {
            addView(tempViews.get(i));
        }
        setOrientation(VERTICAL);
    }

    public void adaptViewScreen() {
        LogUtil.d(TAG, "adaptViewScreen");
        requestLayout();
    }

    public void adaptViewScreenOnMeasure(int width) {
        Paint paint = new Paint();
        LogUtil.d(TAG, "adaptViewScreenOnMeasure getChildCount:" + getChildCount());
        // The width is split evenly after the count-1 horizontal gaps. With 1000px, 2 children and
        // a 24px gap, each child gets 488px.
        int avgWidth = (width - (getChildCount() - 1) * mChildHorizontalMarginStart) / getChildCount();
        boolean isNeedAdjustVertical = false;
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // The first TextView whose label, measured at its own text size, is wider than its
            // share forces the stacked layout. Non-TextView children never do.
            if (childView instanceof TextView) {
                TextView textView = (TextView) childView;
                String text = textView.getText().toString();
                paint.setTextSize(textView.getTextSize());
                if (paint.measureText(text) > avgWidth) {
                    isNeedAdjustVertical = true;
                    break;
                }
            }
        }
        LogUtil.d(TAG, "adaptViewScreenOnMeasure isNeedAdjustVertical:" + isNeedAdjustVertical);
        // A row is chosen whenever no label overflows, so widening the view turns a stack back
        // into a row.
        if (isNeedAdjustVertical) {
            adjustVertical();
        } else {
            adjustHorizontal();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        LogUtil.d(TAG, "onMeasure widthSize:" + widthSize);
        adaptViewScreenOnMeasure(widthSize);
        // The stacked height is n child heights plus n-1 top gaps, using heights from the
        // super.onMeasure call above. Three 120px children with 16px gaps give 392px.
        if (getOrientation() == VERTICAL) {
            int childCount = getChildCount();
            int heightSize = getChildAt(0).getMeasuredHeight() * childCount + (childCount - 1) * mChildVerticalMarginTop;
            LogUtil.d(TAG, "onMeasure heightSize:" + heightSize);
            setMeasuredDimension(getMeasuredWidth(), heightSize);
        } else {
            // In a row, the layout is exactly as tall as the first child.
            setMeasuredDimension(getMeasuredWidth(), getChildAt(0).getMeasuredHeight());
        }
    }

    public AutoAdjustOrientationLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoAdjustOrientationLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AutoAdjustOrientationLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
