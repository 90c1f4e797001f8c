/*
 * Hands out one TraceSettingStore per product id, held only weakly, so an unused store can be
 * collected and is rebuilt on the next get.
 */
package com.heytap.okhttp

import com.heytap.common.Logger
import com.heytap.okhttp.trace.TraceSettingStore

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

/**
 * 缓存 trace 相关配置信息。
 */
object TraceSettingCache {

    /**
     * productId to TraceSettingStore
     */
    private val cache: ConcurrentHashMap<String, WeakReference<TraceSettingStore>> by lazy {
        ConcurrentHashMap<String, WeakReference<TraceSettingStore>>()
    }

    fun get(productId: String, logger: Logger?): TraceSettingStore {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        var store = cache[productId]?.get()
        if (store == null) {
            // The logger only reaches newly built stores; a cached store keeps the logger it was
            // created with.
            store = TraceSettingStore(logger)
            cache[productId] = WeakReference(store)
        }
        return store
    }
}
