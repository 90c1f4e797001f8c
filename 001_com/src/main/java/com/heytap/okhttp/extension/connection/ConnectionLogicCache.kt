/*
 * Hands out one ConnectionConfigLogic per non-blank productId. Instances are held through weak
 * references in a lazily created concurrent map, so one no longer referenced elsewhere can be
 * collected, and get then creates a new one.
 */
package com.heytap.okhttp.extension.connection

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object ConnectionLogicCache {
    private val cacheDelegate = lazy { ConcurrentHashMap<String, WeakReference<ConnectionConfigLogic>>() }
    private val cache: ConcurrentHashMap<String, WeakReference<ConnectionConfigLogic>> by cacheDelegate

    fun get(productId: String): ConnectionConfigLogic {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        val dispatcherWR = cache[productId]
        var dispatcher = dispatcherWR?.get()
        if (dispatcher == null) {
            dispatcher = ConnectionConfigLogic()
            cache[productId] = WeakReference(dispatcher)
        }
        return dispatcher
    }


}
