package com.heytap.smarthome.ui.main.widget;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A GridLayoutManager whose vertical scroll offset is the real distance scrolled: the cards of a room differ
 * in height, so the offset is summed from the heights of the rows laid out so far.
 */
public class OffsetGridLayoutManager extends GridLayoutManager {

    private final SparseIntArray mItemHeights = new SparseIntArray();

    public OffsetGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public OffsetGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Only the children laid out now are recorded; a row never laid out counts as 0 below.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null) {
                mItemHeights.put(getPosition(child), child.getHeight());
            }
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        int firstPosition = findFirstVisibleItemPosition();
        View firstView = findViewByPosition(firstPosition);
        if (firstView == null) {
            return 0;
        }
        // Starts from how far the first visible row is scrolled above the top.
        int offset = -firstView.getTop();
        int spanCount = getSpanCount();
        SpanSizeLookup lookup = getSpanSizeLookup();
        int rowSpan = 0;
        int rowHeight = 0;
        for (int i = 0; i < firstPosition; i++) {
            int span = lookup.getSpanSize(i);
            // An item that does not fit closes the current row, whose height is then added.
            if (rowSpan + span > spanCount) {
                offset += rowHeight;
                rowSpan = 0;
                rowHeight = 0;
            }
            rowSpan += span;
            // A row is as tall as its tallest item. With 2 spans, items of span 1, 1, 2 and
            // heights 100, 120, 80: the third item closes the first row, so the offset gains 120.
            rowHeight = Math.max(rowHeight, mItemHeights.get(i, 0));
        }
        // Closes the last row before the first visible item, but only if that item starts a new
        // row rather than sharing it.
        if (rowSpan > 0 && (rowSpan + lookup.getSpanSize(firstPosition)) > spanCount) {
            offset += rowHeight;
        }
        return offset;
    }
}
