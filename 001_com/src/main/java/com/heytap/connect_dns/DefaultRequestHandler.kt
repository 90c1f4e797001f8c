/*
 * Adapts the DNS library's IHttpHandler to the app's IHttpClient. doRequest turns an HttpRequest
 * into an IRequest with its url, each header and the params. It sends that through the client and
 * wraps the returned IResponse in an HttpResponse.
 */
package com.heytap.connect_dns

import com.heytap.connect.api.request.IHttpClient
import com.heytap.connect.api.request.IRequest
import com.heytap.connect.api.request.IResponse
import com.heytap.httpdns.webkit.extension.util.HttpRequest
import com.heytap.httpdns.webkit.extension.util.HttpResponse
import com.heytap.httpdns.webkit.extension.util.IHttpHandler

class DefaultRequestHandler(private val iHttpClient: IHttpClient) : IHttpHandler {

    private fun newRequest(request: HttpRequest): IRequest {
        val iRequestBuilder = IRequest.Builder().url(request.url)
        // Each header entry becomes one addHeader call, added in the map's iteration order.
        for ((key, value) in request.header.entries) {
            iRequestBuilder.addHeader(key, value)
        }
        return iRequestBuilder.addParams(request.params).build()
    }

    /**
     * The body and content length are passed as lambdas, so they are read from the IResponse only
     * when the HttpResponse asks for them. The final argument is a fresh empty map.
     */
    private fun newResponse(iResponse: IResponse): HttpResponse {
        return HttpResponse(
            iResponse.code,
            iResponse.message,
            iResponse.header,
            { iResponse.body() },
            { iResponse.contentLength() },
            mutableMapOf()
        )
    }

    override fun doRequest(request: HttpRequest?): HttpResponse {
        // A null request throws NullPointerException here, before anything is sent.
        return iHttpClient.sendRequest(newRequest(request!!)).let {
            newResponse(it)
        }
    }
}
