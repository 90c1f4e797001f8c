/*
 * Adds up scroll distance along one axis while a RecyclerView moves. When scrolling stops, it
 * gives ExposureUtil's shared instance a scrolled-percents condition built from that total, then
 * asks it for delayed exposure on the same list.
 */
package com.heytap.store.util.statistics.exposure;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.util.statistics.exposure.condition.ExposureScrolledPercentsCondition;

public class ExposureScrollListener extends RecyclerView.OnScrollListener {
    /**
     * A value of 1 sums dy (vertical), and any other value sums dx.
     */
    private int mOrientation = 1;
    private int mDelta = 0;

    public ExposureScrollListener() {
        this(1);
    }

    public ExposureScrollListener(int orientation) {
        this.mOrientation = orientation;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is SCROLL_STATE_IDLE. The condition is set before delayExposure runs, and the
        // total is cleared afterwards so the next gesture starts from zero.
        if (newState == 0) {//滑动结束
            ExposureUtil.getInstance().setScrolledPercentsCondition(new ExposureScrolledPercentsCondition(this.mDelta));
            ExposureUtil.getInstance().delayExposure(recyclerView);
            this.mDelta = 0;
        }

    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The sum is signed: scrolling down 300 and then up 100 in one gesture leaves 200.
        this.mDelta += this.mOrientation == 1 ? dy : dx;
    }
}
