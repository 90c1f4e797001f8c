// Part of the stand-in for the HeyTap cloud (see CloudStandIn): the httpdns server, in the text forms the
// httpdns code parses. "/getHttpDnsServerList" lists the httpdns servers, one "address,ttl seconds,scheme (1 https)"
// a line: this server itself, at the address the request reached, its port in the header httpdns_debug_port (read
// outside the release environment). "/getDNList" is the white list of hosts the httpdns resolves, comma-separated: the
// cloud's domain names given to serveHost (those the app's base URLs name). "/d" resolves the host "dn": a first line
// with the unit set ("set,ttl"; one unit, this server's) then one "address,port,ttl,weight,,set" a line: this
// server stands in for all the cloud's hosts, so each name resolves to its own address. Answers carry the
// header httpdns-signature (Base64 of the body's SHA-256, what ServerHostResponse checks). failNext(path) makes the
// next call of a path answer 503.
package com.heytap.iot.cloudstandin;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class HttpDnsEndpoints {
    public static final String SERVER_LIST_PATH = "/getHttpDnsServerList";
    public static final String RESOLVE_PATH = "/d";
    public static final String WHITE_LIST_PATH = "/getDNList";
    private static final String UNIT_SET = "cloudstandin";
    private static final int TTL_SECONDS = 3600;

    private final Set<String> mFailNext = ConcurrentHashMap.newKeySet();
    private final Set<String> mHosts = ConcurrentHashMap.newKeySet();

    /** A domain name of the cloud: on the white list, resolved to this server. */
    public void serveHost(String host) {
        mHosts.add(host);
    }

    /** The next call of the path answers 503 Service Unavailable. */
    public void failNext(String path) {
        mFailNext.add(path);
    }

    /** Answers the httpdns calls; null for other paths. */
    MockResponse answer(RecordedRequest request, String path) {
        if (!SERVER_LIST_PATH.equals(path) && !RESOLVE_PATH.equals(path) && !WHITE_LIST_PATH.equals(path)) {
            return null;
        }
        if (mFailNext.remove(path)) {
            return new MockResponse().setResponseCode(503);
        }
        HttpUrl url = request.getRequestUrl();
        String body;
        if (SERVER_LIST_PATH.equals(path)) {
            body = url.host() + "," + TTL_SECONDS + "," + ("https".equals(url.scheme()) ? 1 : 0) + "\n";
        } else if (WHITE_LIST_PATH.equals(path)) {
            body = String.join(",", mHosts);
        } else {
            String dn = url.queryParameter("dn");
            body = dn == null || dn.isEmpty() ? ""
                    : UNIT_SET + "," + TTL_SECONDS + "\n"
                    + url.host() + "," + url.port() + "," + TTL_SECONDS + ",1,," + UNIT_SET + "\n";
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "text/plain; charset=UTF-8")
                .setHeader("httpdns_debug_port", String.valueOf(url.port()))
                .setHeader("httpdns-signature", sign(body))
                .setBody(body);
    }

    private static String sign(String body) {
        try {
            return Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-256").digest(body.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
