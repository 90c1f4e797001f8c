package com.heytap.nearx.tangramconfig.kit

/** The answer of a call to the config kit. */
interface DataCallback<T> {
    /**
     * The result may be null; the strategy sync ignores null or empty results.
     */
    fun callback(result: T?)
}
