package com.heytap.nearx.tangramconfig.observable

/** Receives the errors of a query. */
interface OnErrorSubscriber {
    /**
     * A single method, so Java callers can pass a lambda.
     */
    fun onError(e: Throwable)
}
