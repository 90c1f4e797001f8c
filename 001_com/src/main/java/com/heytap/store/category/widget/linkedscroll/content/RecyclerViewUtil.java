/*
 * Reads the visible range from a RecyclerView's linear layout manager and scrolls the list by
 * position.
 */
package com.heytap.store.category.widget.linkedscroll.content;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.category.widget.linkedscroll.base.BaseViewGroupUtil;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;

public class RecyclerViewUtil extends BaseViewGroupUtil<RecyclerView>{
    private final CrashCatchLinearLayoutManager layoutManager;
    public RecyclerViewUtil(RecyclerView container) {
        super(container);
        // The layout manager is read once here, so it must already be set, and be of this type,
        // when the container is built.
        layoutManager = (CrashCatchLinearLayoutManager) container.getLayoutManager();
    }

    @Override
    public void updateRange() {
        firstVisible = layoutManager.findFirstVisibleItemPosition();
        lastVisible = layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public int syncIndex(int realIndex) {
        updateRange();
        checkIndex(firstVisible);//check first index
        // The argument is ignored; the first visible position is returned.
        return firstVisible;
    }

    @Override
    public void scrollToIndex(int realIndex) {
        updateRange();
        // An offset of 0 places the item at the start edge of the list.
        layoutManager.scrollToPositionWithOffset(realIndex,0);
    }
}
