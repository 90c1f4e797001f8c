/*
 * Reports each response to the HttpDns service as a success or failure for the ip that served it.
 * The report is keyed by the URL's host and port, with the response code as the reason text.
 */
package com.heytap.httpdns.webkit.extension.api

import android.net.Uri
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IDevice
import com.heytap.common.util.default
import com.heytap.httpdns.webkit.extension.internal.HttpUrlParse
import com.heytap.nearx.taphttp.core.HeyCenter

class ResponseHandlerImpl constructor(private val heyCenter: HeyCenter
): ResponseHandlerNearX{

    companion object {
        private const val TAG = "ResponseHandlerNearX"
    }

    private val logger by lazy { heyCenter.logger }

    override fun markResponse(url: String, ip: String, rspCode: Int, rspHeader: Map<String, String>) {
        logger.i(TAG, "url: $url, ip: $ip, rspCode: $rspCode")

        val deviceService = heyCenter.getComponent(IDevice::class.java)
        val httpDnsService = heyCenter.getComponent(HttpDns::class.java)
        // a redirect and the 501..504 server errors count as a failed ip
        val isSuccess = when (rspCode) {
            399,
            501,
            502,
            503,
            504-> {
                false
            }
            else -> true
        }
        // Port is null when HttpUrlParse cannot parse the URL, and it is passed on as is.
        val mPort = HttpUrlParse().parse(url)?.port
        // Nothing is recorded without a connected IDevice component, so responses seen while
        // offline never count against an ip.
        if (deviceService != null && deviceService.isConnectNet()) {
            httpDnsService?.markResponseResult(
                Uri.parse(url).host.default(),
                mPort,
                ip, isSuccess, "rsp code $rspCode"
            )
        }
    }
}
