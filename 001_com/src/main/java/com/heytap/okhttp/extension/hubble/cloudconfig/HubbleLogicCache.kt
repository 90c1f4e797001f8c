/*
 * Keeps one HubbleConfigLogic per product id, held through weak references in a concurrent map, so
 * callers using the same id share an instance while it is still referenced.
 */
package com.heytap.okhttp.extension.hubble.cloudconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 云控逻辑对象缓存类
 */
object HubbleLogicCache {
    private val cache: ConcurrentHashMap<String, WeakReference<HubbleConfigLogic>> by lazy {
        ConcurrentHashMap<String, WeakReference<HubbleConfigLogic>>()
    }

    fun get(productId: String): HubbleConfigLogic {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }

        // A missing key or a collected referent creates a new instance, which replaces the entry.
        return cache[productId]?.get() ?: HubbleConfigLogic().also {
            cache[productId] = WeakReference(it)
        }
    }
}
