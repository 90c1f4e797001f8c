/*
 * Hands out one QuicConfigLogic per productId, held weakly so an unreferenced instance can be
 * collected and a fresh one built on the next call.
 */
package com.heytap.okhttp.extension.quicconfig

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal object QuicConfigLogicCache {

    private val cache: ConcurrentHashMap<String, WeakReference<QuicConfigLogic>> by lazy {
        ConcurrentHashMap<String, WeakReference<QuicConfigLogic>>()
    }

    fun get(productId: String): QuicConfigLogic {
        // Whitespace-only ids are rejected too.
        if (productId.isBlank())
            throw IllegalArgumentException("productId can not be blank!")

        val value = cache[productId]?.get() ?: QuicConfigLogic().also {
            cache[productId] = WeakReference(it)
        }

        return value
    }
}
