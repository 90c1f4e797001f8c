package okhttp3.httpdns

import com.heytap.baselib.database.annotation.DbField
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One resolved address of a host: where it came from ([dnsType], a DnsType value), for which carrier,
 * how long it lives and how it fared; stored by HttpDnsDao (one row per ip).
 */
data class IpInfo(
    var host: String = "",
    var dnsType: Int = 0,
    var ttl: Long = 0L,
    var carrier: String = "",
    var ip: String = "",
    var port: Int = 0,
    var weight: Int = 0,
    @field:DbField("dn_unit_set") var dnUnitSet: String = "",
    var failCount: Int = 0,
    var failTime: Long = 0L,
    var failMsg: String = "",
    var expire: Long = 0L,
    @Transient var source: Int = dnsType,
    @Transient var inetAddress: InetAddress? = null,
    @Transient var inetAddressList: CopyOnWriteArrayList<InetAddress>? = null
) {
    var speed: Int = 0
    var quality: Int = 0
    var ext: String = ""

    /**
     * expire is ttl seconds from now: ttl 600 gives now + 600000 ms. dnsType and source stay 0.
     */
    constructor(host: String, ttl: Long, carrier: String, ip: String) :
        this(host = host, ttl = ttl, carrier = carrier, ip = ip, expire = System.currentTimeMillis() + ttl * 1000)

    /**
     * 1000L keeps an Int ttl from overflowing: 3,000,000 s times 1000 is past the Int range.
     */
    constructor(host: String, dnsType: Int, ttl: Int, carrier: String, ip: String) :
        this(host = host, dnsType = dnsType, ttl = ttl.toLong(), carrier = carrier, ip = ip,
            expire = System.currentTimeMillis() + ttl * 1000L)

    constructor(host: String, ttl: Long, carrier: String, ip: String, speed: Int, quality: Int, ext: String) :
        this(host, ttl, carrier, ip) {
        this.speed = speed
        this.quality = quality
        this.ext = ext
    }

    /**
     * An expire below 1, as the primary constructor leaves it, never expires; any other value
     * counts as expired once now passes it.
     */
    val isExpired: Boolean get() = expire in 1 until System.currentTimeMillis()

    /** Not expired and no failed connection since it was last reached. */
    val isAvailable: Boolean get() = !isExpired && failCount == 0

    /** A connection to it succeeded; true when that clears failures to store. */
    fun markSuccess(): Boolean {
        if (failCount == 0) return false
        failCount = 0
        failTime = 0L
        failMsg = ""
        return true
    }

    fun markFailed(count: Int, time: Long, msg: String) {
        // Adds to the failures so far; only markSuccess sets them back to zero.
        failCount += count
        failTime = time
        failMsg = msg
    }
}
