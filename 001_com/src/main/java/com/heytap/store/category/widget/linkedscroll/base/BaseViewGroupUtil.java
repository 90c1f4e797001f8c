/*
 * Maps adapter positions to the visible child views of a container, using a cached visible range
 * that subclasses refresh in updateRange.
 */
package com.heytap.store.category.widget.linkedscroll.base;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewGroupUtil<T extends ViewGroup> {
    protected final T container;
    public int firstVisible;
    public int lastVisible;

    public BaseViewGroupUtil(T container) {
        this.container = container;
    }


    /**
     * The child index is the position minus firstVisible: with firstVisible 5, position 7 is child
     * 2. Positions outside the range give null from getChildAt.
     */
    private View getChildView(int realIndex) {
        updateRange();
        return container.getChildAt(realIndex - firstVisible);
    }

    public boolean isInRange(int realIndex) {
        updateRange();
        // Both ends are inclusive, so with a range of 3 to 6, positions 3 and 6 count as visible.
        return realIndex >= firstVisible && realIndex <= lastVisible;
    }

    public abstract void updateRange();

    public void checkIndex(int realIndex) {
        if (!isInRange(realIndex)) {
            return;
        }
    }

    public void updateChild(int realIndex, boolean isSelected) {
        if (getChildView(realIndex) != null) {
            onChildUpdated(getChildView(realIndex), isSelected);
        }
    }

    /**
     * Hook for subclasses; the base version does nothing.
     */
    public void onChildUpdated(View child, boolean isSelected) {
    }

    public abstract int syncIndex(int realIndex);

    public abstract void scrollToIndex(int realIndex);
}
