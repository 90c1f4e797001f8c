package com.oppo.store.web.jsbridge.jscalljava

import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.platform.usercenter.jsbridge.JSBridgeInterface
import org.json.JSONObject
import java.lang.reflect.Method

/**
 * The store page's "oppo_store_native" bridge: the business methods (HeyTapBusinessJSInterface, those marked
 * @JSBridgeInterface) by name, and the answer to the page's named callback: {code, msg, data}.
 */
class HeyTapJSInterfaceManager(val webView: WebView) {

    /**
     * Keyed by name only, so overloads of the same name collapse to the last one found.
     */
    private val methods = HashMap<String, Pair<Any, Method>>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Must run before the page's first invoke, because until then every name is unknown. Only
     * public annotated methods are registered.
     */
    fun registerJavaScriptInterface() {
        val business = HeyTapBusinessJSInterface(this)
        for (method in business.javaClass.methods) {
            if (method.isAnnotationPresent(JSBridgeInterface::class.java)) {
                methods[method.name] = Pair(business, method)
            }
        }
    }

    /** Runs the business method [name] with the page's data; false when there is none of that name. */
    fun invoke(name: String?, data: JSONObject?, jsCallbackMethodName: String?): Boolean {
        // A null or unregistered name returns false and leaves the unknown-method answer to the
        // caller.
        val entry = methods[name ?: return false] ?: return false
        return try {
            // Business methods must take (JSONObject, String) in that order. A method that throws
            // still counts as found, and the page is answered with code 1.
            entry.second.invoke(entry.first, data ?: JSONObject(), jsCallbackMethodName)
            true
        } catch (e: Exception) {
            invokeJavaScriptCallback(jsCallbackMethodName, 1, e.toString())
            true
        }
    }

    @JvmOverloads
    fun invokeJavaScriptCallback(jsCallbackMethodName: String?, code: Int, msg: String?, data: JSONObject? = null) {
        // Without a callback name, the page gets no answer.
        if (jsCallbackMethodName.isNullOrEmpty()) return
        val result = JSONObject()
        result.put("code", code)
        result.put("msg", msg ?: "")
        result.put("data", data ?: JSONObject())
        // The name goes into the script as written and runs only if the page defines it, e.g.
        // window.cb({"code":0,"msg":"","data":{}}).
        val js = "javascript:if(window.$jsCallbackMethodName){window.$jsCallbackMethodName($result);}"
        // Posted so that callers off the main thread, such as the JavaBridge thread or the
        // location listener, can answer.
        mainHandler.post { webView.loadUrl(js) }
    }
}
