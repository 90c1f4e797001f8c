/*
 * When the request enables customized headers, HeyCenter's request header interceptors rewrite its
 * headers. The call then proceeds down the chain, and each response header interceptor reads the
 * reply's headers through a name lookup. The TAP-APP-CONF-VER value written on the request is kept
 * in tapCloudHeader and passed with the response to HeaderUtils.handleResponseHeaders, which
 * produces the returned response.
 */
package com.heytap.okhttp.extension

import com.heytap.common.Logger
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.util.HeaderUtils
import com.heytap.okhttp.extension.util.RequestExtFunc

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Applies the custom request header interceptors to the request and
 * hands the response headers to the response header interceptors.
 */
class SpecialCallServerStub(val heyCenter: HeyCenter?) : Interceptor {

    private val logger: Logger? by lazy {
        heyCenter?.getLogger()
    }

    /**
     * Stays empty until an interceptor supplies TAP-APP-CONF-VER. It is held by the instance, so
     * every call through this interceptor reads the last value stored.
     */
    private var tapCloudHeader: String = ""


    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val isCustomizeRequestHeader = RequestExtFunc.isEnableCustomizeHeader(request)
        // apply the custom request header interceptors
        val newCustomRequest = if (isCustomizeRequestHeader) {
            heyCenter?.reqHeaderInterceptors?.let { interceptors ->
                val newBuilder = request.newBuilder()
                interceptors.forEach { iReqHeaderChain ->
                    val headerParams = iReqHeaderChain.addRequestHeader(request.url().toString())
                    headerParams.forEach { e ->
                        if (e.value.isEmpty()) {
                            newBuilder.removeHeader(e.key)
                        } else {
                            if (e.key == "TAP-APP-CONF-VER") {
                                tapCloudHeader = e.value
                                // The request's existing config version values are passed to
                                // HeaderUtils.handleRequestHeader along with the new value to
                                // build the header actually sent.
                                val oldConfigVersionList =
                                    request.headers().values(e.key).toMutableList()
                                newBuilder.header(e.key,
                                    HeaderUtils.handleRequestHeader(e.value, oldConfigVersionList))
                            } else {
                                newBuilder.header(e.key, e.value)
                            }
                        }
                    }
                }
                newBuilder.build()
            } ?: request
        } else request

        logger?.i(TAG, "request online : url:${newCustomRequest.url()},\n ")
        logger?.i(TAG, "request online:host${newCustomRequest.url().host()} \n headers ${newCustomRequest.headers()}")

        return try {
            val rsp = chain.proceed(newCustomRequest)
            val responseInterceptors = heyCenter?.rspHeaderInterceptors
            // Response interceptors receive a lookup function over the response headers and the
            // URL of the original request.
            responseInterceptors?.forEach { rspChain ->
                rspChain.handleRspHeader(request.url().toString()) { name ->
                    rsp.header(name)
                }
            }
            val response = HeaderUtils.handleResponseHeaders(rsp, tapCloudHeader)
            logger?.i(TAG,
                "response online : protocol: ${response.protocol()}, code:${response.code()} ,url:${request.url()}")
            logger?.i(TAG, "response online: host:${request.url().host()},headers:${response.headers()}")
            response
        } catch (t: Throwable) {
            // The failure is logged and rethrown, so the caller still sees the original throwable.
            logger?.d(TAG, "call server failed", t)
            throw t
        }
    }

    companion object {
        const val TAG = "SpecialCallServerStub"
    }
}
