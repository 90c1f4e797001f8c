package com.heytap.smarthome.ui.widget.refresh;

/** What a {@link BounceLayout} asks for when it is pulled past its header (refresh) or its foot (more). */
public interface BounceCallBack {
    /**
     * This is called per release past the refresh height. The layout stays open until
     * setRefreshCompleted.
     */
    void startRefresh();

    void startLoadingMore();
}
