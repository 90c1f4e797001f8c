package com.heytap.smarthome.basic.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the cloud requests: HMAC-SHA256, keyed with the app secret, over the request's headers (and form
 * parameters) sorted by name as "k=v&k=v", then the http method or the body. The secrets of the shipped
 * app are not in the source (as the other "YOUR_..." keys); these are placeholders of the right length
 * (16 bytes, an AES-128 key for AESEncoder/AESDecoder).
 */
public class HMacUtil {

    private static final String APP_KEY = "YOUR_IOT_APP_KEY";
    private static final String SECRET_KEY = "YOUR_IOT_AES_KEY";
    private static final String ALGORITHM = "HmacSHA256";

    public static String getAppKey() {
        return APP_KEY;
    }

    /**
     * getKey and getSecretKey return the same value.
     */
    public static String getKey() {
        return SECRET_KEY;
    }

    public static String getSecretKey() {
        return SECRET_KEY;
    }

    /** The canonical text a signature covers. */
    public static String canonical(Map<String, String> headerMap, Map<String, String> params, String tail) {
        StringBuilder sb = new StringBuilder();
        if (headerMap != null) {
            // TreeMap orders by key, so the text does not depend on map iteration order. Headers
            // come first, then params, each sorted on its own.
            for (Map.Entry<String, String> e : new TreeMap<>(headerMap).entrySet()) {
                // A null value is written as empty: a mapped to null gives "a=".
                sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
            }
        }
        if (params != null) {
            for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
            }
        }
        // Headers {b=2, a=1} with tail "GET" give "a=1&b=2&GET". Without a tail, the last '&' is
        // dropped: "a=1&b=2".
        if (!TextUtils.isEmpty(tail)) {
            sb.append(tail);
        } else if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    public static String hmacSha256(String key, String content) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            // The key is the UTF-8 bytes of the string.
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            byte[] out = mac.doFinal((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(out.length * 2);
            for (byte b : out) {
                // Lower-case hex, two characters per byte: 64 characters for SHA-256's 32 bytes.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            LogUtil.e("HMacUtil", "hmacSha256 failed: " + e.getMessage());
            // Returns an empty string instead of throwing.
            return "";
        }
    }

    public static String getHMacSha256(String content) {
        return hmacSha256(SECRET_KEY, content);
    }

    public static String getMacSha256(Map<String, String> headerMap, String httpMethod) {
        return hmacSha256(SECRET_KEY, canonical(headerMap, null, httpMethod));
    }

    public static String getMacSha256(Map<String, String> headerMap, Map<String, String> params, String httpMethod) {
        return hmacSha256(SECRET_KEY, canonical(headerMap, params, httpMethod));
    }

    public static String getMacSha256(String appKey, Map<String, String> headerMap, Map<String, String> params,
                                      String httpMethod) {
        // A null or empty appKey falls back to the built-in secret. Otherwise appKey itself
        // becomes the HMAC key.
        return hmacSha256(TextUtils.isEmpty(appKey) ? SECRET_KEY : appKey, canonical(headerMap, params, httpMethod));
    }

    public static String sign(Map<String, String> headerMap, String body) {
        return hmacSha256(SECRET_KEY, canonical(headerMap, null, body));
    }

    public static String signWithParams(Map<String, String> headerMap, Map<String, String> formParams, String body) {
        return hmacSha256(SECRET_KEY, canonical(headerMap, formParams, body));
    }
}
