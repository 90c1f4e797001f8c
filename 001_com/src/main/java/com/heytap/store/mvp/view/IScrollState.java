/*
 * Implemented by a host activity that MvpSmartColorFragment caches as state, to receive
 * content-attach, scroll state (0 idle, 1 dragging, 2 settling) and title bar progress events.
 */
package com.heytap.store.mvp.view;

public interface IScrollState {

    final static int SCROLL_STATE_IDLE = 0;
    final static int SCROLL_STATE_DRAGGING = 1;
    final static int SCROLL_STATE_SETTLING = 2;

    void onContentAttach();

    void onScrollStateChanged(int state);

    void titleBarHint(float progress);
}
