/*
 * Keeps one WeakNetLogic per productId through weak references. A collected instance is silently
 * replaced by a fresh one with empty caches.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/***
 * 为每个 productId 缓存一份配置
 */
object WeakNetLogicCache {

    private val cache by lazy {
        ConcurrentHashMap<String, WeakReference<WeakNetLogic>>()
    }

    fun get(productId: String): WeakNetLogic {
        // A blank id such as "  " is rejected before the map is consulted.
        if (productId.isNullOrBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        // Null both when the id is unseen and when its instance was garbage-collected.
        var weakNetLogic = cache[productId]?.get()

        if (weakNetLogic == null) {
            weakNetLogic = WeakNetLogic()
            cache[productId] = WeakReference(weakNetLogic)
        }

        return weakNetLogic
    }

}
