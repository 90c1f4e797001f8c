package com.heytap.store.product_support.util

/**
 * Between a nested recommend list and the list holding it: the child list reports whether it is scrolled to its
 * top, so the outer list knows it may take the scroll over.
 */
class NestedScrollHelper {

    /**
     * Starts true, so the outer list may take the scroll before the child reports anything.
     */
    var isChildScrollTop = true
        private set

    fun dealWithChildScrollEvents(isScrollTop: Boolean) {
        isChildScrollTop = isScrollTop
    }
}
