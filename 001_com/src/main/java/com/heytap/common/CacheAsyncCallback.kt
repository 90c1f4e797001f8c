package com.heytap.common

/** Receives what a [HeyUnionCache] loader read in the background. */
interface CacheAsyncCallback<T> {
    /**
     * Called on the cache's executor thread, not on the thread that called async.
     */
    fun call(data: List<T>)
}
