package com.heytap.widget.recycler;

/** An adapter with a load-more footer: asks for the next page and is told how loading ended. */
public interface ILoadMoreAdapter {
    /** 1 more to come, 2 no more, 3 failed, 4 failed for want of a network. */
    int STATE_HAS_MORE = 1;
    int STATE_NO_MORE = 2;
    int STATE_FAILED = 3;
    int STATE_NO_NETWORK = 4;

    void setLoadMoreCallBack(LoadMoreCallBack callBack);

    /**
     * state is one of the STATE_ constants above.
     */
    void loadComplete(int state);
}
