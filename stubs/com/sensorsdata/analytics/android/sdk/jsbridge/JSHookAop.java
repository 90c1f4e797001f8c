// Stand-in for the Sensors Analytics SDK's com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop (not in the
// SDK version the registry serves): its build plugin adds these calls next to WebView.loadUrl /
// loadDataWithBaseURL so the SDK's JS bridge can be injected. The page is loaded by the call beside it;
// the stand-in adds nothing.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

import java.util.Map;

public class JSHookAop {

    public static void loadUrl(View webView, String url) {
    }

    public static void loadUrl(View webView, String url, Map<String, String> additionalHttpHeaders) {
    }

    public static void loadDataWithBaseURL(View webView, String baseUrl, String data, String mimeType,
                                           String encoding, String historyUrl) {
    }
}
