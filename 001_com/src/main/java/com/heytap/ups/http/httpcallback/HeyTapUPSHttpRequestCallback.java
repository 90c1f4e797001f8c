package com.heytap.ups.http.httpcallback;

/** The answer of a UPS server request. */
public interface HeyTapUPSHttpRequestCallback<T> {
    void onRequestFinished(T result);

    /**
     * Covers only requests that failed. A finished request can still carry a server error code.
     */
    void onRequestFailed(int code, String message);
}
