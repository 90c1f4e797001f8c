/*
 * Gathers the outcome of one OkHttp call from its event callbacks and reports it once, through
 * WeakNetSendUtil.send, when callEnd or callFailed runs. The callbacks write shared mutable
 * fields: DNS result, connect result and cost, negotiated protocol, QUIC RTT and loss rate. A
 * field that no event touched keeps its initial value or a value written earlier. connectStart
 * fixes the start time. connectSocketEnd or raceTcpResult sets the socket cost, and connectEnd or
 * connectFailed turns that into the connect cost according to the protocol. The response callbacks
 * then parse QUIC statistics, and construction registers the track proxy first.
 */
package com.heytap.okhttp.extension.weaknetdetect

import android.os.SystemClock
import com.heytap.common.Logger
import com.heytap.nearx.net.track.TrackAdapter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.okhttp.extension.track.detail
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Protocol
import okhttp3.internal.connection.RealConnection

internal class WeakNetDetect(statHelper: HttpStatHelper) {

    /**
     * Holds the id of the thread that built the instance, not of the thread that logs later.
     */
    private val TAG = "WeakNetDetect ${Thread.currentThread().id}"

    private val logger = statHelper.logger

    private var dnsSuccess  = false
    private var socketCostTime   = 0L
    private var connectSuccess = false
    private var connectCostTime   = 0L
    private var connectFailReason = ""
    private var callSuccess = false
    private var lossRate    = 0.0
    private var rtt         = 0
    private var connStartTime = 0L
    private var protocolStr  = ""
    private var isZeroRtt    = false

    /**
     * Starts true and is cleared only by connectStart, and newSteam sets it back; callEnd treats
     * true as "no new connection was opened".
     */
    private var isReuse     = true

    /**
     * Although lazy, the init block below reads it, so it is created during construction.
     */
    private val trackAdapter by lazy {
        TrackAdapter.create(statHelper.context, statHelper.statisticSdkCaller, logger)
    }

    init {
        WeakNetSendUtil.proxyTrack(trackAdapter, logger)
    }

    /**
     * Acts only for a RealConnection on HTTP_3 whose report starts with "##". Fields 0, 4, 6 and
     * 12 must exist and parse as Int, otherwise the exception reaches the caller. Each call
     * overwrites rtt, lossRate and possibly connectCostTime, so the last of the two response
     * callbacks wins.
     */
    private fun calQuicInfo(call: Call, connection: Connection) {
        logger.d(TAG, "calQuicInfo ${call.request().url()}")
        // protocolStr was set earlier by connectionAcquired, connectEnd or connectFailed, compared
        // by Protocol.toString text.
        val isDestHttp3 = protocolStr == Protocol.HTTP_3.toString()
        if ((connection is RealConnection) && isDestHttp3) {
            val quicReportInfo = connection.quicReportInfo
            if (!quicReportInfo.startsWith("##")) {
                return
            }
            // "##"-prefixed, ';'-separated QUIC statistics
            val quicInfo = quicReportInfo.substring(2).split(';')
            val srtt = quicInfo[0].toInt()               // s_rtt
            val lostBytes = quicInfo[4].toInt()          // lost_bytes
            val sentBytes = quicInfo[6].toInt()          // sent_bytes
            val isNewConnection = quicInfo[12].toInt()

            rtt = srtt

            // When field 12 equals 1 the connect cost is reported as 0; any other value keeps the
            // cost computed in connectEnd or connectFailed.
            connectCostTime = if (isNewConnection == 1) 0L else connectCostTime

            if (sentBytes > 0) {
                logger.d(TAG, "lost_bytes: $lostBytes, sent_bytes: $sentBytes")
                // For example, 50 lost and 1000 sent bytes give 0.05; with 0 sent bytes the
                // division is skipped and -1.0 is reported instead.
                lossRate = lostBytes.toDouble() / sentBytes
            } else {
                lossRate = -1.0
            }
            logger.d(TAG, "s_rtt: $srtt, lossRate: $lossRate")
        }
    }

    private fun sendToWeakNetDetect() {
        WeakNetSendUtil.send(callSuccess, dnsSuccess, connectSuccess, connectFailReason, connectCostTime, lossRate, rtt, logger)
    }

