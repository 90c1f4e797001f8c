// Stand-in for com.oppo.security.util.SignatureUtils of the OPPO security SDK (not served by any registry
// here): the plain text a request signature is computed over, "name=value" pairs sorted by name and joined with
// '&' (empty values left out); the web-service form puts appKey, key and timestamp before the other parameters.
package com.oppo.security.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class SignatureUtils {

    public static String plainText(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                if (e.getKey() == null || e.getValue() == null || e.getValue().isEmpty()) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return sb.toString();
    }

    public static byte[] webServicePlainText(String appKey, String key, String timestamp, Map<String, String> opaque) {
        StringBuilder sb = new StringBuilder();
        sb.append("appKey=").append(appKey == null ? "" : appKey)
                .append("&key=").append(key == null ? "" : key)
                .append("&timestamp=").append(timestamp == null ? "" : timestamp);
        String rest = plainText(opaque);
        if (!rest.isEmpty()) {
            sb.append('&').append(rest);
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}
