package com.heytap.okhttp.extension.util

import okhttp3.Request
import java.util.Collections
import java.util.WeakHashMap

/**
 * Per-request settings of the TapHttp extension (the maker's okhttp fork carries them on the Request):
 * whether redirects are followed, custom headers allowed, and the retry state. Kept here by request identity.
 */
object RequestExtFunc {

    private class Attrs {
        var followRedirects: Boolean? = null
        var customizeHeader = false
        var retryStatus = false
        var retryTime = 0
        var lastResponseCode = -1
    }

    /**
     * Weak keys drop a request's settings once the request is unreachable. The synchronized
     * wrapper lets threads share the map.
     */
    private val attrs: MutableMap<Request, Attrs> = Collections.synchronizedMap(WeakHashMap())

    /**
     * Only the setters create an entry. The getters read without creating one and return the
     * defaults below for unknown requests.
     */
    private fun of(request: Request): Attrs = attrs.getOrPut(request) { Attrs() }

    /** Keeps (or stops) following redirects for this request; null when the client's setting applies. */
    fun followRedirectsKeep(request: Request, follow: Boolean) {
        of(request).followRedirects = follow
    }

    fun getFollowRedirects(request: Request): Boolean? = attrs[request]?.followRedirects

    fun enableCustomizeHeader(request: Request, enable: Boolean) {
        of(request).customizeHeader = enable
    }

    fun isEnableCustomizeHeader(request: Request): Boolean = attrs[request]?.customizeHeader ?: false

    fun getRetryStatus(request: Request): Boolean = attrs[request]?.retryStatus ?: false

    /**
     * The flag only ever turns on. No call here clears it.
     */
    fun setRetryStatus(request: Request) {
        of(request).retryStatus = true
    }

    fun getRetryTime(request: Request): Int = attrs[request]?.retryTime ?: 0

    fun setRetryTime(request: Request, time: Int) {
        of(request).retryTime = time
    }

    fun setLastResponseCode(request: Request, code: Int) {
        of(request).lastResponseCode = code
    }

    /**
     * Returns -1 when no code was recorded for the request.
     */
    fun getLastResponseCode(request: Request): Int = attrs[request]?.lastResponseCode ?: -1
}
