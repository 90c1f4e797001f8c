package com.platform.usercenter.uws.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.heytap.webview.extension.fragment.WebViewClient;

/**
 * The uws page's web view: keeps the address it shows and tells a listener how far the page scrolled.
 */
public class UwsCheckWebView extends WebView {
    private OnScrollListener mOnScrollListener;
    private String mCurShowUrl;

    public UwsCheckWebView(Context context) {
        super(context);
    }

    public UwsCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurShowUrl(String url) {
        // Only http and https addresses are kept, so javascript:, about: or file: loads leave the
        // last shown page in place.
        if (URLUtil.isNetworkUrl(url)) {
            mCurShowUrl = url;
        }
    }

    public String getCurShowUrl() {
        return mCurShowUrl;
    }

    @Override
    public void loadUrl(String url) {
        // The address is recorded before loading so it is already set when the page's callbacks
        // run.
        setCurShowUrl(url);
        super.loadUrl(url);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Values are scroll offsets in pixels, passed on after the view's own handling.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public interface OnScrollListener {
        void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /** A page's web view client that is told when the network fails the page. */
    public abstract static class NetCheckWebViewClient extends WebViewClient {
        public NetCheckWebViewClient(WebExtFragment fragment) {
            super(fragment);
        }

        /**
         * Subclasses must handle this.
         */
        protected abstract void onReceiveNetError(int errorCode, String url);
    }
}
