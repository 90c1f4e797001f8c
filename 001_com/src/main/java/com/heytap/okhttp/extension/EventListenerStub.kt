/*
 * Wraps an optional OkHttp EventListener and fans every call lifecycle callback out to several
 * sinks: the wrapped listener, an INetworkEvent dispatcher that receives an Event code plus
 * arguments, and up to four tracking helpers built from statHelper. Each override calls super
 * first, then the wrapped listener, then the dispatcher, then whichever helpers exist, in a fixed
 * order. Helpers are created once at construction and stay null when their conditions fail, so
 * every call on them is skipped by the safe-call operator. The class also keeps a per-instance set
 * of tried routes to count attempts per route, and forwards extra log, stream and race calls only
 * to the track helpers.
 */
package com.heytap.okhttp.extension

import com.heytap.common.Event
import com.heytap.common.iinterface.ICall
import com.heytap.common.iinterface.INetworkEvent
import com.heytap.common.util.default__3
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.bean.ExtraTime
import com.heytap.okhttp.extension.hubble.HubbleCallBinder
import com.heytap.okhttp.extension.hubble.weaknet.WeakNetDetectManager
import com.heytap.okhttp.extension.track.CallTrackHelper
import com.heytap.okhttp.extension.track.OldCallTrackHelper
import com.heytap.okhttp.extension.util.RequestExtFunc
import com.heytap.okhttp.extension.weaknetdetect.WeakNetDetect
import com.heytap.okhttp.extension.weaknetdetect.WeakNetSendUtil
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Desc: 事件监听的代理
 *
 */
