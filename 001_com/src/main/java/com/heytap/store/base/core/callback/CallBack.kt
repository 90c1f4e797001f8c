package com.heytap.store.base.core.callback

/** A store page that can load its content again (the retry of its error and network-error state pages). */
interface CallBack {
    /**
     * Does nothing unless the page overrides it, so retry taps are ignored.
     */
    fun reload() {}
}
