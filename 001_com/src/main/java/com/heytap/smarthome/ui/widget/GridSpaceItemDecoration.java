package com.heytap.smarthome.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Even gaps between the cards of a grid: half the space on each side of a card, none at the grid's outer edges. */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;

    public GridSpaceItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // An item with no adapter position yet, or a layout that is not a grid, gets only the
        // bottom gap.
        if (position == RecyclerView.NO_POSITION || !(lm instanceof GridLayoutManager)) {
            outRect.set(0, 0, 0, mSpace);
            return;
        }
        GridLayoutManager glm = (GridLayoutManager) lm;
        int spanCount = glm.getSpanCount();
        GridLayoutManager.SpanSizeLookup lookup = glm.getSpanSizeLookup();
        int spanSize = lookup.getSpanSize(position);
        int column = lookup.getSpanIndex(position, spanCount);
        // An item spanning the whole row gets no side gaps.
        if (spanSize >= spanCount) {
            outRect.set(0, 0, 0, mSpace);
            return;
        }
        // Space 30 with 3 spans gives left/right of 0/20, 10/10 and 20/0. Every card loses 20 px
        // of width, and each gap between cards is 30.
        outRect.left = column * mSpace / spanCount;
        outRect.right = mSpace - (column + spanSize) * mSpace / spanCount;
        outRect.bottom = mSpace;
    }
}
