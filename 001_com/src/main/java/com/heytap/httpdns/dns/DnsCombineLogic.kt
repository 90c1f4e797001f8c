package com.heytap.httpdns.dns

import com.heytap.common.Logger
import com.heytap.common.bean.DnsIndex
import com.heytap.common.bean.DnsType
import com.heytap.common.util.default
import com.heytap.common.util.timeMillis
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerRequest
import com.heytap.httpdns.serverHost.ServerConstants
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference
import okhttp3.httpdns.IpInfo

/**
 * The httpdns lookup of a white-listed host: its unit set and addresses in one request to the server ("/d": the
 * first line of the answer describes the unit set "set,ttl seconds", each further line an address
 * "ip,port,ttl seconds,weight,,set"), kept in memory and in HttpDnsDao until they expire or fail.
 */
class DnsCombineLogic(
    val dnsEnv: EnvironmentVariant,
    val dnsConfig: HttpDnsConfig,
    private val deviceResource: DeviceResource,
    val databaseHelper: HttpDnsDao,
    val dnsServiceClient: DnsServerClient?,
    val statHelper: HttpStatHelper?
) {
    companion object {
        const val TAG = "DnsCombineLogic"
    }

    val logger: Logger get() = deviceResource.logger

    /**
     * One cache for every instance in the process, so addresses stored by one client are seen by
     * all the others.
     */
    private val addressCache by lazy { DnsIPServiceLogic.getCacheInstance(deviceResource.ioExecutor) }

    fun getDeviceResource(): DeviceResource = deviceResource

    private fun carrier(): String = deviceResource.deviceInfo.carrierName.default()

    /**
     * Example: host "h", carrier "c" and a blank aug give "hc-1". An aug of "x" gives "hcx".
     */
    private fun cacheKey(host: String, carrier: String): String =
        "$host$carrier${dnsConfig.aug().run { if (isBlank()) "-1" else this }}"

    /** The host's unit set and usable addresses; asks the server when none is known. */
    fun combineLookup(index: DnsIndex): Pair<String?, List<IpInfo>?> {
        val host = index.host
        var address = getLocalAddressInfo(host)
        // The server is asked synchronously only when there is no address or none is still
        // available; the cache is then read again.
        if (address == null || !address.isAddressAvailable) {
            logger.d(TAG, "no available ip of $host, request dns server")
            refreshDnUnitAndDnsList(host, false, true, true)
            address = getLocalAddressInfo(host)
        }
        // Null when the server gave nothing. Addresses that are no longer available are left out.
        val ipList = address?.ipList?.filter { it.isAvailable }
        return getDnUnitLocal(host) to ipList
    }

    fun getDnUnitLocal(host: String): String? {
        val aug = dnsConfig.aug()
        return databaseHelper.getDnUnitSet(host).firstOrNull {
            // Only entries of the current aug count. An expiry of 0 means the unit set never
            // expires.
            it.aug.default() == aug && (it.expiredTime == 0L || it.expiredTime > timeMillis())
        }?.dnUnitSet
    }

    fun getLocalAddressInfo(host: String): AddressInfo? {
        val carrier = carrier()
        val key = cacheKey(host, carrier)
        // Memory is checked first. A database hit is put back into memory so the next lookup skips
        // the database.
        addressCache.memory().get(key).firstOrNull()?.let { return it }
        return databaseHelper.queryAddressInfoList(host, DnsType.TYPE_HTTP, carrier)?.also {
            addressCache.memory().put(key, listOf(it))
        }
    }

    fun refreshDnUnitAndDnsList(host: String, force: Boolean, sync: Boolean, statistic: Boolean): Boolean =
        refreshDnUnitAndDnsList(getLocalAddressInfo(host) ?: AddressInfo(host, DnsType.TYPE_HTTP.value(), carrier()),
            force, sync, statistic)

    fun refreshDnUnitAndDnsList(address: AddressInfo, force: Boolean, sync: Boolean, statistic: Boolean): Boolean {
        // Reruns itself with sync on the io executor and returns false, because the outcome is not
        // known yet.
        if (!sync) {
            deviceResource.ioExecutor.execute { refreshDnUnitAndDnsList(address, force, true, statistic) }
            return false
        }
        // Without a server client nothing is refreshed.
        val client = dnsServiceClient ?: return false
        // Passed to the parse step; the address takes whatever this holds after the call. Falls
        // back to the device carrier when the address has none.
        val carrier = AtomicReference<String?>(address.carrier.ifEmpty { carrier() })
        val path = ServerConstants.HttpDnsPath.HTTPDNS_GET
        val request = DnsServerRequest<Pair<DomainUnitEntity?, List<IpInfo>>>(path, addTapGlsbHeader = true)
            .param("dn", address.host)
            .param("region", dnsEnv.getRegion())
            .param("appVersion", dnsConfig.appVersion)
            .check(DnsCombineLogicCombineRequestRequestClosure1x1)
            .parse(DnsCombineLogicCombineRequestRequestClosure1x2(carrier, address, this, path, address.host))
        val result = client.call(request)
        val ipList = result?.second
        // An answer without addresses leaves both the cached address and the stored unit set
        // untouched.
        if (result == null || ipList.isNullOrEmpty()) {
            logger.w(TAG, "dns server gave no ip of ${address.host}")
            return false
        }
        result.first?.let { unit ->
            unit.aug = dnsConfig.aug()
            databaseHelper.updateDnUnitSet(unit)
        }
        address.carrier = carrier.get().default()
        address.timeStamp = timeMillis()
        // The list is replaced in place, so every holder of this AddressInfo sees the new
        // addresses.
        address.ipList.clear()
        address.ipList.addAll(ipList)
        // Reset because it belonged to the old list.
        address.latelyIp = null
        databaseHelper.updateAddressInfos(address)
        databaseHelper.insertOrReplaceIpInfo(ipList)
        // Keyed by the carrier after the answer, which may differ from the key the address was
        // read under.
        addressCache.memory().put(cacheKey(address.host, address.carrier), listOf(address))
        logger.d(TAG, "refresh ${address.host}: ${ipList.map { it.ip }}")
        return true
    }

    /** Stores a unit set the server handed over directly (GSLB command); true when it is a new one. */
    fun directSave(host: String, dnUnitSet: String, expiredTime: Long, type: String, sync: Boolean): Boolean {
        // An empty set, or the one already in use, is not stored again and returns false.
        if (dnUnitSet.isEmpty() || dnUnitSet == getDnUnitLocal(host)) return false
        val save = {
            databaseHelper.updateDnUnitSet(DomainUnitEntity(host, dnsConfig.aug(), dnUnitSet,
                if (expiredTime > 0) timeMillis() + expiredTime * 1000 else 0L, timeMillis()))
        }
        // When not synchronous, true is returned before the write has happened.
        if (sync) save() else deviceResource.ioExecutor.execute { save() }
        logger.d(TAG, "direct save $host unit set $dnUnitSet type $type")
        return true
    }

    fun reportDnUnitSuccess(url: String, host: String, msg: String?) {
        statHelper?.reportHttpDns(true, url, host, dnsEnv.getRegion(), deviceResource.deviceInfo.adg(), dnsConfig.aug(), msg)
    }

    fun reportDnUnitFail(url: String, host: String, msg: String?) {
        statHelper?.reportHttpDns(false, url, host, dnsEnv.getRegion(), deviceResource.deviceInfo.adg(), dnsConfig.aug(), msg)
    }

    /** The unit-set line of an answer: "set,ttl seconds". */
    fun parseDnUnit(host: String, line: String): DomainUnitEntity? {
        val parts = line.trim().split(",")
        if (parts.size < 2) return null
        val ttl = parts[1].trim().toLongOrNull() ?: return null
        // Example: "s1,300" gives set "s1" expiring 300000 ms from now. Unlike directSave, a ttl
        // of 0 is already expired.
        return DomainUnitEntity(host, dnsConfig.aug(), parts[0].trim(), timeMillis() + ttl * 1000, timeMillis())
    }

    /** An address line of an answer: "ip,port,ttl seconds,weight,,set". */
    fun parseIpInfo(host: String, carrier: String, line: String, dnUnitSet: String?): IpInfo? {
        val parts = line.trim().split(",")
        // The ip and ttl are required; a missing or non-numeric port or weight becomes 0.
        if (parts.size < 3 || parts[0].isBlank()) return null
        val ttl = parts[2].trim().toLongOrNull() ?: return null
        val ip = parts[0].trim()
        return try {
            // A malformed address throws and the line is dropped. A name given instead of an
            // address is resolved here.
            val address = InetAddress.getByName(ip)
            IpInfo(
                host = host, dnsType = DnsType.TYPE_HTTP.value(), ttl = ttl, carrier = carrier, ip = ip,
                port = parts[1].trim().toIntOrNull() ?: 0, weight = parts.getOrNull(3)?.trim()?.toIntOrNull() ?: 0,
                dnUnitSet = parts.getOrNull(5)?.trim()?.ifEmpty { null } ?: dnUnitSet.default(),
                expire = timeMillis() + ttl * 1000, inetAddress = address,
                inetAddressList = CopyOnWriteArrayList(listOf(address))
            )
        } catch (e: Exception) {
            logger.w(TAG, "bad ip line of $host: $line")
            null
        }
    }
}
