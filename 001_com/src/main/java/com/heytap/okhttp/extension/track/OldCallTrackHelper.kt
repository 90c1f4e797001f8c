/*
 * Turns OkHttp call events into statistics for the CallStat attached to each call. Each event
 * marks a time on the call's time stat and derives durations from those marks. The durations are
 * written into the CallStat and passed to HttpStatHelper. The current attempt's durations live in
 * instance fields, so calls handled by one instance share them. recordH2Time appends those fields
 * to per-attempt lists, and redirectReset clears them when newSteam sees a follow-up request. A
 * repeated DNS, connect or TLS phase within one attempt goes into extraTime. extraTime is flushed
 * as a string when a connection is acquired or fails.
 */
package com.heytap.okhttp.extension.track

import android.os.SystemClock
import com.heytap.common.bean.DnsType
import com.heytap.common.util.default
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.bean.CallStat
import com.heytap.nearx.taphttp.statitics.bean.ExtraTime
import com.heytap.okhttp.extension.util.RequestExtFunc.setTargetIP
import com.heytap.okhttp.extension.util.getCallStat
import com.heytap.okhttp.extension.util.getConnectRouteType
import com.heytap.okhttp.extension.util.getQuicRtt
import com.heytap.okhttp.extension.util.getTargetIp
import com.heytap.okhttp.extension.util.getTimeStat
import com.heytap.okhttp.extension.util.setCallStat
import com.heytap.okhttp.extension.util.setNetworkType
import com.heytap.okhttp.extension.util.setQuicRtt
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

class OldCallTrackHelper(statHelper: HttpStatHelper) {

  private val logger = statHelper.logger

  /**
   * The thread id is captured once, when the instance is built, not on each event.
   */
  private val TAG = "OldCallTrackHelper ${Thread.currentThread().id}"

  private val statHelper = statHelper

  private var dnsTime: Long = 0
  private var connectTime: Long = 0
  private var tlsTime: Long = 0
  private var requestTime: Long = 0
  private var responseHeaderTime: Long = 0

  /**
   * Holds the second measurement of a phase within one attempt. It is reset after each connection
   * acquire or failure and in redirectReset.
   */
  private var extraTime = ExtraTime()

  private fun getCallStat(call: Call): CallStat? {
    return call.getCallStat()
  }

  private fun setCallStat(call: Call, callStat: CallStat) {
    call.setCallStat(callStat)
  }

  // protocol is stored as the enum name of okhttp3.Protocol
  private fun isQuic(protocol: String) = protocol == Protocol.HTTP_3.name

  /**
   * Body time is responseBodyEndTime minus responseBodyStartTime. It is reported as a QUIC or HTTP
   * body stat, chosen by the protocol recorded when the connection was acquired.
   */
  fun callEnd(call: Call) {
    call.getTimeStat()?.end()
    getCallStat(call)?.let {
      if (isQuic(it.commonStat.protocol)) {
        call.getTimeStat()?.let { timeStat ->
          it.quicStat.quicBodyTime = timeStat.responseBodyEndTime - timeStat.responseBodyStartTime
          statHelper?.callQuicBody(it, true)
        }
      } else {
        call.getTimeStat()?.let { timeStat ->
          it.httpStat.bodyTime = timeStat.responseBodyEndTime - timeStat.responseBodyStartTime
          statHelper?.callHttpBody(it, true)
        }
      }
    }
  }

  /**
   * requestTime spans request headers start to response headers start, and responseHeaderTime is
   * zeroed. The failed attempt is still recorded, then callEnd and the body stat are reported as
   * unsuccessful.
   */
  fun callFailed(call: Call, ioe: IOException) {
    call.getTimeStat()?.end()
    getCallStat(call)?.let {
      statHelper?.callException(it, ioe)
      call.getTimeStat()?.let { timeStat ->
        requestTime = timeStat.responseHeadersStartTime - timeStat.requestHeadersStartTime
        responseHeaderTime = 0
        recordH2Time(it)
      }
      statHelper?.callEnd(it, false)
      if (isQuic(it.commonStat.protocol)) {
        statHelper?.callQuicBody(it, false)
      } else {
        statHelper?.callHttpBody(it, false)
      }
    }
  }

