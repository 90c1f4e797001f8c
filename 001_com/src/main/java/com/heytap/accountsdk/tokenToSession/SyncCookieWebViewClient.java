/*
 * Decides how WebView navigation proceeds based on the session cookies that CookiesManager holds.
 * While cookieValid holds, links load directly; otherwise the WebView loads a local blank.html
 * relay with the target as redirectUrl and registers a Token2SessionJsInterface bridge as
 * "android". The call back through that bridge removes the bridge, then either goes back (when the
 * back-button flag is set) or runs a token exchange and loads the stored target whatever the
 * outcome. When the exchange fails and no custom handler is installed, it asks AccountAgent for a
 * fresh login, and mHandler receives the result.
 */
package com.heytap.accountsdk.tokenToSession;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.heytap.accountsdk.tokenToSession.utils.Action;
import com.heytap.accountsdk.tokenToSession.utils.HandlerTaskTimer;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.helper.UCReqHandler;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.concurrent.TimeUnit;

/**
 * 配合 token 换 session ；同步 cookies
 */

public abstract class SyncCookieWebViewClient extends WebViewClient {
    private WebView webView;
    /**
     * Set by loadRedirectUrl and read by every completion path below.
     */
    private String mRedirectUrl = "";
    /**
     * One-shot flag: loadRedirectUrl clears it and goes back instead of starting an exchange.
     */
    private boolean mBackBtnPressed = false;

    private final String DELAY_TASK = "delay_task";



    /**
     * Receives the result of AccountAgent.reqToken; it first calls resume on the delayed task,
     * then exchanges a non-null UserEntity's token or, for a null obj, loads the target without an
     * exchange.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new UCReqHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HandlerTaskTimer.getInstance().resume(DELAY_TASK);
            UserEntity user = (UserEntity) msg.obj;
            if (user != null) {
                handleOPPOLoginSuccess(user);
            } else {
                webView.loadUrl(mRedirectUrl);
                JSHookAop.loadUrl(webView, mRedirectUrl);
                UCLogUtil.i("login fail" + msg.what);
            }
        }
    };

    public SyncCookieWebViewClient(WebView webView) {
        this.webView = webView;
    }

    /**
     * 延迟加载 url
     */
    private void delayLoadRedirectUrl() {
        HandlerTaskTimer.getInstance()
                .newBuilder()
                .tag(DELAY_TASK)
                .initialDelay(3, TimeUnit.SECONDS)
                .delayExecute().accept(new Action() {
            @Override
            public void run() throws Exception {
                webView.loadUrl(mRedirectUrl);
                JSHookAop.loadUrl(webView, mRedirectUrl);
            }
        }).start();
        HandlerTaskTimer.getInstance().pause(DELAY_TASK);
    }

    /**
     * 重新登录处理
     */
    private void handleOPPOLoginSuccess(UserEntity entity) {
        // Exchanges the new login's auth token with app code "appKey"; success and failure both
        // end by loading mRedirectUrl.
        CookiesManager.getInstance().token2Session(webView.getContext(), entity.getAuthToken(), "appKey", new CookiesManager.SyncCookiesInterface() {
            @Override
            public void onFail(String code, String message) {
                UCLogUtil.i("sync cookie:" + code + "--" + message);
                webView.loadUrl(mRedirectUrl);
                JSHookAop.loadUrl(webView, mRedirectUrl);
            }

            @Override
            public void onSuccess() {
                webView.loadUrl(mRedirectUrl);
                JSHookAop.loadUrl(webView, mRedirectUrl);
            }
        });
    }

    public boolean isBackBtnPressed() {
        return mBackBtnPressed;
    }

    /**
     * 加载url
     */
    public void loadRedirectUrl(String redirectUrl) {
        mRedirectUrl = redirectUrl;
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Removing the bridge means the next navigation with invalid cookies must register
                // it again.
                webView.removeJavascriptInterface("android");
            }
        });
        if (mBackBtnPressed) {
            mBackBtnPressed = false;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // With no history, nothing happens and the relay page stays shown.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                }
            });
        } else {
            syncCookies();
        }
    }

    public void setBackBtnPressed(boolean backBtnPressed) {
        mBackBtnPressed = backBtnPressed;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (CookiesManager.getInstance().cookieValid()) {
            view.loadUrl(url);
            JSHookAop.loadUrl(view, url);
        } else {
            view.addJavascriptInterface(new Token2SessionJsInterface(this), "android");
            String template = "file:///android_asset/blank.html?redirectUrl=" + url + "&loaded=true";
            view.loadUrl(template);
            JSHookAop.loadUrl(view, template);
        }
        //自定义处理
        return shouldOverrideUrlCustomLoading(view, url);
    }

    /**
     * 当前为 blank.html 中转页时后退
     */
    public void skipBlankPage(){
        // Matches by substring on the current URL.
        if(webView.getUrl().contains("blank.html")){
            webView.goBack();
        }
    }


    /**
     * 自定义客户端加载URL
     */
    protected abstract boolean shouldOverrideUrlCustomLoading(WebView view, String url);

    /**
     * 同步登录态
     */
    public void syncCookies() {
        // Reads the token for the host package name; "appKey" is the app code sent with the
        // exchange and used by token2Session's fallback lookup when that token is empty.
        CookiesManager.getInstance().token2Session(webView.getContext(),
                AccountAgent.getToken(webView.getContext(), webView.getContext().getPackageName()),
                "appKey", new CookiesManager.SyncCookiesInterface() {
                    @Override
                    public void onFail(String code, String message) {
                        // Because init always installs a handler, the re-login branch runs only
                        // when init was never called; here the target loads before the handler
                        // gets the code and message.
                        if (CookiesManager.getInstance().tokenInvaildInterface != null) {
                            webView.loadUrl(mRedirectUrl);
                            JSHookAop.loadUrl(webView, mRedirectUrl);
                            CookiesManager.getInstance().tokenInvaildInterface.customHandle(code, message);
                        } else {
                            // Scheduled before reqToken, so the task already exists when mHandler
                            // resumes it.
                            delayLoadRedirectUrl();
                            UCLogUtil.i("sync cookie:" + code + "--" + message);
                            AccountAgent.reqToken(webView.getContext(), mHandler, webView.getContext().getPackageName());
                        }
                    }

                    @Override
                    public void onSuccess() {
                        webView.loadUrl(mRedirectUrl);
                        JSHookAop.loadUrl(webView, mRedirectUrl);
                    }
                });

    }

}