    fun callEnd(call: Call) {
        logger.d(TAG, "callEnd ${call.request().url()}")
        callSuccess = true
        // Without a connectStart in this call, DNS and connect flags were never set, so a reused
        // connection is reported as successful with zero connect cost.
        if (isReuse) {
            dnsSuccess = true
            connectSuccess = true
            connectCostTime = 0L
        }
        sendToWeakNetDetect()
    }

    fun callFailed(call: Call, ioe: Throwable) {
        logger.d(TAG, "callFailed ${call.request().url()} ex ${detail(ioe)}")
        callSuccess = false
        // Only the exception class name is reported; the DNS, connect and QUIC fields keep
        // whatever earlier events stored.
        connectFailReason = ioe.javaClass.name
        sendToWeakNetDetect()
    }

    fun connectEnd(call: Call, protocol: Protocol?) {
        logger.d(TAG, "connectEnd ${call.request().url()}")
        connectSuccess = true
        protocolStr = protocol.toString()
        // For HTTP_3 the cost runs from the first connectStart to now (start 1000 ms, now 1250 ms
        // gives 250), or 0 for a zero-RTT request; other protocols reuse socketCostTime.
        connectCostTime = if (protocolStr ==Protocol.HTTP_3.toString()) {
            if (isZeroRtt) 0L else SystemClock.uptimeMillis() - connStartTime
        } else {
            socketCostTime
        }
    }

    fun connectFailed(call: Call, ioe: IOException, protocol: Protocol?) {
        logger.d(TAG, "connectFailed ${call.request().url()} ex ${detail(ioe)}")
        connectSuccess = false
        // A null protocol leaves the value from connectionAcquired or an earlier connect event in
        // place.
        if (null != protocol) {
            protocolStr = protocol.toString()
        }
        connectCostTime = if (protocolStr == Protocol.HTTP_3.toString()) {
            if (isZeroRtt) 0L else SystemClock.uptimeMillis() - connStartTime
        } else {
            socketCostTime
        }
    }

    fun connectSocketEnd(call: Call) {
        logger.d(TAG, "connectSocketEnd ${call.request().url()}")
        socketCostTime = SystemClock.uptimeMillis() - connStartTime
    }

    fun connectStart(call: Call, inetSocketAddress: InetSocketAddress) {
        logger.d(TAG, "connectStart ${call.request().url()}")
        // Only the first attempt sets the start, so later connectStart calls for other routes
        // still measure from the first one.
        if (connStartTime == 0L) {
            connStartTime = SystemClock.uptimeMillis()
        }
        isReuse = false
        // Any address that yields a host address counts as DNS success, overriding what dnsEnd
        // stored.
        dnsSuccess = null != inetSocketAddress.address.hostAddress
    }

    fun connectionAcquired(call: Call, connection: Connection) {
        logger.d(TAG, "connectionAcquired ${call.request().url()}")
        protocolStr = connection.protocol().toString()
    }

    fun dnsEnd(call: Call, inetAddressList: List<InetAddress>) {
        logger.d(TAG, "dnsEnd ${call.request().url()}")
        dnsSuccess = inetAddressList.isNotEmpty()
    }

    fun newSteam(call: Call) {
        logger.d(TAG, "newSteam:${call.request().url()}, is0Rtt:${call.request().isZeroRtt()}")
        isReuse = true
        // Stored for connectEnd and connectFailed, which report 0 connect cost for a zero-RTT
        // HTTP_3 request.
        isZeroRtt = call.request().isZeroRtt()
    }

    fun raceTcpResult(call: Call, success: Boolean, tcpConnTime: Long) {
        logger.d(TAG, "raceTcpResult ${call.request().url()}， success：$success")
        // A failed race leaves the socket cost from connectSocketEnd, or 0 if none ran.
        if (success) {
            socketCostTime = tcpConnTime
        }
    }

    fun responseBodyEnd(call: Call, connection: Connection) {
        logger.d(TAG, "responseBodyEnd ${call.request().url()}")
        calQuicInfo(call, connection)
    }

    fun responseHeadersEnd(call: Call, connection: Connection) {
        logger.d(TAG, "responseHeadersEnd ${call.request().url()}")
        calQuicInfo(call, connection)
    }
}
