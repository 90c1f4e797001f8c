/*
 * Package-private contract that SmartFragment implements: refresh mode and adapter are set first,
 * then load-more and refresh callbacks fire, and setCompleted reports the outcome.
 */
package com.heytap.store.mvp.view;

import com.heytap.widget.recycler.ILoadMoreAdapter;

interface ISmartComponent {

    //first

    int getRefreshMode();

    void setAdapter(ILoadMoreAdapter iLoadMoreAdapter);

    //then

    void onLoadMore();

    void onRefresh();

    //finally

    void setCompleted(boolean hasMore);

    void setCompleted(Throwable t, boolean hasMore);

    void autoRefresh();
}
