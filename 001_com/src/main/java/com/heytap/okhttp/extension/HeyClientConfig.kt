@file:JvmName("HeyClientConfig")
package com.heytap.okhttp.extension

import okhttp3.Dns
import okhttp3.OkHttpClient

/**
 * The maker's okhttp fork's OkHttpClient.Builder.config(HeyConfig), in stock okhttp's form (Java callers:
 * HeyClientConfig.config(builder, heyConfig)): HeyCenterHelper builds the client's centre (httpdns, cloud config,
 * network settings); the client looks its hosts up through it (DnsStub) and its calls pass the fork's
 * SpecialCallServerStub, which sends the centre's request headers and hands it the response headers.
 */
fun OkHttpClient.Builder.config(heyConfig: HeyConfig): OkHttpClient.Builder {
    // Without a centre the builder is returned unchanged, so the client keeps its own DNS and gets
    // no stub interceptor.
    val center = HeyCenterHelper.build(this, heyConfig) ?: return this
    dns(DnsStub.newInstance(Dns.SYSTEM, center))
    // It is added as a network interceptor, so it runs once for each request actually sent,
    // including redirects.
    addNetworkInterceptor(SpecialCallServerStub(center))
    return this
}
