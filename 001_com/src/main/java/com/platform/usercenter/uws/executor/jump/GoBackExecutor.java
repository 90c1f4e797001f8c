/*
 * Handles the "goBack" JS call by navigating back. When a fragment interface is present, it pops
 * the hosting web activity's back stack or triggers the activity's back press. Otherwise it steps
 * the WebView's own history back, if there is any. Success is reported once goBack returns,
 * whether or not there was anything to go back to.
 */
package com.platform.usercenter.uws.executor.jump;

import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;

import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsBaseExecutor;
import com.platform.usercenter.uws.data.annotation.UwsSecurityExecutor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * goBack 返回上一级页面
 */
@Keep
@JsApi(method = "goBack", product = "vip")
@UwsSecurityExecutor(score = 0)
public class GoBackExecutor extends UwsBaseExecutor {

    /**
     * The WebView branch is used only when no fragment interface is given; with one, the WebView's
     * history is never consulted.
     */
    public static void goBack(WebView webView, @Nullable IJsApiFragmentInterface iJsApiFragmentInterface, JSONObject jsonObject) {
        if (iJsApiFragmentInterface != null) {
            ComponentActivity activity = iJsApiFragmentInterface.getActivity();
            // The web extension activity goes back through its own popBack; any other activity
            // gets a normal back press.
            if (activity instanceof WebExtActivity) {
                WebExtActivity webExtActivity = (WebExtActivity) activity;
                webExtActivity.popBack();
            } else {
                activity.onBackPressed();
            }
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    @Override
    protected void executeDate(IUwsFragmentInterface uwsFragmentInterface, JsApiObject jsApiObject,
                               IJsApiCallback resultCallback)
            throws JSONException, IllegalArgumentException {

        // The fragment interface was just used to fetch the WebView, so it is non-null and this
        // path always takes the activity branch of goBack.
        goBack(uwsFragmentInterface.getWebView(WebView.class), uwsFragmentInterface, jsApiObject.asObject());
        invokeSuccess(resultCallback);
    }
}
