/*
 * Contract for views that can be moved to a given index.
 */
package com.heytap.store.category.widget.linkedscroll;

public interface IEventReceiver {
    /**
     * 去指定index开始的contenView，此时的index是normaindex
     * @param index
     */
    void scrollTo(int index);
}
