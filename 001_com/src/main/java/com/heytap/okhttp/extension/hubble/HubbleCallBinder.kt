/*
 * Records per-request network statistics into HubbleCache and passes timing samples to
 * WeakNetDetectManager for weak-network checks. Each start event reads the current network type
 * and carrier, builds a cache key and stamps a start time. The matching end event sends the
 * elapsed milliseconds under that key. DNS events use their own dnsKey, while connect, header and
 * call events share callKey, which is set by onConnectStart or, failing that, by
 * connectionAcquired. The fields therefore carry state from one callback to the next, so each end
 * event must follow its start event on the same instance.
 */
package com.heytap.okhttp.extension.hubble

import com.heytap.common.Logger
import com.heytap.common.manager.DeviceInfo
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.hubble.weaknet.WeakNetDetectManager
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.Call
import okhttp3.Connection

class HubbleCallBinder(val statHelper: HttpStatHelper) {

    private val logger: Logger = statHelper.logger
    private val deviceInfo: DeviceInfo = statHelper.deviceInfo

    private var callKey = ""
    private var dnsKey = ""
    private var networkType = ""
    private var isp = ""
    private var protocol = ""
    private var dnsStartTime = 0L
    private var connectStartTime = 0L
    private var callStartTime = 0L
    private var headerStartTime = 0L
    private var isTriggerBandWidthDetect = false

    fun onDnsStart(call: Call) {
        val method = call.request().method()
        networkType = deviceInfo.getNetworkType()
        isp = deviceInfo.getCarrierNameIfWifi()
        val host = call.request().url().host()
        // The DNS key is built with an empty destination IP because no address has been resolved
        // yet.
        dnsKey = HubbleCache.getKeyAndCacheEntity(networkType, isp, method, "", host)
        dnsStartTime = System.currentTimeMillis()
        HubbleCache.onDnsStart(dnsKey, logger)
    }

    fun onDnsEnd(inetAddressList: List<InetAddress>) {
        // A lookup that returns no addresses is counted as a DNS failure, and no delay is recorded
        // for it.
        if (inetAddressList.isEmpty()) {
            HubbleCache.onDnsFail(dnsKey, logger)
        } else {
            val now = System.currentTimeMillis()
            // For example, a start at 1000 ms and an end at 1120 ms gives a delay of 120 ms.
            val delayTime = now - dnsStartTime
            HubbleCache.onDnsSuc(dnsKey, delayTime, logger)
            WeakNetDetectManager.getInstance(logger)?.checkDnsTimeDelay(delayTime, now)
        }
    }

    fun onConnectStart(call: Call, inetSocketAddress: InetSocketAddress) {
        val method = call.request().method()
        networkType = deviceInfo.getNetworkType()
        isp = deviceInfo.getCarrierNameIfWifi()
        val host = call.request().url().host()
        val destIp = inetSocketAddress.address.hostAddress
        // Unlike dnsKey, this key includes the resolved destination IP, so statistics are kept
        // separately for each IP.
        callKey = HubbleCache.getKeyAndCacheEntity(networkType, isp, method, destIp, host)
        connectStartTime = System.currentTimeMillis()
        HubbleCache.onConnectStart(callKey, logger)
    }

    fun onConnectSuc() {
        val now = System.currentTimeMillis()
        val delayTime = now - connectStartTime
        HubbleCache.onConnectSuc(callKey, delayTime, logger)
        WeakNetDetectManager.getInstance(logger)?.checkConnectTimeDelay(delayTime, now)
    }

    fun onConnectFail() {
        HubbleCache.onConnectFail(callKey, logger)
    }

    fun onHeaderStart() {
        headerStartTime = System.currentTimeMillis()
        HubbleCache.onHeaderStart(callKey, logger)
    }

    fun onHeaderSuc() {
        val now = System.currentTimeMillis()
        val delayTime = now - headerStartTime
        HubbleCache.onHeaderSuc(callKey, delayTime, logger)
        WeakNetDetectManager.getInstance(logger)?.checkHeaderTimeDelay(delayTime, now)
    }

    /**
     * This starts the overall call timer that onCallSuc and onCallFailed measure against.
     */
    fun onCallStart() {
        logger.d("HubbleLog", "HubbleCallBinder:onCallStart")
        callStartTime = System.currentTimeMillis()
        // If there is no manager instance, this becomes false, so onCallSuc will not end a
        // bandwidth detection.
        isTriggerBandWidthDetect =
            WeakNetDetectManager.getInstance(logger)?.checkAndStartCalculationBandwidth(callStartTime)
                ?: false
    }

    fun onCallSuc() {
        val now = System.currentTimeMillis()
        val delayTime = now - callStartTime
        HubbleCache.onCallSuc(callKey, delayTime, logger)
        // A bandwidth detection is ended only by the call whose onCallStart started it.
        if (isTriggerBandWidthDetect) {
            WeakNetDetectManager.getInstance(logger)
                ?.endBandwidthDetect(delayTime, now, networkType, isp, protocol)
        }
    }

    /**
     * This chooses where to count the failure. It uses callKey if set; otherwise dnsKey if DNS
     * ran, in which case it returns early and skips the weak-net check; otherwise it builds a
     * fresh key with no destination IP.
     */
    fun onCallFailed(call: Call, ioe: IOException) {
        if (callKey.isEmpty()) {
            if (dnsKey.isNotEmpty()) {
                HubbleCache.onCallFail(dnsKey, logger)
                return
            }
            val method = call.request().method()
            networkType = deviceInfo.getNetworkType()
            isp = deviceInfo.getCarrierNameIfWifi()
            val host = call.request().url().host()
            callKey = HubbleCache.getKeyAndCacheEntity(networkType, isp, method, "", host)
        }
        HubbleCache.onCallFail(callKey, logger)
        val now = System.currentTimeMillis()
        val delayTime = now - callStartTime
        WeakNetDetectManager.getInstance(logger)
            ?.checkFailReason(ioe, delayTime, now, networkType, isp, protocol)
    }

    fun connectionAcquired(call: Call, connection: Connection) {
        // The protocol is recorded even when the key below already exists, because onCallSuc and
        // onCallFailed report it.
        protocol = connection.protocol().name
        // A key set by onConnectStart is kept, so this path only builds a key for calls that
        // skipped onConnectStart.
        if (callKey.isNotEmpty()) {
            logger.d("HubbleLog","HubbleCallBinder: connectionAcquired: callKey.isNotEmpty callKey = $callKey")
            return
        }
        logger.d("HubbleLog","HubbleCallBinder: connectionAcquired")
        val method = call.request().method()
        networkType = deviceInfo.getNetworkType()
        isp = deviceInfo.getCarrierNameIfWifi()
        val host = call.request().url().host()
        // A null address becomes the text "null" through toString rather than failing.
        val destIp = connection.route().socketAddress().address?.hostAddress.toString()
        callKey = HubbleCache.getKeyAndCacheEntity(networkType, isp, method, destIp, host)
    }
}
