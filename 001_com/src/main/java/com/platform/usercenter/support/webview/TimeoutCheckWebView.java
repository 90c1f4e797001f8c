/*
 * Checks that the network can be reached before loading a page in a nested web view, and tracks
 * the last http or https address loaded so domain checks can use it. checkAndLoadUrl is the entry
 * point: it calls cancle with the tag, then either sends a probe request to the captive server or
 * asks the device whether it is connected. On success it calls loadUrl, which records the address;
 * on failure the caller's NetCheckWebViewClient gets onReceiveNetError with an error code. Scroll
 * changes are passed on to an optional listener.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.URLUtil;
import android.webkit.WebViewClient;

import androidx.core.util.Pair;

import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.constants.EnvConstantManager;
import com.platform.usercenter.common.helper.NetInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.support.net.toolbox.NetWorkStatusError;
import com.platform.usercenter.support.net.toolbox.PerformError;
import com.platform.usercenter.support.net.toolbox.Request;
import com.platform.usercenter.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.net.toolbox.Response;
import com.platform.usercenter.support.net.toolbox.StringRequest;
import com.platform.usercenter.utils.NoNetworkUtil;

import java.util.Map;

public class TimeoutCheckWebView extends NestedWebView {
    private OnScrollListener onScrollListener;
    /**
     * Last http or https address passed to loadUrl, or a value set directly through
     * setmCurShowUrl; isAvailableDomain checks this value, not the view's live URL.
     */
    private String mCurShowUrl;

    public void setmCurShowUrl(String mCurShowUrl) {
        this.mCurShowUrl = mCurShowUrl;
    }

    public TimeoutCheckWebView(Context context) {
        super(context);
    }

    public TimeoutCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeoutCheckWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When neither sIsExp nor DEBUG() is set, reachability is judged by a real request to the
     * captive server. Otherwise only the local connectivity state is read, and a failure reports
     * the device status code together with the requested url.
     */
    private void checkNetAvail(final String url, int requestTag, final NetCheckWebViewClient callback) {
        boolean useNetStatus = !UCRuntimeEnvironment.sIsExp && !EnvConstantManager.getInstance().DEBUG();
        if (useNetStatus) {
            checkNetStatus(url,requestTag, callback);
        } else {
            if(NetInfoHelper.isConnectNet (getContext ())) {
                UCLogUtil.d("checkTimeout success and start loadurl = " + url);
                 loadUrl(url);
            } else {
                int errorCode = NoNetworkUtil.getDeviceNetStatus(getContext());
                UCLogUtil.d("checkTimeout fail errorCode = " + errorCode + " , msg = " + NoNetworkUtil.getNetStatusMessage(getContext(), errorCode));
                callback.onReceiveNetError(errorCode, url);
            }
        }
    }

    /**
     * Treats a throwable as a missing or broken WebView provider by searching its full stack trace
     * text, so a marker in any nested cause counts. The message comes from the direct cause when
     * there is one, else from the throwable itself. Example: a RuntimeException whose trace holds
     * "Cannot load WebView" and whose cause prints as X gives (true, "WebView load failed, X");
     * any other throwable gives (false, its message).
     */
    public static Pair<Boolean, String> isWebViewPackageException(Throwable throwable) {

        String exceptionMsg = "";
        if (throwable.getCause() == null) {
            exceptionMsg = throwable.toString();
        } else {
            exceptionMsg = throwable.getCause().toString();
        }
        String stackTrace = Log.getStackTraceString(throwable);
        if (stackTrace.contains("android.content.pm.PackageManager$NameNotFoundException")
                || stackTrace.contains("java.lang.RuntimeException: Cannot load WebView")
                || stackTrace.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {

            return new Pair(true, "WebView load failed, " + exceptionMsg);
        }
        return new Pair(false, exceptionMsg);
    }

    public void checkAndLoadUrl(String url, int requestTag, NetCheckWebViewClient callback) {
        // checkNetStatus files its probe under this same tag, so the tag is passed to cancle
        // before a new check starts.
        RequestManager.getRequestProtocol().cancle(requestTag);
        checkNetAvail(url,requestTag, callback);
    }

    public void checkNetStatus(String url,int requestTag, final NetCheckWebViewClient callback) {
        Response.IResponseListener iResponseListener = new Response.IResponseListener() {
            @Override
            public void onResponse(Object response) {
                UCLogUtil.d("onResponse checkTimeout success and start loadurl = " + url);
                  loadUrl(url);
            }

            @Override
            public void onErrorResponse(PerformError performError) {
                // Falls back to code 3 when the failure is not a NetWorkStatusError carrying its
                // own code.
                int errorCode = 3;
                if(performError instanceof NetWorkStatusError) {
                    errorCode = ((NetWorkStatusError) performError).netError;
                }
                UCLogUtil.d("callback onErrorResponse errorCode = " + errorCode + " , msg = " + NoNetworkUtil.getNetStatusMessage(BaseApp.mContext, errorCode));
                // Unlike the local connectivity check, this path passes null instead of the url.
                callback.onReceiveNetError(errorCode, null);
            }
        };
        // The response body is ignored, so any successful response counts as reachable; caching is
        // turned off so a stored answer cannot stand in for a live check.
        Request<String> request = new StringRequest("GET", NoNetworkUtil.getCaptiveServer(), iResponseListener);
        request.setShouldCache(false);
        request.setTag(requestTag);
        RequestManager.getRequestProtocol().request(request);
    }

    public static abstract class NetCheckWebViewClient extends WebViewClient {
        /**
         * reservation receives the requested url from the local connectivity check and null from
         * the captive-server probe.
         */
        protected abstract void onReceiveNetError(int errorCode, String reservation);
    }

    public String getCurShowUrl() {
        return this.mCurShowUrl;
    }

    public boolean isAvailableDomain() {
        return JSSecurityChecker.getInstance().isAvailableDomain(this.mCurShowUrl);
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        // Only http and https addresses are recorded, so loading javascript: or data: content
        // keeps the page address that isAvailableDomain checks.
        if (URLUtil.isNetworkUrl(url)) {
            mCurShowUrl = url;
        }
        super.loadUrl(url, headers);
    }

    @Override
    public void loadUrl(String url) {
        // Same rule as the overload above: a non-network URL leaves mCurShowUrl unchanged.
        if (URLUtil.isNetworkUrl(url)) {
            mCurShowUrl = url;
        }
        super.loadUrl(url);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Super runs first, then the listener gets the new and old offsets; UcLoadingWebFragment
        // uses t to redraw its action bar.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void setOverScrollMode(int overScrollMode) {
        // Any exception from the platform call is logged and dropped, so setting the mode never
        // throws to the caller.
        try {
            super.setOverScrollMode(overScrollMode);
        } catch (Exception e) {
            UCLogUtil.detailI(e.getMessage());
        }
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
