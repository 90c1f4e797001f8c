/*
 * Builds the default OkHttpClient, used when no custom builder is given: 6-second connect timeout,
 * and 10 * 1000 ms (10 seconds) read and write timeouts.
 */
package com.heytap.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

private const val DEFAULT_TIME_OUT = 6
private const val DEFAULT_READ_TIME_OUT: Long = 10 * 1000
/**
 * Create OkHttpClient with default parameters.
 */
fun createDefaultClient(): OkHttpClient {
    return OkHttpClient.Builder().apply {
        connectTimeout(DEFAULT_TIME_OUT.toLong(), TimeUnit.SECONDS)
        writeTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.MILLISECONDS)
        readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.MILLISECONDS)
    }.build()
}
