/*
 * Callback that asks a component to scroll to a given position index.
 */
package com.heytap.store.mvp.view;

public interface IScrollListener {

    void scrollToPosition(int position);
}
