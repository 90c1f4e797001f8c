/*
 * Hands out one HostConfigManager per product id and holds each only through a weak reference, so
 * a manager that nothing else keeps can be collected and is rebuilt on the next lookup.
 */
package com.heytap.ipswitcher.config

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object HostConfigCache {

    private val cache by lazy { ConcurrentHashMap<String, WeakReference<HostConfigManager>>() }

    internal fun get(
        productId: String,
        heyCenter: HeyCenter,
        cloudConfigCtrl: TangramConfigCtrl
    ): HostConfigManager {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        val hostConfigManagerRef = cache[productId]
        // A cleared referent counts as missing; when a live manager is found, the heyCenter and
        // cloudConfigCtrl passed in are not used.
        var hostConfigManager = hostConfigManagerRef?.get()
        if (hostConfigManager == null) {
            hostConfigManager = HostConfigManager(heyCenter, cloudConfigCtrl)
            cache[productId] = WeakReference(hostConfigManager)
        }
        return hostConfigManager
    }
}