  fun callStart(call: Call) {
    call.getTimeStat()?.start()

    val url = call.request().url
    // The returned CallStat is attached to the call. Every later event reads it back and does
    // nothing when it is absent.
    statHelper?.callStart(url.host(), url.encodedPath(), call.request().networkType())?.also {
      setCallStat(call, it)
    }
  }

  fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
    call.getTimeStat()?.socketEnd()

    call.getCallStat()?.let { callStat ->
      call.getTimeStat()?.let {
        val connect = it.socketEndTime - it.socketStartTime
        // A nonzero connectTime means a connect already finished in this attempt. For example, a
        // first connect of 120 ms sets connectTime to 120, then a second of 80 ms sets
        // extraTime.connect to 80 and connectTime to 80.
        if (connectTime > 0) {
          extraTime.connect = connect
        }
        connectTime = connect
        callStat.quicStat.quicConnectTime = connectTime
      }
    }
  }

  fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
    call.getTimeStat()?.connectFailed()

    call.getCallStat()?.let {
      it.commonStat.targetIp = call.getTargetIp() ?: ""
      // This check runs before protocol is overwritten below, so the RTT is read only if the
      // earlier recorded protocol was HTTP_3.
      if (isQuic(it.commonStat.protocol)) {
        it.quicStat.quicRtt = call.getQuicRtt() ?: 0L
      }
      it.commonStat.protocol = protocol?.name ?: "HTTP"
      it.httpStat.extraTimes.add(extraTime.toString())
      extraTime.reset()
      statHelper?.connFailed(
        it,
        inetSocketAddress.address?.hostAddress.default(),
        DnsType.typeOf(call.getConnectRouteType().default()),
        ioe
      )
    }
  }

  fun connectSocketEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
  }

  fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
    call.getTimeStat()?.socketStart()

    // Clears the QUIC RTT so that connectFailed does not report a value from an earlier attempt.
    call.setQuicRtt(0)
  }

  fun connectionAcquired(call: Call, connection: Connection) {
    call.setNetworkType(connection.route().address().network)
    val targetIp = connection.route().socketAddress().address?.hostAddress.default()
    getCallStat(call)?.let {
      it.commonStat.targetIp = targetIp
      it.commonStat.protocol = connection.protocol()?.name.default()
      // Flushes this attempt's extra timings as one string entry, then clears them for the next
      // attempt.
      it.httpStat.extraTimes.add(extraTime.toString())
      extraTime.reset()
      statHelper?.connAcquire(
        callStat = it,
        connIp = connection.route().socketAddress().address?.hostAddress.default(),
        dnsType = DnsType.typeOf(connection.route().dnsType.default()),
        networkType = connection.route().address().network
      )

      connection.route().socketAddress().address?.hostName?.run {
        it.quicStat.quicDomain = this
      }
    }
    // The same address is also stored on the request through setTargetIP.
    call.request().setTargetIP(targetIp)
  }

  fun connectionReleased(call: Call, connection: Connection) {
  }

  fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
    call.getTimeStat()?.dnsEnd()

    call.getCallStat()?.let { callStat ->
      call.getTimeStat()?.let {
        val dns = it.dnsEndTime - it.dnsStartTime
        // Same pattern as connectEnd: a second DNS lookup in one attempt goes to extraTime.dns.
        if (dnsTime > 0) {
          extraTime.dns = dns
        }
        dnsTime = dns
        callStat.quicStat.quicDnsTime = dnsTime
      }
    }
  }

  fun dnsStart(call: Call, domainName: String) {
    call.getTimeStat()?.dnsStart()

    val callStat = getCallStat(call)
    if (callStat != null) {
      callStat.quicStat.quicDomain = domainName
    }
  }

  fun newSteam(call: Call) {

    val callStat = getCallStat(call)
    // More than one entry in protocols marks a follow-up request on this call. The previous
    // attempt's timings are therefore recorded and then cleared.
    if (callStat != null && callStat.commonStat.protocols.size > 1) {
      recordH2Time(callStat)
      redirectReset(callStat)
    }
  }

  fun requestBodyEnd(call: Call, byteCount: Long) {
    call.getTimeStat()?.requestBodyEnd()
  }

  fun requestBodyStart(call: Call) {
    call.getTimeStat()?.requestBodyStart()
  }

  fun requestEnd(call: Call, isSuccess: Boolean) {
  }

  fun requestHeadersEnd(call: Call, request: Request) {
    call.getTimeStat()?.requestHeadersEnd()
  }

  fun requestHeadersStart(call: Call) {
    call.getTimeStat()?.requestHeadersStart()
  }

  fun responseBodyEnd(call: Call, byteCount: Long) {
    call.getTimeStat()?.responseBodyEnd()
  }

  fun responseBodyStart(call: Call) {
    call.getTimeStat()?.responseBodyStart()
  }

  fun responseEnd(call: Call, isSuccess: Boolean, response: Response?) {
  }

  fun responseHeadersEnd(call: Call, response: Response) {
    call.getTimeStat()?.responseHeadersEnd()

    getCallStat(call)?.let {
      val responseCode = response.code.default()
      statHelper?.callResponseHeadersEnd(it, responseCode)
      call.getTimeStat()?.apply {
        if (isQuic(it.commonStat.protocol)) {
          // Header time spans request headers start to response headers end. Only QUIC calls also
          // report callQuicEnd here.
          it.quicStat.quicHeaderTime = responseHeadersEndTime - requestHeadersStartTime
          statHelper?.callQuicEnd(it, true)
        }
        responseHeaderTime = responseHeadersEndTime - requestHeadersStartTime
      }

      // redirects (3xx) are not the end of the call
      if (responseCode < 300 || responseCode > 399) {
        // A 302 records nothing here. A 200 or 404 records the attempt and reports callEnd as
        // successful.
        recordH2Time(it)
        statHelper?.callEnd(it, true)
        it.bodyException = true
      }
    }
  }

  fun responseHeadersStart(call: Call) {
    call.getTimeStat()?.responseHeadersStart()
    if (getCallStat(call) != null) {
      call.getTimeStat()?.apply {
        requestTime = responseHeadersStartTime - requestHeadersStartTime
      }
    }
  }

  fun secureConnectEnd(call: Call, handshake: Handshake?) {
    call.getTimeStat()?.tlsEnd()

    if (call.getCallStat() != null) {
      call.getTimeStat()?.let {
        val tls = it.tlsEndTime - it.tlsStartTime
        // Same pattern for a second TLS handshake, which goes to extraTime.tls. Unlike dns and
        // connect, tlsTime is not copied into quicStat.
        if (tlsTime > 0) {
          extraTime.tls = tls
        }

        tlsTime = tls
      }
    }
  }

  fun secureConnectStart(call: Call) {
    call.getTimeStat()?.tlsStart()
  }

  /**
   * Appends one value to each of the five lists, so entries at the same index describe the same
   * attempt.
   */
  private fun recordH2Time(callStat: CallStat) {
    callStat.httpStat.dnsTimes.add(dnsTime)
    callStat.httpStat.connectTimes.add(connectTime)
    callStat.httpStat.tlsTimes.add(tlsTime)
    callStat.httpStat.requestTimes.add(requestTime)
    callStat.httpStat.responseHeaderTimes.add(responseHeaderTime)
  }

  private fun redirectReset(callStat: CallStat) {
    dnsTime = 0
    connectTime = 0
    tlsTime = 0
    requestTime = 0
    responseHeaderTime = 0

    extraTime.reset()

    callStat.commonStat.protocol = ""

    // Restarts the QUIC time base with uptimeMillis for the follow-up request. The protocol stays
    // empty until the next connection sets it.
    callStat.quicStat.quicStartTime = SystemClock.uptimeMillis()
    callStat.quicStat.quicDnsTime = 0
    callStat.quicStat.quicConnectTime = 0
    callStat.quicStat.quicHeaderTime = 0
    callStat.quicStat.quicErrorMessage.clear()
  }
}
