package com.heytap.webview.extension.jsapi;

import com.heytap.webview.extension.protocol.JsApiResponse;

/**
 * Hands the answer of a JS API call back to the page.
 */
public interface IJsApiCallback {
    /**
     * The response turns a null message or null data into empty ones.
     */
    void invoke(JsApiResponse response);
}
