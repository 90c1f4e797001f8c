package com.heytap.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Even gaps (in dp) between the cells of a grid list, optionally also around its edge. */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final float mSpacingDp;
    private final boolean mIncludeEdge;
    private final boolean mIncludeTop;

    public GridItemDecoration() {
        this(2, 8f, false);
    }

    public GridItemDecoration(int spanCount, float spacingDp, boolean includeEdge) {
        this(spanCount, spacingDp, includeEdge, true);
    }

    public GridItemDecoration(int spanCount, float spacingDp, boolean includeEdge, boolean includeTop) {
        // At least one column, so the modulo and divisions below never divide by zero.
        mSpanCount = Math.max(1, spanCount);
        mSpacingDp = spacingDp;
        mIncludeEdge = includeEdge;
        mIncludeTop = includeTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets.
        if (position < 0) {
            return;
        }
        // dp to px with the system density: 8dp at density 3 gives 24px.
        int spacing = Math.round(mSpacingDp * Resources.getSystem().getDisplayMetrics().density);
        int column = position % mSpanCount;
        if (mIncludeEdge) {
            // Outer edges get a full gap and inner gaps split evenly. With span 2 and spacing 24,
            // column 0 gets 24/12 and column 1 gets 12/24, so every gap is 24.
            outRect.left = spacing - column * spacing / mSpanCount;
            outRect.right = (column + 1) * spacing / mSpanCount;
            if (position < mSpanCount && mIncludeTop) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // No outer margin here. With span 3 and spacing 24, the columns get 0/16, 8/8 and
            // 16/0, so each inner gap is 24.
            outRect.left = column * spacing / mSpanCount;
            outRect.right = spacing - (column + 1) * spacing / mSpanCount;
            // Only rows after the first get a top gap.
            if (position >= mSpanCount) {
                outRect.top = spacing;
            }
        }
    }
}
