package com.heytap.store.base.widget.recycler;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Only this constructor exists, so it cannot be built from XML layout attributes.
 */
public class CrashCatchStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public CrashCatchStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is caught, and nothing is logged, unlike the linear
            // manager.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // the adapter changed under the layout; the next pass lays it out again
        }
    }
}
