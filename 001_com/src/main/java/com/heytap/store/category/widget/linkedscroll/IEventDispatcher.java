/*
 * Contract for forwarding a selected index from one scrolled container.
 */
package com.heytap.store.category.widget.linkedscroll;

import android.view.View;

/**
 * 联动调度，实现联动响应
 */
public interface IEventDispatcher {

    void dispatch(int selectedIndex, View container);
}
