/*
 * Implements an OkHttp connection over the quiche QUIC Connection instead of a socket. The
 * constructor builds the Config from QuicConfig. connect reports events and calls startHttp3.
 * startHttp3 turns the route's address into a host:port string, connects, and hands the connection
 * to a background thread. That thread runs the connection until it ends, closes it, marks it
 * closed and tells the pool. newCodec and newStream open Http3Stream objects on the same
 * Connection, so many requests share it. The closed flag, set by cancel or by that thread, makes
 * isEligible and isHealthy refuse further use.
 */
package okhttp3.internal.http3

import com.heytap.common.Logger
import com.heytap.common.util.default_
import com.heytap.common.util.isIpv4
import com.heytap.nearx.net.quiche.Config
import com.heytap.nearx.net.quiche.Connection
import com.heytap.okhttp.extension.DnsStub
import com.heytap.okhttp.extension.api.QuicConfig
import com.heytap.okhttp.extension.util.CallExtFunc
import java.io.IOException
import java.net.Socket
import okhttp3.Address
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Route
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.connection.StreamAllocation
import okhttp3.internal.http.HttpCodec
import okhttp3.internal.http2.Header
import okhttp3.internal.platform.Platform

class Http3RealConnection(private val connectionPool: Http3ConnectionPool,
                          private val logger: Logger,
                          private val route: Route,
                          private val quicConfig: QuicConfig) : RealConnection(null, route) {
    /**
     * Written by cancel and by the run thread. Once it is true, isEligible and isHealthy both
     * return false.
     */
    private var closed: Boolean = false
    /**
     * Used only to set up realConnection; startHttp3 closes it right after connecting.
     */
    private val config: Config = Config()
    private val realConnection: Connection

    init {
        // A non-positive value leaves the Config's default idle timeout in place.
        if (quicConfig.maxIdleTime > 0) {
            config.maxIdleTimeout = quicConfig.maxIdleTime.toLong()
        }
        config.enableVerifyPeer(quicConfig.hostVerify)
        realConnection = Connection(config)
    }

    private fun startHttp3(connectTimeoutMillis: Int, readTimeoutMillis: Int,
                           writeTimeoutMillis: Int, pingIntervalMillis: Int) {
        route.socketAddress().apply {
            // IPv6 literals need brackets so the colon before the port is not read as part of the
            // address. An IPv4 address gives the form a.b.c.d:443, and an IPv6 address gives
            // [addr]:443.
            val host: String = if (address.hostAddress.isIpv4()) {
                "${address.hostAddress}:${route.address().url().port()}"
            } else {
                "[${address.hostAddress}]:${route.address().url().port()}"
            }
            // Connects to the numeric address and passes the URL host name and the keep-alive
            // interval separately.
            realConnection.connect(host, route.address().url().host(), quicConfig.keepAliveUdpPing, connectTimeoutMillis)
        }
        config.close()
        // Runs the QUIC connection until it ends, then releases it from the pool.
        Thread(Runnable {
            // start blocks this thread for the life of the connection, so the cleanup below runs
            // only after it returns.
            realConnection.start()
            realConnection.close()
            closed = true
            connectionPool.connectionFree(this@Http3RealConnection)
        }).start()
    }

    /**
     * Does not close realConnection. It only stops reuse through isEligible and isHealthy, and the
     * connection keeps running until start returns.
     */
    override fun cancel() {
        closed = true
    }

    override fun connect(connectTimeoutMillis: Int, readTimeoutMillis: Int, writeTimeoutMillis: Int, pingIntervalMillis: Int, connectionRetryEnabled: Boolean, call: Call, eventListener: EventListener) {
        try {
            eventListener.connectStart(call, route.socketAddress(), route.proxy())
            // The QUIC handshake happens inside startHttp3, so the secure-connect events bracket
            // that call. End reports a null handshake, matching handshake().
            eventListener.secureConnectStart(call)
            startHttp3(connectTimeoutMillis, readTimeoutMillis, writeTimeoutMillis, pingIntervalMillis)
            eventListener.secureConnectEnd(call, null)
            eventListener.connectEnd(call, route.socketAddress(), route.proxy(), Protocol.QUIC)
        } catch (e: IOException) {
            logger.d("TapHttp", "Http3 connect failed: $e")
            // Records the route's IP on the call before rethrowing, so a failed call still shows
            // which address was tried.
            CallExtFunc.setTargetIp(call, default_(route().socketAddress().address?.hostAddress))
            eventListener.connectFailed(call, route.socketAddress(), route.proxy(), Protocol.QUIC, e)
            throw QuicIOException(e)
        } finally {
            // Runs on both success and failure, so a DnsStub resolver gets the result for this
            // route either way.
            val dns = route.address().dns()
            if (dns is DnsStub) {
                dns.reportConnectResult(route, connResult)
            }
        }
    }

    override fun handshake(): Handshake? {
        return null
    }

    override fun isEligible(address: Address, route: Route?): Boolean {
        // The passed route is ignored and only host names are compared. A request to the same host
        // on another port passes here, and the port check is in supportsUrl.
        return !noNewStreams && !closed && address.url().host() == route()?.address()?.url()?.host()
    }

    override fun isHealthy(doExtensiveChecks: Boolean): Boolean {
        return !closed
    }

    override fun isMultiplexed(): Boolean {
        return true
    }

    override fun newCodec(client: OkHttpClient, chain: Interceptor.Chain, streamAllocation: StreamAllocation): HttpCodec {
        // The stream allocation must be an Http3StreamAllocation; any other type throws
        // ClassCastException.
        return Http3Codec(client, chain, streamAllocation as Http3StreamAllocation, this, logger)
    }

    @Throws(QuicIOException::class)
    fun newStream(requestHeaders: List<Header>, hasBody: Boolean,
                  readTimeoutMillis: Int, writeTimeoutMillis: Int): Http3Stream {
        try {
            // Passes !hasBody, so a request without a body gives true for that argument.
            return Http3Stream(realConnection, requestHeaders, !hasBody, logger, readTimeoutMillis, writeTimeoutMillis)
        } catch (e: IOException) {
            logger.d("TapHttp", "Http3 new stream failed: $e")
            throw QuicIOException(e)
        }
    }

    override fun protocol(): Protocol {
        return Protocol.QUIC
    }

    override fun route(): Route {
        return route
    }

    fun rttCost(): Long {
        // Returns 0 when stats are missing or when reading rtt throws an IOException.
        return if (realConnection.stats() != null) {
            try {
                realConnection.stats().rtt
            } catch (e: IOException) {
                Platform.get().log(Platform.WARN, "failed to get rtt", e)
                0
            }
        } else {
            0
        }
    }

    override fun socket(): Socket? {
        return null
    }

    override fun supportsUrl(url: HttpUrl): Boolean {
        // Only HTTPS URLs on the route's port qualify. For example, an http URL on the same port
        // returns false.
        return if (!url.isHttps) {
            false
        } else url.port() == route.address().url().port()
    }

    override fun toString(): String {
        return "Connection{ protocol=${protocol()}}"
    }
}
