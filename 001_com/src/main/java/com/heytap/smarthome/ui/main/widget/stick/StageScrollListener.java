/*
 * Callback contract for scroll-state changes, receiving an integer state.
 */
package com.heytap.smarthome.ui.main.widget.stick;

public interface StageScrollListener {
    public void onScrollStateChanged(int scrollState);
}
