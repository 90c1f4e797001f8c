/*
 * Shows an optional spinner dialog while a page loads and checks connectivity at each page start.
 * At page start with a network and mIsShowLoading set, a dialog is created; without a network,
 * error type 3 is reported instead. The dialog is dismissed when the page finishes or when a
 * network, load or SSL error arrives. Finished pages are also reported to UcVisitAgent.
 */
package com.heytap.vip.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.vip.sdk.R;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tech_support.visit.UcVisitAgent;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.uws.view.UwsWebExtFragment;
import com.platform.usercenter.uws.view.web_client.UwsWebViewClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public class VipWebViewClient extends UwsWebViewClient {

    /**
     * Fixed at construction; when false no dialog is ever created.
     */
    public boolean mIsShowLoading;
    public NearRotatingSpinnerDialog dialog;

    public VipWebViewClient(@NotNull UwsWebExtFragment browser, boolean isShowLoading) {
        super(browser);
        this.mIsShowLoading = isShowLoading;
    }

    private void checkNetAndLoad(WebView webView, String url) {
        if (!NetInfoHelper.isConnectNet(webView.getContext())) {
            onReceiveNetError(3, url);
        } else if (mIsShowLoading) {
            createLoadingDialog(webView);
        }
    }

    /**
     * Dismisses any dialog still showing before creating a new one, so at most one spinner is
     * visible.
     */
    private void createLoadingDialog(@NotNull WebView webView) {
        dismissLoadingDialog();
        dialog = new NearRotatingSpinnerDialog(webView.getContext());
        if (!NearManager.isTheme2()) {
            dialog.setTitle(R.string.loading);
        }
        dialog.show();
    }

    /**
     * The reference is cleared only when the dialog was showing; a dialog that is no longer
     * showing stays referenced until the next create.
     */
    private void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onPageFinished(@NotNull WebView view, @NotNull String url) {
        super.onPageFinished(view, url);
        dismissLoadingDialog();
        UcVisitAgent.getInstance().onH5PageFinish(url);
    }

    @Override
    public void onPageStarted(@NotNull WebView view, @NotNull String url, @Nullable Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        checkNetAndLoad(view, url);
    }

    @Override
    public void onReceiveNetError(int errorType, String url) {
        super.onReceiveNetError(errorType, url);
        dismissLoadingDialog();
    }

    @Override
    public void onReceivedError(@NotNull WebView paramWebView, int paramInt, @NotNull String paramString1, @NotNull String paramString2) {
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        dismissLoadingDialog();
    }

    @Override
    public void onReceivedSslError(@NotNull WebView paramWebView, @NotNull SslErrorHandler paramSslErrorHandler, @NotNull SslError paramSslError) {
        super.onReceivedSslError(paramWebView, paramSslErrorHandler, paramSslError);
        dismissLoadingDialog();
    }

}
