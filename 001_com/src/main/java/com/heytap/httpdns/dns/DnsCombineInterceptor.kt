/*
 * Decides whether a DNS request is answered here or passed down the interceptor chain. intercept
 * first checks two bypasses, the request's FORCE_LOCAL flag and forbidHttpdns, and forwards the
 * request unchanged if either holds. Otherwise a whitelisted host with HTTP DNS enabled is
 * resolved through dnsCombineLogic.combineLookup. Other hosts go to AllnetHttpDnsLogic when that
 * path is enabled, or get an empty list. A non-empty IP list ends the chain with a code-100
 * response, while an empty or null list falls through to chain.proceed.
 */
package com.heytap.httpdns.dns

import com.heytap.common.Logger
import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.ICommonInterceptor
import com.heytap.common.interceptor.IDnsInterceptor
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsCallback
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.env.DnsRequestConstant
import okhttp3.httpdns.IpInfo

class DnsCombineInterceptor(
    private val dnsCombineLogic: DnsCombineLogic,
    private val logger: Logger? = null,
    private val enableHttpDns: Boolean,
    private val allNetHttpDnsEnable: Boolean,
    val extDnsCallback: AllnetHttpDnsCallback? = null
) : IDnsInterceptor {

    companion object {
        const val TAG = "DnsCombineInterceptor"
    }

    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        // lookup domainUnit
        val request = chain.request()
        val forceLocalDns = request.getBoolean(DnsRequestConstant.FORCE_LOCAL,false)
        if (forceLocalDns){
            logger?.i(TAG,"domain force local dns")
            return chain.proceed(request)
        }
        if (forbidHttpdns(request, extDnsCallback, dnsCombineLogic)) {
            logger?.i(TAG, "domain force local dns")
            return chain.proceed(request)
        }
        val list: Collection<IpInfo>?
        val hostInWhiteList = request.getBoolean(DnsRequestConstant.HOST_IN_WHITE_LIST, false)
        // The domain-unit lookup needs both the constructor switch and the request's whitelist
        // flag, which defaults to false when the flag is absent.
        if (enableHttpDns && hostInWhiteList) {
            logger?.i(TAG, "enter domain unit and ipList")
            val queryRes =
                dnsCombineLogic.combineLookup(request.dnsIndex)
            list = queryRes.second
            // A non-null first element is stored on the request under DOMAIN_UNIT_SET. It stays
            // attached even if the list is empty and the request falls through to the next
            // interceptor.
            queryRes.first?.let {
                request.putString(DnsRequestConstant.DOMAIN_UNIT_SET, it)
            }
        } else {
            if (allNetHttpDnsEnable) {
                logger?.i(
                    TAG,
                    "dns unit ignore,for not in white list enter all net dns"
                )
                // The last argument is true only on a first attempt, not on an HTTP retry.
                list = AllnetHttpDnsLogic.getDnsList(
                    request.dnsIndex.host,
                    request.url,
                    !request.isHttpRetry
                )
            } else {
                logger?.i(
                    TAG,
                    "dns unit ignore,for not in white list and allNetHttpDnsEnable=$allNetHttpDnsEnable inWhite=$hostInWhiteList"
                )
                list = emptyList<IpInfo>()
            }
        }

        return if (list.isNullOrEmpty()) {
            // nothing found here, let the next interceptor resolve the host
            chain.proceed(request)
        } else {
            DnsResponse.Builder(chain.request())
                .ipList(list.toMutableList())
                .code(100)
                .buildDnsResult()
        }
    }

    /**
     * Uses the external callback if one was supplied, and otherwise the shared AllnetHttpDnsLogic
     * check. Both receive the device context, host, port and url.
     */
    fun forbidHttpdns(source: DnsRequest, extDnsCallback: AllnetHttpDnsCallback?, dnsCombineLogic: DnsCombineLogic): Boolean {
        return if (extDnsCallback != null) {
            extDnsCallback.forbidHttpdns(
                dnsCombineLogic.getDeviceResource().context,
                source.dnsIndex.host,
                source.dnsIndex.port, source.url
            )
        } else {
           AllnetHttpDnsLogic.forbidHttpdns(
                dnsCombineLogic.getDeviceResource().context,
                source.dnsIndex.host,
                source.dnsIndex.port, source.url
            )
        }
    }
}
