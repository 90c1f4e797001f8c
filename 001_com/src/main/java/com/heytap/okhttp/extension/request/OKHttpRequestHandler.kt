package com.heytap.okhttp.extension.request

import com.heytap.baselib.net.IRequest
import com.heytap.baselib.net.IResponse
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.httpdns.dns.DnsTimeConfig
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

/** Sends the SDK's own requests with okhttp, under the request's timeouts or else [timeConfig]'s. */
class OKHttpRequestHandler(private val timeConfig: DnsTimeConfig) : IRequestHandler {

    /**
     * Built on the first request with timeConfig's millisecond timeouts. Per-request overrides are
     * derived from it with newBuilder.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(timeConfig.connectTimeout, TimeUnit.MILLISECONDS)
            .readTimeout(timeConfig.readTimeout, TimeUnit.MILLISECONDS)
            .writeTimeout(timeConfig.writeTimeout, TimeUnit.MILLISECONDS)
            .build()
    }

    override fun doRequest(request: IRequest): IResponse {
        val builder = Request.Builder().url(request.url)
        request.header.forEach { (k, v) -> builder.header(k, v) }
        // A body makes the request a POST. Without one, okhttp sends a GET.
        request.body?.let { builder.post(RequestBody.create(MediaType.parse("application/octet-stream"), it)) }
        // Only values above zero override. Example: connectTimeout 5000 with the others at 0 gives
        // a 5 s connect timeout and timeConfig's read and write timeouts.
        val callClient = if (request.connectTimeout > 0 || request.readTimeout > 0 || request.writeTimeout > 0) {
            client.newBuilder()
                .connectTimeout(if (request.connectTimeout > 0) request.connectTimeout.toLong() else timeConfig.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(if (request.readTimeout > 0) request.readTimeout.toLong() else timeConfig.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(if (request.writeTimeout > 0) request.writeTimeout.toLong() else timeConfig.writeTimeout, TimeUnit.MILLISECONDS)
                .build()
        } else client
        // use closes the response after the body bytes have been read.
        callClient.newCall(builder.build()).execute().use { response ->
            val headers = response.headers().names().associateWith { response.header(it) ?: "" }
            return IResponse(response.code(), response.message(), response.body()?.bytes(), headers)
        }
    }
}
