@file:JvmName("HeyClientConfig")
package com.heytap.okhttp.extension

import com.heytap.nearx.taphttp.core.HeyCenter
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * The maker's okhttp fork's OkHttpClient.Builder.config(HeyConfig), in stock okhttp's form (Java callers:
 * HeyClientConfig.config(builder, heyConfig)): HeyCenterHelper builds the client's centre (httpdns, cloud config,
 * network settings); the client looks its hosts up through it (DnsStub) and sends and reads the centre's headers.
 */
fun OkHttpClient.Builder.config(heyConfig: HeyConfig): OkHttpClient.Builder {
    val center = HeyCenterHelper.build(this, heyConfig) ?: return this
    dns(DnsStub.newInstance(Dns.SYSTEM, center))
    addInterceptor(HeaderChainInterceptor(center))
    return this
}

/** Adds the centre's request headers (and its default user agent) and hands the response headers to its handlers. */
private class HeaderChainInterceptor(private val center: HeyCenter) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().toString()
        val builder = request.newBuilder()
        center.requestHeaders(url).forEach { (name, value) ->
            if (request.header(name) == null) builder.header(name, value)
        }
        center.defaultUserAgent?.let { if (request.header("User-Agent") == null) builder.header("User-Agent", it) }
        val response = chain.proceed(builder.build())
        center.handleResponseHeaders(url) { response.header(it) }
        return response
    }
}
