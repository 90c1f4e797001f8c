/*
 * Forwards the bridge's getToken and statisticsDCS calls to one implementation set through
 * registerJS, held by a lazily created shared instance. Until registerJS is given a non-null
 * implementation, both calls do nothing and the callback is never invoked.
 */
package com.platform.oms.ui.js;

import android.os.Handler;
import android.webkit.WebView;

import com.platform.usercenter.jsbridge.JsCallback;

import org.json.JSONObject;

public class CommonRegisterManager implements JSMethodInterface {

    /**
     * Target of every forwarded call; each registerJS call replaces it, so the last registration
     * wins.
     */
    private JSMethodInterface mJsMethodInterfaceImpl;

    private static CommonRegisterManager sInstance;

    public static CommonRegisterManager getInstance() {
        if (sInstance == null) {
            sInstance = new CommonRegisterManager();
        }
        return sInstance;
    }

    private CommonRegisterManager() {
    }

    @Override
    public void getToken(WebView webView, JSONObject params, JsCallback callback, Handler handler) {

        if (mJsMethodInterfaceImpl != null) {
            mJsMethodInterfaceImpl.getToken(webView, params, callback, handler);
        }
    }

    public void registerJS(JSMethodInterface jsMethodInterfaceImpl) {
        mJsMethodInterfaceImpl = jsMethodInterfaceImpl;
    }

    @Override
    public void statisticsDCS(WebView webView, JSONObject params, JsCallback callback, Handler handler) {
        if (mJsMethodInterfaceImpl != null) {
            mJsMethodInterfaceImpl.statisticsDCS(webView, params, callback, handler);
        }
    }
}
