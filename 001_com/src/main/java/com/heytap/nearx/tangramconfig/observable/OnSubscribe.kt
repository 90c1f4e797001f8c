package com.heytap.nearx.tangramconfig.observable

/** The source of an [Observable]: run for each subscriber, it hands values to [subscriber]. */
interface OnSubscribe<T> {
    /**
     * May hand any number of values, or none; a throw goes to that subscriber's onError.
     */
    fun call(subscriber: (T) -> Unit)
}
