/*
 * Turns RecyclerView scroll callbacks into pager-style events. Every scroll state change and every
 * scroll delta is forwarded to the listener. When scrolling settles, the SnapHelper supplies the
 * snapped view, and onPageSelected fires only if that view's adapter position differs from the
 * last one reported.
 */
package com.heytap.store.category.widget.viewpager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class RecyclerViewPageChangeListener extends RecyclerView.OnScrollListener {
    /**
     * The starting value of -1 matches no adapter position, so the first idle state always reports
     * a page, even page 0.
     */
    private int oldPosition = -1;
    private SnapHelper snapHelper;
    private OnPageChangeListener onPageChangeListener;

    public RecyclerViewPageChangeListener(SnapHelper snapHelper, OnPageChangeListener onPageChangeListener) {
        this.snapHelper = snapHelper;
        this.onPageChangeListener = onPageChangeListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View view= snapHelper.findSnapView(layoutManager);

        // With no snapped view, the position falls back to 0, so an idle state with nothing
        // snapped reports page 0 if the last reported page was different.
        int currentPosition =0;
        if (view!=null){
            currentPosition = layoutManager.getPosition(view);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrollStateChanged(recyclerView, newState);
            // State 0 is RecyclerView's idle state. For example, settling on page 2 after page 0
            // calls onPageSelected(2), and a later idle state still on page 2 reports nothing.
            // oldPosition is only updated while a listener is set.
            if (newState == 0 && oldPosition != currentPosition ) {
                oldPosition = currentPosition;
                onPageChangeListener.onPageSelected(currentPosition );
            }
        }


    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (onPageChangeListener != null) {
            onPageChangeListener.onScrolled(recyclerView, dx, dy);
        }
    }

    public interface OnPageChangeListener {
        void onScrollStateChanged(RecyclerView recyclerView,int newState);
        void onScrolled(RecyclerView recyclerView, int dx, int dy);
        void onPageSelected(int position);
    }
}
