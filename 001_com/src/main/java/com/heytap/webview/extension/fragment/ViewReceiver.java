package com.heytap.webview.extension.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * What a style fragment hands its page fragment from the view it made: the root, the web view and the layer
 * the loading and error states show in.
 */
public final class ViewReceiver {
    /**
     * WebExtFragment reads these right after the style fragment fills them; any left unset stays
     * null.
     */
    View root;
    WebView webView;
    ViewGroup statusLayer;

    public ViewReceiver receiveRoot(View root) {
        this.root = root;
        return this;
    }

    public ViewReceiver receiveWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public ViewReceiver receiveStatusLayer(ViewGroup statusLayer) {
        this.statusLayer = statusLayer;
        return this;
    }
}
