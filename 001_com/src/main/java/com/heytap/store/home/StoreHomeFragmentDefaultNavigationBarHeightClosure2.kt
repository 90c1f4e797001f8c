package com.heytap.store.home

import com.heytap.store.config.ContextGetter
import com.heytap.store.util.DisplayUtil

/** The height of the system navigation bar, the home page's bottom padding by default. */
internal object StoreHomeFragmentDefaultNavigationBarHeightClosure2 : () -> Int {
    /**
     * Computed again on every call; nothing is cached here.
     */
    override fun invoke(): Int = DisplayUtil.getNavigationBarHeight(ContextGetter.getContext())
}
