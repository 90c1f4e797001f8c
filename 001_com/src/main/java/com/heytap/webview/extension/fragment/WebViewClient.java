package com.heytap.webview.extension.fragment;

/**
 * The web-extension SDK's web view client of a page fragment (the page's own client subclasses it); it holds the
 * page it serves.
 */
public class WebViewClient extends android.webkit.WebViewClient {
    /**
     * WebExtFragment passes itself here, so subclasses can reach their page through this field.
     */
    protected final WebExtFragment fragment;

    public WebViewClient(WebExtFragment fragment) {
        this.fragment = fragment;
    }
}
