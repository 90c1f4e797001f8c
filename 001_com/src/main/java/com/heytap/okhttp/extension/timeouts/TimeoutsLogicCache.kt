/*
 * Returns one TimeoutsLogic per productId, held through weak references in a concurrent map. Once
 * an instance is collected, get creates and stores a new one. A blank id throws
 * IllegalArgumentException.
 */
package com.heytap.okhttp.extension.timeouts

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object TimeoutsLogicCache {
    private val cache: ConcurrentHashMap<String, WeakReference<TimeoutsLogic>> by lazy {
        ConcurrentHashMap<String, WeakReference<TimeoutsLogic>>()
    }

    fun get(productId: String): TimeoutsLogic {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        var timeoutsLogic = cache[productId]?.get()
        if (timeoutsLogic == null) {
            timeoutsLogic = TimeoutsLogic()
            cache.put(productId, WeakReference(timeoutsLogic))
        }
        return timeoutsLogic
    }
}
