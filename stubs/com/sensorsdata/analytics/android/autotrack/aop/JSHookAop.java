// Stand-in for the Sensors Analytics autotrack plugin's com.sensorsdata.analytics.android.autotrack.aop.JSHookAop:
// its plugin rewrites WebView.loadUrl calls into these to inject the JS bridge first. Here they just load.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;
import android.webkit.WebView;

import java.util.Map;

public class JSHookAop {

    public static void loadUrl(View webView, String url) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url);
        }
    }

    public static void loadUrl(View webView, String url, Map<String, String> additionalHttpHeaders) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadUrl(url, additionalHttpHeaders);
        }
    }

    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
        if (webView instanceof WebView) {
            ((WebView) webView).loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }
}
