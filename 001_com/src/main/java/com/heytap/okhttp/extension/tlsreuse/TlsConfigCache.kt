/*
 * Keeps one TlsConfigLogic per productId in a concurrent map of weak references. get builds and
 * stores a new instance after the old one is collected, and a blank id throws
 * IllegalArgumentException.
 */
package com.heytap.okhttp.extension.tlsreuse

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

object TlsConfigCache {
    private val cache: ConcurrentHashMap<String, WeakReference<TlsConfigLogic>> by lazy {
        ConcurrentHashMap<String, WeakReference<TlsConfigLogic>>()
    }

    fun get(productId: String): TlsConfigLogic {
        if (productId.isBlank()) {
            throw IllegalArgumentException("productId can not be blank!")
        }
        var dnsParserLogic = cache[productId]?.get()
        if (dnsParserLogic == null) {
            dnsParserLogic = TlsConfigLogic()
            cache.put(productId, WeakReference(dnsParserLogic))
        }
        return dnsParserLogic
    }
}
