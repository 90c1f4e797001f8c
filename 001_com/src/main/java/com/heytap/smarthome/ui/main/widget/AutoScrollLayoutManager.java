/*
 * A horizontal or vertical LinearLayoutManager whose smoothScrollToPosition runs a
 * LinearSmoothScroller at a speed set through setMillisecondsPerInch. BrandRecycleView uses it for
 * a slow, steady carousel scroll.
 */
package com.heytap.smarthome.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class AutoScrollLayoutManager extends LinearLayoutManager {
    /**
     * Takes effect on the next smoothScrollToPosition call, because each call builds a new
     * scroller that reads this field.
     */
    private float mMillisecondsPerInch = 100f;

    public AutoScrollLayoutManager(Context context) {
        super(context);
    }

    public AutoScrollLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AutoScrollLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setMillisecondsPerInch(float millisecondsPerInch) {
        this.mMillisecondsPerInch = millisecondsPerInch;
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        // Milliseconds per pixel is this value divided by the density factor. At
                        // 100 and density 3.0 that gives about 33.3 ms per pixel, so 300 px take
                        // roughly 10 seconds.
                        return mMillisecondsPerInch / displayMetrics.density;
                    }
                };
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
