/*
 * Keeps one Retrofit per base URL, all sharing one lazily created OkHttpClient, and hands out
 * service proxies from them. init sets the client, the login adapter and the default base URL, and
 * builds that URL's Retrofit ahead of time. getApiService called without a URL then falls back to
 * the default. Every Retrofit gets RxJava2 call adapters and the JSON-or-protobuf converter. The
 * builder overload bypasses both the cache and the shared client.
 */
package com.heytap.network

import com.heytap.network.converter.JsonOrPbConvertFactory

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

object RetrofitManager {

    /**
     * Keyed by the exact base URL string and never cleared, so a cached Retrofit keeps the client
     * it was built with even after init replaces okHttpClient.
     */
    private val retrofitMap = mutableMapOf<String, Retrofit>()

    private var okHttpClient: OkHttpClient? = null
    private var defaultBaseUrl = ""

    var loginAdapter: LoginAdapter? = null

    /**
     * Lookup and creation run under the object's lock, so two callers asking for the same URL
     * share one Retrofit.
     */
    private fun getRetrofitByHostName(baseUrl: String) =
        synchronized(this) {
            retrofitMap[baseUrl] ?: run {
                if (null == okHttpClient) {
                    okHttpClient = buildOkHttpClient(null)
                }
                buildRetrofit(baseUrl, okHttpClient!!).also {
                    retrofitMap[baseUrl] = it
                }
            }
        }

    private fun buildOkHttpClient(builder: OkHttpClient.Builder?) =
        if (null == builder) {
            createDefaultClient()
        } else {
            builder.build()
        }

    private fun buildRetrofit(baseUrl: String, okHttpClient: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(JsonOrPbConvertFactory.create())
            .build()
    }

    fun <T> getApiService(service: Class<T>, baseUrl: String? = ""): T {
        return getRetrofitByHostName(
            if (baseUrl.isNullOrEmpty()){
                defaultBaseUrl
            } else {
                baseUrl
            }
        ).create(service)
    }

    fun init(
        baseUrl: String,
        builder: OkHttpClient.Builder? = null,
        loginAdapter: LoginAdapter? = null
    ) {
        okHttpClient = buildOkHttpClient(builder)
        this.loginAdapter = loginAdapter
        getRetrofitByHostName(baseUrl)
        defaultBaseUrl = baseUrl
    }

    fun isOkHttpClientIsNull() : Boolean {
        return okHttpClient == null
    }

    fun <T> getApiService(
        baseUrl: String,
        builder: OkHttpClient.Builder,
        service: Class<T>
    ): T {
        // Builds a fresh client and Retrofit on every call; nothing is cached.
        val okHttpClient = builder.build()
        return buildRetrofit(baseUrl, okHttpClient).create(service)
    }

}
