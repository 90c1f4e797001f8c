/*
 * Builds a TimeoutCheckWebView with JavaScript, DOM storage and app cache enabled, and routes each
 * resource request through the shared cache interceptor. Every initWebView call also rebuilds that
 * interceptor with a logger, replacing the one other views use. loadUrl creates such a view and
 * loads an address into it without returning the view.
 */
package com.platform.usercenter.support.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.platform.usercenter.cachewebview.CacheLogInterface;
import com.platform.usercenter.cachewebview.WebViewCacheInterceptor;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.tools.DevUtils;

public class WebViewHelper {

    /**
     * Read once, when the class loads.
     */
    public static final String CREDITS_INDEX = UCURLProvider.getCreditsMarketHost();

    @SuppressLint("SetJavaScriptEnabled")
    public static TimeoutCheckWebView initWebView(final Context context) {
        // Wrapped in a MutableContextWrapper, whose base context can be swapped later without
        // recreating the view.
        TimeoutCheckWebView mWebView = new TimeoutCheckWebView(new MutableContextWrapper(context));
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Remote debugging is process-wide, so once a debug build turns it on it covers every
        // WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DevUtils.syncIsDebug(context)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
         // Replaces the singleton's delegate, so views created earlier also use this new
         // interceptor from now on.
         WebViewCacheInterceptorInst.getInstance().setmInterceptor(new WebViewCacheInterceptor.Builder(context).setCustomLog(new CacheLogInterface() {
            public void log(String s) {
                UCLogUtil.i(s);
            }
        }).build());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The singleton is looked up on each request, so a later setmInterceptor call
                // takes effect for this view too; the original context is passed, not the wrapper.
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(context, request);
            }

            @Override
            @Nullable
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(context, url);
            }
        });
        // App cache files go in the app's cache directory.
        mWebView.getSettings().setAppCachePath(context.getCacheDir().getAbsolutePath());
        UCLogUtil.i("init web suc" + mWebView);
        return mWebView;
    }
    public static void loadUrl(Context context, String url) {
        TimeoutCheckWebView mWebView = WebViewHelper.initWebView(context);
        mWebView.loadUrl(url);
    }
}
