/*
 * Turns a server host response into a domain unit entity paired with its parsed IPs. It may first
 * replace the shared carrier with the response's TAP-GSLB-KEY header. It then reports success or
 * failure to dnsCombineLogic and parses the body. The first body line goes through parseDnUnit and
 * each later line through parseIpInfo. The caller can see the carrier reference, and the value it
 * holds is used when parsing the IP lines.
 */
package com.heytap.httpdns.dns

import com.heytap.common.util.default_
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.serverHost.ServerHostResponse
import java.util.concurrent.atomic.AtomicReference
import okhttp3.httpdns.IpInfo

internal class DnsCombineLogicCombineRequestRequestClosure1x2(
    private val carrier: AtomicReference<String?>,
    private val addressInfo: AddressInfo,
    private val dnsCombineLogic: DnsCombineLogic,
    private val url: String,
    private val hostReqParam: String
) : (ServerHostResponse?) -> Pair<DomainUnitEntity?, List<IpInfo>>? {
    override fun invoke(response: ServerHostResponse?): Pair<DomainUnitEntity?, List<IpInfo>>? {
        // The header replaces the carrier only while the carrier is the literal "wifi" and the key
        // is non-empty. addressInfo.carrier is updated in step.
        response?.header?.get("TAP-GSLB-KEY").let { key ->
            if (carrier.get() == "wifi" && !key.isNullOrEmpty()) {
                carrier.set(key)
                addressInfo.carrier = key
            }
        }
        if (response?.success == true) {
            dnsCombineLogic.reportDnUnitSuccess(url, addressInfo.host, response.msg)
        } else {
            dnsCombineLogic.reportDnUnitFail(url, addressInfo.host, response?.msg)
        }
        return response?.bodyText?.let { body ->
            val bodyLines = body.lines()
            // A body made only of blank lines, for example "\n \n", yields null rather than an
            // empty pair.
            if (bodyLines.filter { it.isNotBlank() }.isEmpty()) {
                dnsCombineLogic.logger.d("DnsUnionLogic", "body is empty")
                null
            } else {
                // first line describes the domain unit, the following lines the ips
                dnsCombineLogic.parseDnUnit(addressInfo.host, bodyLines[0]).let { entity ->
                    val lines = bodyLines.mapIndexedNotNull { index, s -> if (index > 0) s else null }
                    // Each line is given the entity's dnUnitSet, if there is one. Lines that
                    // parseIpInfo turns into null are dropped.
                    val ipInfoList = lines.map { line ->
                        dnsCombineLogic.parseIpInfo(hostReqParam, carrier.get().default_(), line,
                            entity?.dnUnitSet)
                    }.filterNotNull()
                    entity to ipInfoList.map { ipInfo ->
                        ipInfo.apply {
                            // When domain unit sets are disabled in the config, every IP is
                            // stamped with DISABLE_DN_UNITSET_VALUE, overriding the value parsing
                            // gave it.
                            if (!dnsCombineLogic.dnsConfig.isEnableDnUnitSet) {
                                dnUnitSet = DomainUnitLogic.DISABLE_DN_UNITSET_VALUE
                            }
                        }
                    }
                }
            }
        } ?: run {
            dnsCombineLogic.logger.w("DnsUnionLogic", "response is empty")
            null
        }
    }
}
