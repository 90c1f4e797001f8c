/*
 * Declares two JS bridge handlers, one for getting a token and one for DCS statistics, each taking
 * the calling WebView, JSON arguments, a result callback and a Handler.
 */
package com.platform.oms.webplus;

import android.os.Handler;
import android.webkit.WebView;

import com.platform.usercenter.common.lib.jsbridge.JsCallback;

import org.json.JSONObject;

public interface JSMethodInterface {
    /* *
     * 获取token
     */
    void getToken(final WebView webView, final JSONObject jsonObject, final JsCallback callback, Handler mWorkHandler);

    /* *
     * DCS统计
     */
    void statisticsDCS(final WebView webView, final JSONObject jsonObject, final JsCallback callback, Handler handler);

}
