/*
 * Supplies static hooks for retries, route redirection, connection eviction and redirect policy in
 * an OkHttp call. On a 399 reply, buildRetryRequest adds retry headers. changeRouteForRetry then
 * reads the TAP-RETRY-IP header and the RequestAttachInfo tag, and rebuilds the routes so they
 * target the chosen IP. On a 389 reply, the host is added to the HttpDns white list and the same
 * request is sent again. canRecover counts connect and unknown-host failures against a limit taken
 * from HttpDns and RetryLogic. The eviction methods drop pooled connections after failures, and
 * the redirect and retry flags let a per-request BoolConfig override the client defaults.
 */
package com.heytap.okhttp.extension

import com.heytap.common.bean.BoolConfig
import com.heytap.common.bean.RequestAttachInfo
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.util.MathUtils
import com.heytap.common.util.default__3
import com.heytap.common.util.isIpv4
import com.heytap.common.util.isValidIP
import com.heytap.common.util.isValidIpv6
import com.heytap.common.util.textToByteV4
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.okhttp.extension.retry.RetryLogic
import com.heytap.okhttp.extension.util.RequestExtFunc
import com.heytap.okhttp.extension.util.getAttachInfo

import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.UnknownHostException

import kotlin.jvm.JvmStatic

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.internal.connection.RouteException
import okhttp3.internal.connection.RouteSelector
import okhttp3.internal.connection.StreamAllocation
import okhttp3.internal.http2.StreamResetException
import okhttp3.internal.http3.QuicTimeoutRetryException

class RetryStub {

