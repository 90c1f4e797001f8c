package com.platform.usercenter.support.net.toolbox;

import java.util.Collections;
import java.util.Map;

/**
 * 一次 HTTP 请求的原始结果: 状态码、响应体、响应头
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;
    public final long networkTimeMs;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified,
                           long networkTimeMs) {
        this.statusCode = statusCode;
        this.data = data;
        // headers is never null; data may be null.
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.notModified = notModified;
        this.networkTimeMs = networkTimeMs;
    }

    /**
     * A plain success: status 200, no headers, not cached, time 0.
     */
    public NetworkResponse(byte[] data) {
        this(200, data, null, false, 0);
    }
}
