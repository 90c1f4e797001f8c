/*
 * Holds one process-wide WebViewRequestInterceptor and forwards every interface call to it
 * unchanged, so callers share one instance while the actual cache logic can be swapped through
 * setmInterceptor. The holder class creates the singleton on the first getInstance call, and a
 * default interceptor is built from BaseApp.mContext at that moment. WebViewHelper.initWebView
 * replaces the delegate with a logging one each time it runs, and every later call sees the
 * change.
 */
package com.platform.usercenter.support.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.platform.usercenter.cachewebview.WebViewCacheInterceptor;
import com.platform.usercenter.cachewebview.WebViewRequestInterceptor;
import com.platform.usercenter.common.lib.BaseApp;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public class WebViewCacheInterceptorInst implements WebViewRequestInterceptor {
    /**
     * Built when the singleton is created, using whatever BaseApp.mContext holds at that time.
     */
    private WebViewRequestInterceptor mInterceptor = new WebViewCacheInterceptor.Builder(BaseApp.mContext).build();

    public static WebViewCacheInterceptorInst getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void clearCache(Context context) {
        mInterceptor.clearCache(context);
    }

    @Override
    public void enableForce(Context context, boolean force) {
        mInterceptor.enableForce(context, force);
    }

    @Override
    public void loadUrl(Context context, String url, String http) {
        mInterceptor.loadUrl(context, url, http);
    }

    @Override
    public void loadUrl(Context context, WebView webView, String url, Map<String, String> header) {
        mInterceptor.loadUrl(context, webView, url, header);
    }

    @Override
    public void loadUrl(Context context, String url, Map<String, String> header, String post) {
        mInterceptor.loadUrl(context, url, header, post);
    }

    @Override
    public void loadUrl(Context context, WebView webView, String url) {
        mInterceptor.loadUrl(context, webView, url);
    }


    @Override
    public InputStream getCacheFile(Context context, String cacheKey) {
        return mInterceptor.getCacheFile(context, cacheKey);
    }

    @Override
    public File getCachePath(Context context) {
        return mInterceptor.getCachePath(context);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse interceptRequest(Context context, WebResourceRequest request) {
        return mInterceptor.interceptRequest(context, request);

    }

    @Override
    public WebResourceResponse interceptRequest(Context context, String url) {
        return mInterceptor.interceptRequest(context, url);
    }

    private static class SingletonHolder {
        /**
         * Created lazily when SingletonHolder is first touched, which happens inside getInstance.
         */
        private static WebViewCacheInterceptorInst INSTANCE = new WebViewCacheInterceptorInst();
    }

    public void setmInterceptor(WebViewRequestInterceptor interceptor) {
        // Replaces the delegate for every user of the singleton; the previous one is no longer
        // referenced here.
        this.mInterceptor = interceptor;
    }

    private WebViewCacheInterceptorInst() {
    }
}
