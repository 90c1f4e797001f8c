/*
 * Calls onLoadMore when a ListView or GridView comes to rest with its last item on screen.
 * onScroll records how far the visible range reaches, and onScrollStateChanged checks that when
 * scrolling stops.
 */
package com.heytap.smarthome.base;

import android.widget.AbsListView;

/**
 * Scroll监听器，加载更多条目
 */

public abstract class EndLessListViewOnScrollListener implements AbsListView.OnScrollListener {
    int lastVisibleItem;

    int totalItems;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (lastVisibleItem == totalItems && scrollState == SCROLL_STATE_IDLE) {
            onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // For example, first item 10 with 6 visible gives 16; a total of 16 means the last item is
        // showing.
        lastVisibleItem = firstVisibleItem + visibleItemCount;

        totalItems = totalItemCount;
    }

    public abstract void onLoadMore();
}
