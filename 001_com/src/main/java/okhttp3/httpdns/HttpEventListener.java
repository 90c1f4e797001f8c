/*
 * Feeds OkHttp call lifecycle events into the per-call timing object returned by call.timeStat(),
 * marking the start and end of the whole call, DNS, the socket connect and the TLS handshake. Each
 * hook first calls the base listener. It touches the timer only when the call has one, so calls
 * without timing pass through untouched.
 */
package okhttp3.httpdns;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;

public class HttpEventListener extends EventListener {

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);

        if (call.timeStat() != null) {
            // Ending here and in callFailed closes the timing whether the call completes or fails.
            call.timeStat().end();
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (call.timeStat() != null) {
            call.timeStat().end();
        }
    }

    @Override
    public void callStart(Call call) {
        super.callStart(call);

        if (call.timeStat() != null) {
            call.timeStat().start();
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @javax.annotation.Nullable Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        if (call.timeStat() != null) {
            call.timeStat().socketEnd();
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, @javax.annotation.Nullable Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        if (call.timeStat() != null) {
            // A failed connect is recorded as a failure instead of a socket end. OkHttp may try
            // several routes, so connectStart and connectFailed can fire more than once per call.
            call.timeStat().connectFailed();
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        if (call.timeStat() != null) {
            call.timeStat().socketStart();
        }
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        // Acquiring a pooled or new connection records no timing, so reused connections show no
        // socket or TLS phase.
        super.connectionAcquired(call, connection);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        if (call.timeStat() != null) {
            call.timeStat().dnsEnd();
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        if (call.timeStat() != null) {
            call.timeStat().dnsStart();
        }
    }

    @Override
    public void secureConnectEnd(Call call, @javax.annotation.Nullable Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        if (call.timeStat() != null) {
            call.timeStat().tlsEnd();
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        if (call.timeStat() != null) {
            call.timeStat().tlsStart();
        }
    }
}
