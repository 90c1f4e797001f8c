package com.heytap.baselib.net

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

/** How the cloud-config SDK reaches its server; by default an okhttp client. */
interface ICloudHttpClient {
    fun sendRequest(request: IRequest): IResponse

    fun execute(request: IRequest): IResponse = sendRequest(request)

    companion object {
        private val DEFAULT: ICloudHttpClient by lazy {
            // 30-second connect and read timeouts for every request. Built once, on first use.
            val client = OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
            object : ICloudHttpClient {
                override fun sendRequest(request: IRequest): IResponse {
                    val builder = Request.Builder().url(request.url)
                    request.header.forEach { (k, v) -> builder.addHeader(k, v) }
                    // With a body it is a POST of octet-stream; otherwise okhttp sends a GET.
                    request.body?.let { builder.post(RequestBody.create(MediaType.parse("application/octet-stream"), it)) }
                    // use() closes the response. The whole body is read into memory before that.
                    client.newCall(builder.build()).execute().use { response ->
                        val headers = response.headers().names().associateWith { response.header(it) ?: "" }
                        // Non-2xx answers are returned, not thrown. Network failures throw
                        // IOException from execute().
                        return IResponse(response.code(), response.message(), response.body()?.bytes(), headers)
                    }
                }
            }
        }

        @JvmStatic
        fun defaultClient(): ICloudHttpClient = DEFAULT
    }
}
