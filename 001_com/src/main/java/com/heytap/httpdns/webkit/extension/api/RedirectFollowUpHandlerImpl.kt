/*
 * Turns special response codes into follow-up decisions. A 389 adds the URL's host to the HttpDns
 * white list and returns a request with no extra headers. A 399 returns a retry request carrying
 * one ip picked from the TAP-RETRY-IP header. Any other code, or a URL without a host, yields
 * null.
 */
package com.heytap.httpdns.webkit.extension.api

import android.net.Uri
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.util.MathUtils
import com.heytap.common.util.default
import com.heytap.common.util.isValidIP
import com.heytap.nearx.taphttp.core.HeyCenter

class RedirectFollowUpHandlerImpl constructor(private val heyCenter: HeyCenter,
): RedirectFollowUpHandler{

    companion object {
        private const val TAG = "RedirectFollowUpHandlerNearX"
    }

    private val logger by lazy { heyCenter.logger }

    /**
     * Returns null when the header is missing or empty, or when no comma-separated entry both
     * passes isValidIP and is non-blank. Otherwise it picks one surviving entry at an index from
     * MathUtils.random over the list size.
     */
    private fun getRetryIp(ipHeaderValue: String?): String? {
        if (ipHeaderValue.isNullOrEmpty()) return null
        val ips = ipHeaderValue.split(",").filter {
            it.isValidIP() && it.trim().isNotEmpty()
        }.toList()
        return if (ips.isEmpty()) null else ips[MathUtils.random(ips.size)]
    }

    override fun redirect(url: String, rspCode: Int, rspHeader: Map<String, String>): RedirectRequest? {
        val httpDnsService = heyCenter.getComponent(HttpDns::class.java)
        val host = Uri.parse(url).host

        // Null is returned before the code switch, so a URL whose host cannot be parsed gets no
        // follow-up even for 389 or 399.
        if (host.isNullOrEmpty()) {
            logger.e(TAG, "Parsed host is null")
            return null
        }

        return when (rspCode) {
            389 -> {
                // need not request, mark it.
                httpDnsService?.saveWhiteList(host)
                RedirectRequest(url, mapOf(), "")
            }
            399 -> {
                // retry, preferring one of the ips offered in the response header
                val ipHeaderValue = rspHeader["TAP-RETRY-IP"]
                val retryIp = getRetryIp(ipHeaderValue)

                val mapHeader = mutableMapOf<String, String>()
                if (!retryIp.isNullOrEmpty()) mapHeader["TAP-RETRY-IP"] = retryIp
                // MAX-RETRY is set on every 399 retry, even when no retry ip was found.
                mapHeader["MAX-RETRY"] = "TRUE"

                RedirectRequest(url, mapHeader, retryIp.default())
            }
            else -> null
        }
    }
}
