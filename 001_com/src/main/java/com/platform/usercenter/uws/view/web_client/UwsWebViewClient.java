/*
 * Keeps the fragment's loading view, error view and content visibility in step with the page
 * lifecycle. onPageStarted records a nanoTime stamp, starts the loading indicator when
 * mIsLoadingDefault is set, and stores the shown URL. onPageFinished ends loading, shows the
 * content and tells the fragment's monitor observer. Network-check, load and SSL errors stop
 * loading and end the error view with a status code. Requests that need the gray marker go to a
 * shared interceptor. Navigation sends tel: links to the dialer, .apk links to a view intent, and
 * other non-http(s) schemes to any app that can handle them. The fragment is held through a soft
 * reference, and each callback stops early once it is cleared.
 */
package com.platform.usercenter.uws.view.web_client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.data.UwsConstant;
import com.platform.usercenter.uws.manager.UwsWebViewInterceptorInst;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.UwsWebExtFragment;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class UwsWebViewClient extends UwsCheckWebView.NetCheckWebViewClient {

    private static final String TAG = "UwsWebViewClient";
    /**
     * Taken from System.nanoTime, so it is only useful as a start point for measuring elapsed
     * time, not as a clock time.
     */
    public long pageStartTime;
    /**
     * A soft reference can be cleared under memory pressure, so every callback checks get() before
     * touching fragment views.
     */
    private final SoftReference<UwsWebExtFragment> mFragmentReference;

    public UwsWebViewClient(@NotNull UwsWebExtFragment fragment) {
        super(fragment);
        this.mFragmentReference = new SoftReference<>(fragment);
    }


    /**
     * The handler lookup uses uri, and the intent data is then set again from url. It returns
     * false when no activity matches or the start throws, and the caller then falls back to the
     * superclass.
     */
    private boolean handlerDplink(WebView mWebView, @Nullable String url, Uri uri) {
        Intent dplinkIntent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> info = mWebView.getContext().getPackageManager().queryIntentActivities(dplinkIntent, 0);
        if (!info.isEmpty()) {
            try {
                dplinkIntent.setAction(Intent.ACTION_VIEW);
                dplinkIntent.setData(Uri.parse(url));
                mWebView.getContext().startActivity(dplinkIntent);
                return true;
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
        return false;
    }

    @Override
    public void onPageFinished(@NotNull WebView webView, @NotNull String url) {
        super.onPageFinished(webView, url);
        if (null == mFragmentReference) return;
        if (null == mFragmentReference.get()) return;
        UwsNetStatusErrorView errorView = mFragmentReference.get().mErrorView;
        // The loading indicator ends only if it is still running, so it is not ended twice.
        if (errorView.isLoading()) {
            errorView.endLoading();
        }
        View contentLayout = mFragmentReference.get().mContentLayout;
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }

        // Runs last, after the content layout is visible again.
        mFragmentReference.get().mMonitorObserver.onPageFinish(url);
    }

    @Override
    public void onPageStarted(@NotNull WebView webView, @NotNull String url, @Nullable Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        UCLogUtil.d(UwsConstant.TAG, "onPageStarted url=" + url);
        // Recorded before the fragment check, so the time updates even when the fragment is gone.
        pageStartTime = System.nanoTime();

        if (null == mFragmentReference) return;
        if (null == mFragmentReference.get()) return;
        UwsNetStatusErrorView errorView = mFragmentReference.get().mErrorView;
        // The loading indicator starts only when the fragment asked for the default loading view.
        if (errorView != null && mFragmentReference.get().mIsLoadingDefault) {
            errorView.startLoading();
        }
        if (webView instanceof UwsCheckWebView) {
            ((UwsCheckWebView) webView).setCurShowUrl(webView.getUrl());
        }
    }


    @Override
    protected void onReceiveNetError(int errorCode, String url) {
        if (null == mFragmentReference) return;
        if (null == mFragmentReference.get()) return;
        UCLogUtil.e(UwsConstant.TAG, "onReceiveNetError failingUrl=" + url + ",errorCode=" + errorCode);
        WebView webView = mFragmentReference.get().mWebView;
        UwsNetStatusErrorView errorView = mFragmentReference.get().mErrorView;
        View contentLayout = mFragmentReference.get().mContentLayout;
        if (webView != null) {
            webView.stopLoading();
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
        if (errorView != null) {
            errorView.endLoading(false, errorCode);
        }
    }

    @Override
    public void onReceivedError(@NotNull WebView webView, int errorCode, @NotNull String description, @NotNull String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        UCLogUtil.e(UwsConstant.TAG, "onReceivedError failingUrl=" + failingUrl + ",description=" + description + ",errorCode=" + errorCode);
        // Only timeout and host-lookup errors stop the load here; other errors leave it running
        // while the error view changes.
        if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) {
            if (webView != null) {
                webView.stopLoading();
            }
        }

        if (null == mFragmentReference) return;
        if (null == mFragmentReference.get()) return;
        UwsNetStatusErrorView errorView = mFragmentReference.get().mErrorView;
        // The error view gets code 2 for a timeout and code 3 for anything else. For example,
        // ERROR_HOST_LOOKUP stops the load and shows code 3.
        if (errorCode == ERROR_TIMEOUT) {
            errorView.endLoading(false, 2);
        } else {
            errorView.endLoading(false, 3);
        }

    }

    @Override
    public void onReceivedSslError(@NotNull WebView webView, @NotNull SslErrorHandler sslErrorHandler, @NotNull SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        UCLogUtil.d("onReceivedSslError error = " + sslError.toString());
        // Code 3 is the default, 4 means the certificate date is invalid, and 2 means the issuer
        // is not trusted. A date error also logs the current time and the certificate's validity
        // dates.
        int code = 3;
        if (SslError.SSL_DATE_INVALID == sslError.getPrimaryError()) {
            code = 4;
            if (sslError.getCertificate() != null) {
                UCLogUtil.d("onReceivedSslError now = " + (new Date()).toString());
                if (sslError.getCertificate().getValidNotBeforeDate() != null) {
                    UCLogUtil.d("onReceivedSslError getValidNotBeforeDate = " + sslError.getCertificate().getValidNotBeforeDate().toString());
                }
                if (sslError.getCertificate().getValidNotAfterDate() != null) {
                    UCLogUtil.d("onReceivedSslError getValidNotAfterDate = " + sslError.getCertificate().getValidNotAfterDate().toString());
                }
            }
        } else if (SslError.SSL_UNTRUSTED == sslError.getPrimaryError()) {
            UCLogUtil.d("onReceivedSslError The certificate authority is not trusted");
            code = 2;
        }
        // The load stops before the fragment check, so it stops even if the fragment has been
        // cleared.
        webView.stopLoading();

        if (null == mFragmentReference) return;
        if (null == mFragmentReference.get()) return;
        UwsNetStatusErrorView errorView = mFragmentReference.get().mErrorView;
        if (errorView != null) {
            errorView.endLoading(false, code);
        }

    }


    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Only requests chosen by UwsWebViewGrayInterceptor.needAppendGray go to the shared
        // interceptor, which returns the response; all others go to the superclass.
        if (UwsWebViewGrayInterceptor.needAppendGray(request)) {
            return UwsWebViewInterceptorInst.getInstance().interceptRequest(view.getContext(), request);
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The URL-string form adds nothing and always defers to the superclass.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NotNull WebView webView, @Nullable String url) {

        // Once the fragment is gone, the superclass decides, and no dark-mode update or scheme
        // routing runs.
        if (null == mFragmentReference) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        if (null == mFragmentReference.get()) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            UwsWebExtFragment fragment = mFragmentReference.get();
            if (fragment != null) {
                // On Q and later, each navigation re-reads the dark-mode flag from the target URL.
                fragment.initDarkMode(url);
            }
        }

        Uri uri = Uri.parse(url);
        Context context = webView.getContext();

        // Returns true even when the dialer fails to start, so a tel: URL never loads in the page.
        if (url.startsWith("tel:")) {
            try {
                context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
            return true;
        } else if (url.endsWith(".apk") || url.contains(".apk?")) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            /*非 http(s) 链接尝试按 dplink 处理
             * handle non-http(s) url as dplink
             */
            if (handlerDplink(webView, url, uri)) return true;
        }

        UCLogUtil.d("UcWebViewClient super.shouldOverrideUrlLoading url:" + url);

        // http(s) URLs, and other schemes with no app to handle them, end up here.
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Only the URL-string form does the tel:, .apk and deep-link routing; this request form
        // adds no handling of its own.
        return super.shouldOverrideUrlLoading(view, request);
    }

}
