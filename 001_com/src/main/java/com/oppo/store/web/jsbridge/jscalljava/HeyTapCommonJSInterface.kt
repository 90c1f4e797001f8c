package com.oppo.store.web.jsbridge.jscalljava

import android.webkit.JavascriptInterface
import org.json.JSONObject

/**
 * The object the store page reaches as window.oppo_store_native: invoke(method, json, callbackName) runs the
 * business method of that name; an unknown method is answered with code 1.
 */
class HeyTapCommonJSInterface(private val manager: HeyTapJSInterfaceManager) {

    /**
     * Runs on the web view's JavaBridge thread, not the main thread. Missing or malformed params
     * become an empty object, so the call still goes through.
     */
    @JavascriptInterface
    fun invoke(method: String?, params: String?, jsCallbackMethodName: String?) {
        val data = try {
            if (params.isNullOrEmpty()) JSONObject() else JSONObject(params)
        } catch (e: Exception) {
            JSONObject()
        }
        // False only for an unknown name; a method that throws is answered inside manager.invoke.
        if (!manager.invoke(method, data, jsCallbackMethodName)) {
            manager.invokeJavaScriptCallback(jsCallbackMethodName, 1, "no such method: $method")
        }
    }
}
