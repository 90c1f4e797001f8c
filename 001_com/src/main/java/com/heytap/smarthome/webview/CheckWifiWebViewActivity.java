/*
 * Hosts a web page whose successful load closes the screen: the custom client finishes the
 * activity once a page loads without an error, and the back key also finishes it at once instead
 * of walking the page history.
 */
package com.heytap.smarthome.webview;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

/**
 * 检查是否有Wi-Fi的页面
 */
public class CheckWifiWebViewActivity extends BaseWebViewActivity {
    private static final String TAG = "CheckWifiWebViewActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs so the client is already in place during the base class
        // setup.
        mWebViewClient = new CheckWifiWebViewClient(this);
        super.onCreate(savedInstanceState);
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    static protected class CheckWifiWebViewClient extends BaseWebViewClient {
        public CheckWifiWebViewClient(Context context, View loadingView) {
            super(context, loadingView);
        }

        public CheckWifiWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A load marked as an error keeps the screen open.
            if (!getIsErrorFinish() && isLifeInner()) {
                mWebViewActivityWeakReference.get().finish();
            }
        }
    }
}