    companion object {

        @Throws(UnknownHostException::class)
        private fun convertRoute(routeIt: Route, ip: String): Route {
            val address = routeIt.address()
            val host = address.url().host()
            val proxy = routeIt.proxy()
            val socketAddress = routeIt.socketAddress()

            var route = routeIt

            if (proxy.type() == Proxy.Type.DIRECT) {
                val inetAddress = when {
                    isIpv4(ip) -> {
                        InetAddress.getByAddress(host, textToByteV4(ip))
                    }
                    isValidIpv6(ip) -> {
                        InetAddress.getByName(ip)
                    }
                    else -> {
                        null
                    }
                }
                val inetSocketAddress = InetSocketAddress(inetAddress, socketAddress.port)
                route = Route(address, proxy, inetSocketAddress)
            }

            return route
        }

        /**
         * picks a random valid ip from the comma-separated header value
         */
        private fun getRetryIp(ipHeaderValue: String?): String? {
            // A null or empty header gives null, so the 399 branch then adds no TAP-RETRY-IP or
            // Last-Ip header.
            if (ipHeaderValue.isNullOrEmpty()) {
                return null
            }
            // Entries are filtered as split, without trimming. The result of
            // MathUtils.random(size) indexes the filtered list, so with two valid entries one of
            // those two is returned.
            return ipHeaderValue
                .split(",")
                .filter { isValidIP(it) && it.trim().isNotEmpty() }
                .toList()
                .run {
                    return if (isEmpty()) {
                        null
                    } else {
                        this[MathUtils.random(size)]
                    }
                }
        }

        /**
         * Only codes 399 and 389 can produce a follow-up request. Every other code returns null,
         * so no retry is built here.
         */
        @JvmStatic
        fun buildRetryRequest(
            heyCenter: HeyCenter?,
            streamAllocation: StreamAllocation?,
            route: Route?,
            userResponse: Response
        ): Request? {
            val logger = heyCenter?.getLogger()
            val followupRequest = userResponse.request()
            val httpDns = heyCenter?.getComponent(HttpDns::class.java)
            val code = userResponse.code()
            var retryRequest: Request? = null
            when (code) {
                // MAX-RETRY is set on every 399 retry. Last-Ip, the address of the route just
                // used, and TAP-RETRY-IP are added only when the response named a valid IP.
                399 -> {
                    val retryIp = getRetryIp(userResponse.header("TAP-RETRY-IP"))
                    val builder = followupRequest.newBuilder()
                    if (!retryIp.isNullOrEmpty()) {
                        route?.socketAddress()?.address?.hostAddress?.let {
                            builder.header("Last-Ip", it)
                        }
                        builder.header("TAP-RETRY-IP", retryIp)
                    }
                    builder.header("MAX-RETRY", "TRUE")
                    // noNewStreams keeps the current connection from taking new streams, so the
                    // retry does not reuse the connection that sent this code.
                    streamAllocation?.noNewStreams()
                    logger?.d("RetryStub", "$code code clear the connection")
                    retryRequest = builder.build()
                }
                389 -> {
                    httpDns?.let {
                        it.saveWhiteList(followupRequest.url().host())
                    }
                    //retry only once
                    val retry389 = followupRequest.tag(RequestAttachInfo::class.java)?.retry_389
                    // When the counter, passed through default__3, is at or below 0, the retry is
                    // allowed and the counter is set to 1, so a second 389 on the same request
                    // reaches the else branch. Without a retry_389 tag, the request is sent again
                    // with no counter kept.
                    if (retry389 == null || retry389.retryTime.default__3() <= 0) {
                        retry389?.retryTime = 1
                        streamAllocation?.noNewStreams()
                        logger?.d("RetryStub", "$code code clear the connection")
                        // The 389 retry reuses the original request object unchanged.
                        retryRequest = followupRequest
                    } else {
                        logger?.e("RetryStub", "389 retry just only once")
                    }
                }
                else -> {}
            }
            return retryRequest
        }

        @JvmStatic
        fun canRecover(heyCenter: HeyCenter?, chain: Interceptor.Chain, exception: IOException): Boolean {
            // Only exceptions whose message contains "connect", or UnknownHostException, are
            // counted. Any other failure returns false at once.
            if (exception.message?.contains("connect") == true
                || exception is UnknownHostException
            ) {
                val logger = heyCenter?.getLogger()
                val request = chain.request()
                val retryTime = RequestExtFunc.getRetryTime(request)
                val httpDns = heyCenter?.getComponent(HttpDns::class.java)
                var maxRetryTime: Int? = if (heyCenter != null && httpDns != null) {
                    httpDns.getMaxRetryTime(request.url.host())
                } else {
                    null
                }
                val retryComponent = heyCenter?.getComponent(RetryLogic::class.java)
                val maxNumber = retryComponent?.isRetry(request.url.host())

                // The limit is the larger of the two values when both exist, whichever one exists
                // otherwise, and 0 when neither does, which makes the check below return false.
                // For example, HttpDns 2 and RetryLogic 3 give 3: stored counts 0, 1 and 2 pass,
                // and the fourth failure returns false.
                maxRetryTime = when {
                    maxRetryTime != null && maxNumber != null -> {
                        maxRetryTime.coerceAtLeast(maxNumber)
                    }
                    maxRetryTime != null -> {
                        maxRetryTime
                    }
                    maxNumber != null -> {
                        maxNumber
                    }
                    else -> {
                        0
                    }
                }

                if (retryTime >= maxRetryTime!!) {
                    return false
                }
                // The count is stored on the request itself, so the next failure of the same
                // request reads the raised value.
                RequestExtFunc.setRetryTime(request, retryTime + 1)
                logger?.d("RetryStub Custom", "enterRetry start ,number ${retryTime + 1} of retry times , url is ${request.url}")
                RequestExtFunc.setRetryStatus(request)
                return true
            }

            return false
        }


        /**
         * after a 399 response, points the routes at the ip from the retry header
         */
        @Throws(InterruptedIOException::class, UnknownHostException::class)
        fun changeRouteForRetry(
            request: Request,
            routeSelection: RouteSelector.Selection?,
            selectedRoute: Route?
        ): RouteSelector.Selection? {

            // Null is returned unless the last recorded code was 399 and the first header entry is
            // a valid IP. A null result leaves route selection as it was.
            val lastCode = request.tag(RequestAttachInfo::class.java)?.lastCode
            // only the code is 399 retry
            if (lastCode != null && lastCode == 399) {
                val ipList = request.header("TAP-RETRY-IP")
                //399 retry just only once
                val retry399 = request.tag(RequestAttachInfo::class.java)?.retry_399
                // A second 399 retry throws InterruptedIOException instead of picking routes. The
                // first retry sets the counter to 1.
                if (retry399 != null && retry399.retryTime > 0) {
                    throw InterruptedIOException("399 cant't retry more than once")
                }
                retry399?.retryTime = 1
                ipList?.let {
                    // Only the first comma-separated entry is used here, not a random one. All
                    // routes of the selection are rewritten, or the selected route alone when
                    // there is no selection.
                    Regex(",").split(it)
                        .firstOrNull()
                        ?.takeIf { ip ->
                            isValidIP(ip)
                        }
                        ?.run {
                            routeSelection?.all
                                ?.map { route ->
                                    convertRoute(route, this)
                                }
                                ?: selectedRoute?.let { route ->
                                    listOf(convertRoute(route, this))
                                }
                        }
                        ?.let { redirectRoutes ->
                            if (redirectRoutes.isNotEmpty()) {
                                return RouteSelector.Selection(redirectRoutes)
                            }
                        }
                }
            }
            return null
        }


        /** Evicts the current connection from the pool after a route or I/O failure. */
        @JvmStatic
        fun evictWhenException(
            exception: Exception,
            okHttpClient: OkHttpClient,
            streamAllocation: StreamAllocation?
        ) {
            // A RouteException leads to eviction, and an exception that is not an IOException does
            // not.
            val evict = when {
                exception is RouteException -> {
                    // exeception is RouteException
                    true
                }
                // An attempt to communicate with a server failed. The request may have partially been sent.//请求可能已部分发送的情况下发生IOException
                exception is IOException -> {
                    val requestSendStarted = (exception !is StreamResetException ||
                            exception !is QuicTimeoutRetryException)
                    requestSendStarted
                }
                else -> {
                    false
                }
            }
            // Eviction needs a stream allocation with an address. The connection it holds is then
            // removed from the client's pool.
            if (evict && streamAllocation != null && streamAllocation.address != null) {
                okHttpClient.connectionPool().evict(streamAllocation.connection())
            }
        }

        @JvmStatic
        fun evictWhenServerError(
            response: Response?,
            okHttpClient: OkHttpClient,
            streamAllocation: StreamAllocation?
        ) {
            if (response != null) {
                // A status of 500 or above evicts the connection, so later calls open a new one.
                if (response.code >= 500 && streamAllocation != null && streamAllocation.address != null) {
                    okHttpClient.connectionPool().evict(streamAllocation.connection())
                }
            }
        }

        /**
         * These three methods share one rule: a tag value of TRUE or FALSE overrides the client
         * setting, while NONE, or a missing tag, falls back to the client's own value.
         */
        @JvmStatic
        fun followRedirects(request: Request, client: OkHttpClient): Boolean {
            return request.tag(RequestAttachInfo::class.java)?.let {
                if (it.followRedirectsKeep != BoolConfig.NONE) {
                    it.followRedirectsKeep == BoolConfig.TRUE
                } else {
                    client.followRedirects()
                }
            } ?: client.followRedirects()

        }

        @JvmStatic
        fun followSslRedirects(request: Request, client: OkHttpClient): Boolean {
            return request.tag(RequestAttachInfo::class.java)?.let {
                if (it.followSslRedirectsKeep != BoolConfig.NONE) {
                    it.followSslRedirectsKeep == BoolConfig.TRUE
                } else {
                    client.followSslRedirects()
                }
            } ?: client.followSslRedirects()
        }


        @JvmStatic
        fun retryOnConnectionFailure(
            request: Request,
            client: OkHttpClient
        ): Boolean {
            return request.getAttachInfo()?.retryOnConnectionFailureKeep.run {
                if (this != null && this != BoolConfig.NONE) this == BoolConfig.TRUE else client.retryOnConnectionFailure()
            }
        }
    }
}
