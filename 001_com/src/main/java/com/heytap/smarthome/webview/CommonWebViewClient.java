/*
 * Default WebView client that tracks whether the current load failed and hands certain app URL
 * schemes to other apps. onPageStarted clears the error flag and failing URL, onReceivedError and
 * onReceivedSslError set them and stop loading, and getIsErrorFinish exposes the flag to
 * subclasses or callers after the page finishes.
 */
package com.heytap.smarthome.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.heytap.smarthome.basic.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class CommonWebViewClient extends WebViewClient {

    private static final String TAG = "CommonWebViewClient";
    private static final Pattern ACCEPTED_URI_SCHEMA = Pattern.compile(
            "(?i)(" + // switch on case insensitive matching
                    "(?:http|https|file)://|" +
                    "(?:inline|data|about|javascript):" +
                    ")(.*)");
    //这两个变量用于记录页面出错的情况
    private volatile boolean mHasErrorPage = false;
    /**
     * Holds the URL of the last failed load, or empty after a new page starts.
     */
    private String mTempErrorUrl = "";
    /**
     * Held weakly so this client does not keep the loading view alive.
     */
    private WeakReference<View> mLoadingViewRef;
    private Context mContext;



    public CommonWebViewClient(Context context) {
        this.mContext = context;
    }

    public CommonWebViewClient(Context context, View loadingView) {
        this.mContext = context;
        mLoadingViewRef = new WeakReference<View>(loadingView);
    }

    public boolean getIsErrorFinish() {
        return mHasErrorPage;
    }

    public void setIsErrorFinish(final boolean isErrorFinish) {
        this.mHasErrorPage = isErrorFinish;
    }

    private void error(WebView webView) {
        LogUtil.d(TAG, "CommonWebViewClient error");
        webView.stopLoading();
    }

    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        LogUtil.d(TAG, "onPageStarted");
        // Reset at every start, so the flag only describes the load in progress.
        mHasErrorPage = false;
        mTempErrorUrl = "";
        // An empty URL stops loading at once without setting the error flag.
        if ("".equals(url)) {
            error(view);
        }
    }

    @Override public void onPageFinished(WebView view, String url) {
        LogUtil.d(TAG, "onPageFinished");
    }

    @Override public void onReceivedError(WebView view, int errorCode, String description,
                                          String failingUrl) {
        // 标记为true表示出现异常情况
        LogUtil.d(TAG, "onReceivedError");
        mHasErrorPage = true;
        mTempErrorUrl = failingUrl;
        error(view);

    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                                          String realm) {
        LogUtil.d(TAG, "onReceivedHttpAuthRequest");
        super.onReceivedHttpAuthRequest(view, handler, host, realm);

    }

    @Override
    public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error) {
        LogUtil.d(TAG, "onReceivedSslError");
        mHasErrorPage = true;
        // The SSL failure is treated like a load error and the request is refused, so the page is
        // not loaded over the failing connection.
        mTempErrorUrl = error.getUrl();
        handler.cancel();
        error(view);
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        //webview 中的跳转链接
        if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto://")
                || url.startsWith("tel:") || url.startsWith("wtloginmqq://")) {
            // Listed schemes open in whichever installed app handles ACTION_VIEW for them; for
            // example tel:123 goes to a dialer.
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // If no app handles the URI or the context cannot start it, the exception is
                // caught and false lets the WebView try the URL.
                mContext.startActivity(intent);
                return true;
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

}