class EventListenerStub(private val eventListener: EventListener?,
                        val statHelper: HttpStatHelper?,
                        private val dispatcher: INetworkEvent?) : EventListener() {

    private var dnsTime: Long = 0
    private var connectTime: Long = 0
    private var tlsTime: Long = 0
    private var requestTime: Long = 0
    private var responseHeaderTime: Long = 0
    /**
     * Holds each distinct route seen by tryRequest in first-seen order; the attempt count lives in
     * the stored Route object's own retryCount field, which tryRequest mutates and retryCount
     * reads.
     */
    private var tryedRoutes: LinkedHashSet<Route> = LinkedHashSet()
    /**
     * Null when statHelper is null, which turns every trackHelper call below into a no-op.
     */
    private val trackHelper = if (statHelper != null) {
        CallTrackHelper(statHelper)
    } else {
        null
    }

    private val oldTrackHelper = if (statHelper != null) {
        OldCallTrackHelper(statHelper)
    } else {
        null
    }
    /**
     * Created only when statHelper is non-null, the manager instance exists and isHubbleOpen()
     * returns true; the check runs once, so a later change of that flag does not affect this
     * listener.
     */
    private val hubbleCallBinder = if (statHelper != null) {
        val instance = WeakNetDetectManager.getInstance(statHelper.logger)
        if (instance?.isHubbleOpen() == true) {
            HubbleCallBinder(statHelper)
        } else {
            null
        }
    } else {
        null
    }
    /**
     * Needs both a statHelper and WeakNetSendUtil.isSupportDetect() to be true; otherwise weak-net
     * callbacks are skipped for the whole life of this listener.
     */
    private val weakNetDetect = if (statHelper != null && WeakNetSendUtil.isSupportDetect()) {
        WeakNetDetect(statHelper)
    } else {
        null
    }
    private var extraTime = ExtraTime()

    /**
     * Builds a new EventListenerStubToICallClosure on each call, so every dispatcher event gets
     * its own wrapper around the same Call.
     */
    private fun Call.toICall(): ICall {
        return EventListenerStubToICallClosure(this)
    }

    override fun callStart(call: Call) {
        super.callStart(call)
        eventListener?.callStart(call)
        dispatcher?.onEvent(Event.CALL_START, call.toICall())
        trackHelper?.callStart(call)
        hubbleCallBinder?.onCallStart()
        oldTrackHelper?.callStart(call)
    }

    override fun callFailed(call: Call, ioe: IOException) {
        super.callFailed(call, ioe)
        eventListener?.callFailed(call, ioe)
        // The IOException is passed as the extra argument so dispatcher consumers can see the
        // failure cause.
        dispatcher?.onEvent(Event.CALL_FAILED, call.toICall(), ioe)
        trackHelper?.callFailed(call, ioe)
        // hubble
        hubbleCallBinder?.onCallFailed(call, ioe)
        // oldTrackHelper
        oldTrackHelper?.callFailed(call, ioe)
        // The weak-net detector hears only the call's outcome (failure here, success in callEnd),
        // never callStart.
        weakNetDetect?.callFailed(call, ioe)
    }

    override fun callEnd(call: Call) {
        super.callEnd(call)
        eventListener?.callEnd(call)
        dispatcher?.onEvent(Event.CALL_END, call.toICall())
        trackHelper?.callEnd(call)
        //hubble
        hubbleCallBinder?.onCallSuc()
        // oldTrackHelper
        oldTrackHelper?.callEnd(call)
        weakNetDetect?.callEnd(call)
    }

    /**
     * For dns
     */
    override fun dnsStart(call: Call, domainName: String) {
        super.dnsStart(call, domainName)
        eventListener?.dnsStart(call, domainName)
        dispatcher?.onEvent(Event.DNS_START, call.toICall(), domainName)
        trackHelper?.dnsStart(call, domainName)
        //hubble
        hubbleCallBinder?.onDnsStart(call)
        // oldTrackHelper
        oldTrackHelper?.dnsStart(call, domainName)
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        super.dnsEnd(call, domainName, inetAddressList)
        eventListener?.dnsEnd(call, domainName, inetAddressList)
        dispatcher?.onEvent(Event.DNS_END, call.toICall(), domainName, inetAddressList)
        trackHelper?.dnsEnd(call, domainName, inetAddressList)
        //hubble
        hubbleCallBinder?.onDnsEnd(inetAddressList)
        // oldTrackHelper
        oldTrackHelper?.dnsEnd(call, domainName, inetAddressList)
        // Only the resolved address list goes to the weak-net detector; the domain name is not
        // passed.
        weakNetDetect?.dnsEnd(call, inetAddressList)
    }

    /**
     * For connection status
     */
    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectStart(call, inetSocketAddress, proxy)
        eventListener?.connectStart(call, inetSocketAddress, proxy)
        dispatcher?.onEvent(Event.CONNECTION_START, call.toICall(), inetSocketAddress, proxy)
        trackHelper?.connectStart(call, inetSocketAddress, proxy)
        //hubble
        hubbleCallBinder?.onConnectStart(call, inetSocketAddress)
        // oldTrackHelper
        oldTrackHelper?.connectStart(call, inetSocketAddress, proxy)
        weakNetDetect?.connectStart(call, inetSocketAddress)
    }

    override fun secureConnectStart(call: Call) {
        super.secureConnectStart(call)
        eventListener?.secureConnectStart(call)
        dispatcher?.onEvent(Event.SECURE_CONNECT_START, call.toICall())
        trackHelper?.secureConnectStart(call)
        // oldTrackHelper
        oldTrackHelper?.secureConnectStart(call)
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol)
        eventListener?.connectEnd(call, inetSocketAddress, proxy, protocol)
        // A null protocol is replaced with a bare Any() object, and the request URL string is
        // appended as the last argument.
        dispatcher?.onEvent(Event.CONNECTION_END, call.toICall(), inetSocketAddress, proxy, protocol
                ?: Any(), call.request().url.toString())
        trackHelper?.connectEnd(call, inetSocketAddress, proxy, protocol)
        //hubble
        hubbleCallBinder?.onConnectSuc()
        // oldTrackHelper
        oldTrackHelper?.connectEnd(call, inetSocketAddress, proxy, protocol)
        weakNetDetect?.connectEnd(call, protocol)
    }

    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        eventListener?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        // Unlike connectEnd, the protocol is not sent to the dispatcher here; only address, proxy
        // and the exception are.
        dispatcher?.onEvent(Event.CONNECTION_FAILED, call.toICall(), inetSocketAddress, proxy, ioe)
        trackHelper?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        //hubble
        hubbleCallBinder?.onConnectFail()
        // oldTrackHelper
        oldTrackHelper?.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        weakNetDetect?.connectFailed(call, ioe, protocol)
    }

    /**
     * Raises no dispatcher event and no hubble call; only the wrapped listener, trackHelper and
     * the weak-net detector see socket completion.
     */
    override fun connectSocketEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        super.connectSocketEnd(call, inetSocketAddress, proxy)
        eventListener?.connectSocketEnd(call, inetSocketAddress, proxy)
        trackHelper?.connectSocketEnd(call, inetSocketAddress, proxy)
        weakNetDetect?.connectSocketEnd(call)
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        super.connectionAcquired(call, connection)
        eventListener?.connectionAcquired(call, connection)
        // The route's socket address is sent rather than the Connection itself; an empty string is
        // sent if it is null.
        dispatcher?.onEvent(Event.CONNECTION_ACQUIRED, call.toICall(), connection.route().socketAddress ?: "")
        trackHelper?.connectionAcquired(call, connection)
        //hubble
        hubbleCallBinder?.connectionAcquired(call, connection)
        // oldTrackHelper
        oldTrackHelper?.connectionAcquired(call, connection)
        weakNetDetect?.connectionAcquired(call, connection)
    }

    /**
     * Only trackHelper among the helpers is told about the release.
     */
    override fun connectionReleased(call: Call, connection: Connection) {
        super.connectionReleased(call, connection)
        eventListener?.connectionReleased(call, connection)
        dispatcher?.onEvent(Event.CONNECTION_RELEASED, call.toICall(), connection)
        trackHelper?.connectionReleased(call, connection)
    }

    /**
     * This and the next two log overloads differ only in which timeout values they carry; all go
     * to trackHelper alone and do nothing when statHelper is null.
     */
    fun log(protocol: String, connectTimeout: Int, retryCount: Int, route: Route?) {
        trackHelper?.log(protocol, connectTimeout, retryCount, route)
    }

    fun log(protocol: String, readTimeout: Int, writeTimeout: Int, retryCount: Int, route: Route?) {
        trackHelper?.log(protocol, readTimeout, writeTimeout, retryCount, route)
    }

    fun log(connectTimeout: Int, retryCount: Int, route: Route?) {
        trackHelper?.log(connectTimeout, retryCount, route)
    }

    override fun newSteam(call: Call) {
        super.newSteam(call)
        eventListener?.newSteam(call)
        trackHelper?.newSteam(call)
        // oldTrackHelper
        oldTrackHelper?.newSteam(call)
        weakNetDetect?.newSteam(call)
    }

    /**
     * Not an override, so OkHttp does not call it; callers reach it directly and only trackHelper
     * records the failure.
     */
    fun streamFailed(call: Call, e: Exception) {
        trackHelper?.streamFailed(call, e)
    }

    override fun requestHeadersStart(call: Call) {
        super.requestHeadersStart(call)
        eventListener?.requestHeadersStart(call)
        dispatcher?.onEvent(Event.REQUEST_HEADER_START, call.toICall())
        trackHelper?.requestHeadersStart(call)
        //hubble
        hubbleCallBinder?.onHeaderStart()
        // oldTrackHelper
        oldTrackHelper?.requestHeadersStart(call)
    }

    override fun requestHeadersEnd(call: Call, request: Request) {
        super.requestHeadersEnd(call, request)
        eventListener?.requestHeadersEnd(call, request)
        dispatcher?.onEvent(Event.REQUEST_HEADER_END, call.toICall(), request)
        trackHelper?.requestHeadersEnd(call, request)
        // oldTrackHelper
        oldTrackHelper?.requestHeadersEnd(call, request)
    }

    override fun requestBodyStart(call: Call) {
        super.requestBodyStart(call)
        eventListener?.requestBodyStart(call)
        dispatcher?.onEvent(Event.REQUEST_BODY_START, call.toICall())
        trackHelper?.requestBodyStart(call)
        // oldTrackHelper
        oldTrackHelper?.requestBodyStart(call)
    }

    override fun requestBodyEnd(call: Call, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        eventListener?.requestBodyEnd(call, byteCount)
        dispatcher?.onEvent(Event.REQUEST_BODY_END, call.toICall(), byteCount)
        trackHelper?.requestBodyEnd(call, byteCount)
        // oldTrackHelper
        oldTrackHelper?.requestBodyEnd(call, byteCount)
    }

    /**
     * No dispatcher event is raised for request end; only the wrapped listener and trackHelper see
     * it.
     */
    override fun requestEnd(call: Call, isSuccess: Boolean) {
        super.requestEnd(call, isSuccess)
        eventListener?.requestEnd(call, isSuccess)
        trackHelper?.requestEnd(call, isSuccess)
    }

    override fun responseHeadersStart(call: Call) {
        super.responseHeadersStart(call)
        eventListener?.responseHeadersStart(call)
        dispatcher?.onEvent(Event.RESPONSE_HEADER_START, call.toICall())
        trackHelper?.responseHeadersStart(call)
        //hubble
        hubbleCallBinder?.onHeaderSuc()
        // oldTrackHelper
        oldTrackHelper?.responseHeadersStart(call)
    }

    override fun responseHeadersEnd(call: Call, response: Response, connection: Connection) {
        super.responseHeadersEnd(call, response, connection)
        // Both the two-argument and three-argument forms go to the wrapped listener, so a listener
        // overriding either one receives the event.
        eventListener?.responseHeadersEnd(call, response)
        eventListener?.responseHeadersEnd(call, response, connection)
        dispatcher?.onEvent(Event.RESPONSE_HEADER_END, call.toICall(), response)
        // The response code, passed through default__3, is stored against the request through
        // RequestExtFunc before the helpers run.
        RequestExtFunc.setLastResponseCode(call.request(), response.code.default__3())
        trackHelper?.responseHeadersEnd(call, response, connection)
        // oldTrackHelper
        oldTrackHelper?.responseHeadersEnd(call, response)
        weakNetDetect?.responseHeadersEnd(call, connection)
    }

    override fun responseBodyStart(call: Call) {
        super.responseBodyStart(call)
        eventListener?.responseBodyStart(call)
        dispatcher?.onEvent(Event.RESPONSE_BODY_START, call.toICall())
        trackHelper?.responseBodyStart(call)
        oldTrackHelper?.responseBodyStart(call)
    }

    // Intentionally empty: body end is handled by the overload that receives the connection
    override fun responseBodyEnd(call: Call, byteCount: Long) {
    }

    /**
     * Sole handler for body end, since the two-argument overload is empty; the wrapped listener
     * again gets both forms of the callback.
     */
    override fun responseBodyEnd(call: Call, byteCount: Long, connection: Connection) {
        super.responseBodyEnd(call, byteCount, connection)
        eventListener?.responseBodyEnd(call, byteCount)
        eventListener?.responseBodyEnd(call, byteCount, connection)
        dispatcher?.onEvent(Event.RESPONSE_BODY_END, call.toICall(), byteCount)
        trackHelper?.responseBodyEnd(call, byteCount, connection)
        // oldTrackHelper
        oldTrackHelper?.responseBodyEnd(call, byteCount)
        weakNetDetect?.responseBodyEnd(call, connection)
    }

    /**
     * Like requestEnd, this skips the dispatcher and goes only to the wrapped listener and
     * trackHelper.
     */
    override fun responseEnd(call: Call, isSuccess: Boolean, response: Response?) {
        super.responseEnd(call, isSuccess, response)
        eventListener?.responseEnd(call, isSuccess, response)
        trackHelper?.responseEnd(call, isSuccess, response)
    }

    /**
     * Not an override because of the extra tlsResume value; super and the wrapped listener get the
     * plain two-argument form, and only trackHelper receives tlsResume.
     */
    fun secureConnectEnd(call: Call, handshake: Handshake?, tlsResume: Int?) {
        super.secureConnectEnd(call, handshake)
        eventListener?.secureConnectEnd(call, handshake)
        // A null handshake is replaced with a bare Any() object, and the request URL is appended
        // as in connectEnd.
        dispatcher?.onEvent(Event.SECURE_CONNECT_END, call.toICall(), handshake ?: Any(), call.request().url.toString())
        trackHelper?.secureConnectEnd(call, handshake, tlsResume)
        // oldTrackHelper
        oldTrackHelper?.secureConnectEnd(call, handshake)
    }

    /**
     *  Count an attempt on the route, remembering routes seen for the first time
     */
    fun tryRequest(route: Route?) {
        // A null route is ignored, so it is never counted.
        if (route != null) {
            // Matches on hashCode first and then equals, so a different Route object equal to a
            // stored one is found.
            val routes = tryedRoutes.filter { it.hashCode() == route.hashCode() && it == (route) }
            if (!routes.isNullOrEmpty()) {
                // Increments the stored object, not the argument: for route A tried once (count 1)
                // and then an equal object A2, stored A becomes 2 while A2 keeps its own count.
                routes[0].retryCount++
            } else {
                // A new route's count goes up from whatever value it already holds before it is
                // stored, so a fresh route with count 0 becomes 1.
                route.retryCount++
                tryedRoutes.add(route)
            }
        }
    }

    /**
     *  return the attempt count recorded for the route, 0 if unknown
     */
    fun retryCount(route: Route?) =
            route?.let {
                // Returns the stored route's count, or 0 when the route is null or has never been
                // passed to tryRequest; after two tries of equal routes this gives 2.
                tryedRoutes.filter { it.hashCode() == route.hashCode() && it == (route) }.let {
                    if (it.isNullOrEmpty()) 0 else it[0].retryCount
                }
            } ?: 0

    /**
     * The race methods are not OkHttp callbacks; callers invoke them directly, and only
     * trackHelper records them.
     */
    fun raceStart(call: Call) {
        trackHelper?.raceStart(call)
    }

    fun raceQuicStart(call: Call, connectTimeout: Int) {
        trackHelper?.raceQuicStart(call, connectTimeout)
    }

    fun raceTcpStart(call: Call) {
        trackHelper?.raceTcpStart(call)
    }

    fun raceQuicResult(call: Call, success: Boolean, e: Throwable?) {
        trackHelper?.raceQuicResult(call, success, e)
    }

    /**
     * tcpConnTime is passed only to the weak-net detector and protocol only to trackHelper.
     */
    fun raceTcpResult(call: Call, success: Boolean, e: Throwable?, protocol: Protocol?, tcpConnTime: Long) {
        trackHelper?.raceTcpResult(call, success, e, protocol)
        weakNetDetect?.raceTcpResult(call, success, tcpConnTime)
    }
}
