package com.customer.feedback.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.customer.feedback.sdk.provider.UrlProvider;
import com.customer.feedback.sdk.util.LogUtil;

/**
 * The feedback SDK's page: the feedback server's web page (the "url" extra, else the feedback form) in a
 * web view; its handler takes the log upload's answer (what 111).
 */
public class FeedbackActivity extends Activity {
    private static final String TAG = "FeedbackActivity";
    public static final int MSG_LOG_UPLOADED = 111;

    private WebView mWebView;
    /**
     * Bound to the main looper, so messages are handled on the UI thread whatever thread sends
     * them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOG_UPLOADED) {
                LogUtil.d(TAG, "log upload answered: " + msg.obj);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        setContentView(mWebView);
        String url = getIntent().getStringExtra("url");
        // A missing or an empty extra both fall back to the feedback form.
        if (TextUtils.isEmpty(url)) {
            url = UrlProvider.getTargetPageUrl(null);
        }
        mWebView.loadUrl(url);
    }

    public Handler getHandler() {
        return mHandler;
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages first, so none is handled after the web view is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
