package com.heytap.nearx.tangramconfig.api

/** The result of a task run in the background. */
interface Callback<T> {
    fun onResult(data: T)

    /**
     * Called instead of onResult when the task fails.
     */
    fun onFailure(t: Throwable)
}
