package com.heytap.widget.recycler;

/** Told when a list's footer asks for the next page. */
public interface LoadMoreCallBack {
    /**
     * Runs each time the footer asks for the next page.
     */
    void onLoadMore();
}
