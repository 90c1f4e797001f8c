package com.heytap.store.home

import com.heytap.store.config.ContextGetter
import com.heytap.store.util.DisplayUtil

/** The scroll distance after which the back-to-top button shows: one screen height. */
internal object StoreHomeFragmentScrollTopIconVisibleThresholdClosure2 : () -> Int {
    /**
     * Read again on every call, so the threshold is never cached.
     */
    override fun invoke(): Int = DisplayUtil.getScreenHeight(ContextGetter.getContext())
}
