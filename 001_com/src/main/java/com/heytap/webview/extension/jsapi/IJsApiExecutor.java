package com.heytap.webview.extension.jsapi;

/**
 * Runs one JS API ("product.method") for a page.
 */
public interface IJsApiExecutor {
    /**
     * JsApiRegister.newExecutor makes a new executor for every call; the answer goes back through
     * callback.
     */
    void execute(IJsApiFragmentInterface fragment, JsApiObject apiArguments, IJsApiCallback callback);
}
