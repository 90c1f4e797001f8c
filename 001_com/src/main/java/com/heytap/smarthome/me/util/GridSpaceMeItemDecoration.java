package com.heytap.smarthome.me.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in the Me tab's grids (points and services): horizontalSpace between the columns of a row of
 * spanCount items, verticalSpace between rows, none at the outer edges.
 */
public class GridSpaceMeItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    public GridSpaceMeItemDecoration(int spanCount, int horizontalSpace, int verticalSpace) {
        // A spanCount below 1 is taken as 1, so the modulo and division below never divide by
        // zero.
        mSpanCount = Math.max(1, spanCount);
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % mSpanCount;
        // Each column gives up part of the gap so every gap between columns equals
        // horizontalSpace. Example with 3 columns and 30: left/right are 0/20, 10/10 and 20/0.
        outRect.left = column * mHorizontalSpace / mSpanCount;
        outRect.right = mHorizontalSpace - (column + 1) * mHorizontalSpace / mSpanCount;
        // The first row has no top gap. This assumes each item takes one span.
        outRect.top = position >= mSpanCount ? mVerticalSpace : 0;
    }
}
