package com.oppo.store.web.jsbridge.jscalljava1;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.oppo.store.web.jsbridge.jscalljava.JsCallJavaMessageHandler;

/**
 * The page's "JSCallJava" object: a link inside the store opened natively, the page closed.
 */
public final class JavaScriptInterfaceObject {
    /**
     * When this is null or checkNotSafe is true, calls from the page are dropped without an
     * answer.
     */
    private final JsCallJavaMessageHandler mJsCallJavaMessageHandler;
    private String currentUrl;

    public JavaScriptInterfaceObject(JsCallJavaMessageHandler jsCallJavaMessageHandler) {
        this.mJsCallJavaMessageHandler = jsCallJavaMessageHandler;
    }

    /**
     * Called on the JavaBridge thread; the link is handed to the main thread as OPEN_LINK, where
     * an empty link is ignored.
     */
    @JavascriptInterface
    public void analyzeInnerLink(String url) {
        if (mJsCallJavaMessageHandler != null && !mJsCallJavaMessageHandler.checkNotSafe()) {
            Handler handler = mJsCallJavaMessageHandler.getWeakHandler();
            Message msg = handler.obtainMessage(JsCallJavaMessageHandler.OPEN_LINK);
            msg.obj = url;
            handler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void finish() {
        if (mJsCallJavaMessageHandler != null && !mJsCallJavaMessageHandler.checkNotSafe()) {
            mJsCallJavaMessageHandler.getWeakHandler().sendEmptyMessage(JsCallJavaMessageHandler.FINISH);
        }
    }

    @JavascriptInterface
    public String getCurrentUrl() {
        // Whatever the native side last set; null before the first setCurrentUrl.
        return currentUrl;
    }

    public void setCurrentUrl(String url) {
        currentUrl = url;
    }
}
