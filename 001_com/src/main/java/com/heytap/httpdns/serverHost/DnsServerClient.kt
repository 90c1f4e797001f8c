/*
 * Queries a DNS server by trying candidate hosts in turn until a parsed result passes the
 * request's check. call tries weight-random picks from the host list, then the last host by
 * domain, then each retry IP under the last host's scheme. requestAction builds each GET with its
 * headers, sends it through sendRequest, stores any returned TAP-GSLB-KEY and validates the
 * response. sendRequest lets an app trace wrap the request handler when one is present. If no
 * attempt passes, the last parsed result is returned, possibly null.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.Logger
import com.heytap.common.bean.UrlInfo
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.net.UrlBuilder
import com.heytap.common.util.MathUtils
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.baselib.net.IRequest
import com.heytap.baselib.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.IAppTrace
import java.io.IOException

class DnsServerClient(
    val env: EnvironmentVariant,
    val logger: Logger?,
    val appTrace : IAppTrace?,
    private val hostContainer: DnsServerHostGet,
    private val deviceResource: DeviceResource
) {
    companion object {
        /**
         * Milliseconds; passed as all three values to setTimeOut, so each stage of a request is
         * limited to two seconds.
         */
        const val TIMT_OUT_MILL = 2 * 1000
        const val TAG = "DnsServerHost.Client"
    }

    fun <RESULT> call(request: DnsServerRequest<RESULT>): RESULT? {
        var result: RESULT? = null
        // A mutable copy, so each pick can be removed and the loop ends after as many picks as
        // there are entries.
        var hostInfoList =
            hostContainer.getHostListInner().toMutableList()

        if (hostInfoList.isNotEmpty()) {
            while (hostInfoList.size > 0) {
                // The !! expects randomByWeight to return a host whenever the list is non-empty.
                val hostInfo = MathUtils.randomByWeight(hostInfoList)!!
                hostInfoList.remove(hostInfo)
                val realHost = hostContainer.createRealHost(hostInfo)
                // The pair's first value is the base URL and its second goes into the Host header;
                // a null pair skips this host.
                if (realHost != null) {
                    var serverHostResponse: ServerHostResponse =
                        requestAction(realHost.first, realHost.second, request)

                    result = request.parseAction?.invoke(serverHostResponse)
                    // Comparing with true makes a missing checkAction, or a null result, count as
                    // failure, so the next host is tried.
                    if (request.checkAction?.invoke(result) == true) {
                        return result
                    }
                }
            }
        }

        var lastHost: String = hostContainer.getLastHostInner()
        var serverHostResponse2: ServerHostResponse?
        if (lastHost.isNotEmpty()) {
            logger?.d(TAG, "get $lastHost ip info is null and retry use domain ")
            // A null Host header means the domain itself is the URL host.
            serverHostResponse2 = requestAction(lastHost, null, request)
            result = request.parseAction?.invoke(serverHostResponse2)
            if (request.checkAction?.invoke(result) == true) {
                return result
            }
        } else {
            result = null
        }

        // Fall back to the retry IPs, keeping the scheme and host of the last host
        var retryIpList: List<String>? = hostContainer.getRetryIpListInner()
        if (retryIpList.isNullOrEmpty()) {
            return result
        } else {
            for (ip in retryIpList) {
                if (ip.isNotEmpty()) {
                    var useIpUrlInfo: UrlInfo? = lastHost?.let {
                        HeyCenter.getService(IUrlParse::class.java)?.parse(it)
                    }
                    if (useIpUrlInfo != null) {
                        serverHostResponse2 =
                            requestAction("${useIpUrlInfo.scheme}://$ip", useIpUrlInfo.host, request)
                        result = request.parseAction?.invoke(serverHostResponse2)
                        if (request.checkAction?.invoke(result) == true) {
                            return result
                        }
                    }
                }
            }
        }
        return result
    }

    private fun <RESULT> requestAction(
        host: String,
        realHost: String?,
        request: DnsServerRequest<RESULT>
    ): ServerHostResponse {

        val url = "$host${request.path}"
        val builder = UrlBuilder.newBuilder(url)

        request.param.forEach { (t, u) -> builder.addParam(t, u) }

        val realUrl = builder.build()
        val okRequestBuilder = IRequest.Builder()
            .url(realUrl)

        // The Host header is set only when the URL carries an address other than the real host.
        if (realHost != null) {
            okRequestBuilder.addHeader("Host", realHost)
        }

        okRequestBuilder.addHeader("Connection", "Close")
        okRequestBuilder.addHeader(
            ServerConstants.SecuritySign.SECURITY_HEADER_KEY,
            ServerConstants.SecuritySign.SECURITY_HEADER_VALUE
        )

        val apkInfo = HeyCenter.getService(IApkInfo::class.java)!!
        okRequestBuilder.addHeader("Package-Name", apkInfo.packageName())

        // Exactly one of the two headers is sent: a version chosen for this host, or the stored
        // key.
        if (request.addTapGlsbHeader) {
            okRequestBuilder.addHeader("TAP-GSLB", deviceResource.tapGlsbVersion(host))
        } else {
            okRequestBuilder.addHeader("TAP-GSLB-KEY", deviceResource.tapGslbKey())
        }
        request.header.forEach { (key, value) ->
            okRequestBuilder.addHeader(key, value)
        }

        okRequestBuilder.setTimeOut(TIMT_OUT_MILL, TIMT_OUT_MILL, TIMT_OUT_MILL)
        logger?.d(
            TAG,
            "request dns server: ${builder.build()} " +
                    ",header:${okRequestBuilder.header}, hostInHeader:$realHost, fast:true"
        )

        try {
            val response = okRequestBuilder.build().sendRequest()
            // The key is saved before validation, so a rejected response still updates it; a
            // missing header passes null.
            val tapGsl = response?.header?.get("TAP-GSLB-KEY")
            deviceResource.saveTapGslbKey(tapGsl)
            var serverResponse = ServerHostResponse.checkResponseValid(
                tag = TAG,
                originUrl = realUrl,
                response = response,
                checkSign = request.checkSign,
                env = env,
                logger = logger
            )
            return serverResponse
        } catch (exception: Exception) {
            logger?.d(TAG, "dns server failed $exception")
            return ServerHostResponse(null, false, null, exception.toString())
        }
    }

    @Throws(IOException::class)
    fun IRequest.sendRequest(): IResponse? {
        val handler = HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler
        var response: IResponse? = null
        if (appTrace != null) {
            // If the interceptor returns null, the check below sends the request again directly
            // through the handler.
            response = appTrace.interceptor(this, "GET") {
                return@interceptor handler.doRequest(this)
            }
        }
        if (response != null) return response

        return handler.doRequest(this)
    }
}
