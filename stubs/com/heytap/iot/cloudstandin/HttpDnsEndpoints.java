// Part of the stand-in for the HeyTap cloud (see CloudStandIn): the httpdns server (issue 5), in the text forms the
// httpdns code parses. "/getHttpDnsServerList" lists the httpdns servers, one "address,ttl seconds,scheme (1 https)"
// a line: this server itself, at the address the request reached, its port in the header httpdns_debug_port (read
// outside the release environment). "/d" resolves the host "dn" names, one "address,port,ttl,weight,,set" a line:
// this server stands in for all the cloud's hosts, so each name resolves to its own address. Answers carry the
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
    private static final int TTL_SECONDS = 3600;

    private final Set<String> mFailNext = ConcurrentHashMap.newKeySet();

    /** The next call of the path answers 503 Service Unavailable. */
    public void failNext(String path) {
        mFailNext.add(path);
    }

    /** Answers the httpdns calls; null for other paths. */
    MockResponse answer(RecordedRequest request, String path) {
        if (!SERVER_LIST_PATH.equals(path) && !RESOLVE_PATH.equals(path)) {
            return null;
        }
        if (mFailNext.remove(path)) {
            return new MockResponse().setResponseCode(503);
        }
        HttpUrl url = request.getRequestUrl();
        String body;
        if (SERVER_LIST_PATH.equals(path)) {
            body = url.host() + "," + TTL_SECONDS + "," + ("https".equals(url.scheme()) ? 1 : 0) + "\n";
        } else {
            String dn = url.queryParameter("dn");
            body = dn == null || dn.isEmpty() ? ""
                    : url.host() + "," + url.port() + "," + TTL_SECONDS + ",1,,\n";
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
