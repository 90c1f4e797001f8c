/*
 * A WebView that fixes text zoom at 100% and swallows exceptions thrown by setOverScrollMode.
 * After starting a load, it sends its own GET request for the same URL with a 5-second connect
 * timeout. If that request fails with a response code of 400 or more, it reports ERROR_TIMEOUT to
 * the given WebViewClient's onReceivedError. A static helper tells whether a throwable's stack
 * trace points to a missing or unloadable WebView provider.
 */
package com.platform.oms.webplus;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.platform.oms.net.OMSHttpRequest;
import com.platform.oms.net.OMSHttpResponse;
import com.platform.oms.net.OMSStringRequest;
import com.platform.usercenter.common.lib.utils.UCLogUtil;

public class TimeoutCheckWebView extends WebView {

    public TimeoutCheckWebView(Context context) {
        super(context);

        init();
    }

    public TimeoutCheckWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TimeoutCheckWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        //强制修改恒为WebView字体大小为100%，防止系统设置字体影响
        getSettings().setTextZoom(100);
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            //捕获异常，避免出现crash
            UCLogUtil.detailI(e.getMessage());
        }

    }

    public void checkAndLoadUrl(final String url, int timeTag, final WebViewClient client) {
        super.loadUrl(url);

        //先使用loadurl界面加载，再异步检测网络请求是否正常，正常不处理，异常时显示错误界面

        checkTimeout(url, timeTag, client);
    }

    private void checkTimeout(final String url, int timeTag, final WebViewClient client) {
        OMSHttpRequest<String> request = new OMSStringRequest(url, new OMSHttpResponse.ResponseListener() {
            @Override
            public void onError(OMSHttpResponse.OMSHttpError error) {
                // A null error, a code below 400 and any success all leave the page as it is. Only
                // codes of 400 or more reach the client, with the error's message and the original
                // URL.
                if (error == null) {
                    return;
                }
                int responseCode = error.getResponseCode();
                if (responseCode >= 400) {
                    //显示错误页面，网络不可用
                    UCLogUtil.i("checkNetAvail netAvail false");
                    client.onReceivedError(TimeoutCheckWebView.this,
                            WebViewClient.ERROR_TIMEOUT, error.getMessage(), url);
                }
            }

            @Override
            public void onSuccess(Object response) {

            }
        });

        // The caller's timeTag becomes the request's tag.
        request.setConnectTimeoutMills(5000);
        request.setTag(timeTag);
        request.get();
    }

    public static Pair<Boolean, String> isWebViewPackageException(Throwable throwable) {
        String msg;
        // The message comes from the direct cause when there is one, otherwise from the throwable
        // itself. The search runs over the whole stack-trace text, which includes causes. A match
        // returns (true, "WebView load failed, " + msg); otherwise it returns (false, msg).
        if (throwable.getCause() == null) {
            msg = throwable.toString();
        } else {
            msg = throwable.getCause().toString();
        }
        String log = Log.getStackTraceString(throwable);
        boolean isWebViewCacheException =
                (log.contains("android.content.pm.PackageManager$NameNotFoundException")
                        || log.contains("java.lang.RuntimeException: Cannot load WebView")
                        || log.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed"));

        String webViewErrorMsg = "";
        boolean isCauseFromWebView = false;
        if (isWebViewCacheException) {
            isCauseFromWebView = true;
            webViewErrorMsg = "WebView load failed, " + msg;
        }
        return new Pair<>(isCauseFromWebView, isCauseFromWebView ? webViewErrorMsg : msg);
    }

}
