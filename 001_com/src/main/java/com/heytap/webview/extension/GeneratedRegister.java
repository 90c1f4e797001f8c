package com.heytap.webview.extension;

/**
 * Made by the web-extension JsApi processor for the SDK module (written here by hand in its form): registers the
 * SDK's own @JsApi executors. The SDK's executors (jsapi.common.executor) are not in the tree, so there are none.
 */
public final class GeneratedRegister {
    /**
     * Registers nothing, so calling it any number of times has no effect.
     */
    public static void init() {
    }
}
