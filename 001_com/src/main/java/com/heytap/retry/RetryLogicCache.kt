/*
 * Shares one RetryLogic per product id, held only weakly, so an instance that is no longer used
 * can be collected and later recreated.
 */
package com.heytap.retry

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

@Deprecated("move to okhttp3_extension module", ReplaceWith("com.heytap.okhttp.extension.retry.RetryLogicCache"))
object RetryLogicCache {

    private val cache: ConcurrentHashMap<String, WeakReference<RetryLogic>> by lazy {
        ConcurrentHashMap<String, WeakReference<RetryLogic>>()
    }

    fun get(productId: String): RetryLogic {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        // A blank id throws. A cleared or absent reference yields a fresh, unsubscribed RetryLogic
        // that needs setCloudConfigCtrl again.
        return cache[productId]?.get() ?: RetryLogic().apply {
            cache[productId] = WeakReference(this)
        }
    }


}
