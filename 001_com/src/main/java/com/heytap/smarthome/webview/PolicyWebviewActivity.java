/*
 * Shows a page on a transparent, theme-aware WebView and sends every link the user follows to the
 * external browser instead of navigating in place. Theme changes from configuration updates are
 * forwarded to H5ThemeHelper so the page restyles.
 */
package com.heytap.smarthome.webview;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.webview.extension.theme.H5ThemeHelper;

public class PolicyWebviewActivity extends BaseWebViewActivity {

    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        H5ThemeHelper.notifyThemeChanged(this, newConfig);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the client is in place during base setup.
        mWebViewClient = new PolicyWebViewClient(this);
        super.onCreate(savedInstanceState);
        mWebView.setBackgroundColor(getResources().getColor(R.color.transparent));
        H5ThemeHelper.initTheme(mWebView, true);
        mColumnsCountLayout.setColumnsCenter(0);
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    static protected class PolicyWebViewClient extends BaseWebViewClient {

        public PolicyWebViewClient(Context context, View loadingView) {
            super(context, loadingView);
        }

        public PolicyWebViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            try{
                // The jump only happens while the activity is alive; any error is printed and
                // ignored.
                if(isLifeInner()){
                    MainJumpUtil.jumpExternalBrowser(mWebViewActivityWeakReference.get(), request.getUrl().toString());
                }
            }catch (Throwable e){e.printStackTrace();}
            // Always true, so the WebView itself never navigates away from the loaded page.
            return true;
        }
    }
}
