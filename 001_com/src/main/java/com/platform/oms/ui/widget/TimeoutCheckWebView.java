/*
 * A WebView that keeps page text at 100 percent zoom. It can also check a page load by fetching
 * the same URL through a separate Retrofit call, reporting failures and non-200 statuses to a
 * WebViewClient as onReceivedError. The page load and this check run independently. A static
 * helper sorts throwables by whether they show a missing or unloadable WebView provider.
 */
package com.platform.oms.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.platform.oms.net.RetrofitHelper;
import com.platform.oms.oauth.AuthService;
import com.platform.usercenter.tools.log.UCLogUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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

    /**
     * Starts the page load first and then the asynchronous check. The check reports only to the
     * supplied client, which need not be the one set on this view.
     */
    public void checkAndLoadUrl(final String url, int timeoutMS, final WebViewClient client) {
        super.loadUrl(url);
        checkTimeout(url, timeoutMS, client);
    }

    private void checkTimeout(final String url, int timeout, final WebViewClient client) {
        final AuthService userCenterService = RetrofitHelper.getInstance().create(AuthService.class);
        Call<ResponseBody> call = userCenterService.profilePicture(url);
        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // -8 is WebViewClient.ERROR_TIMEOUT, so every transport failure, not only a
                // timeout, is reported as one.
                client.onReceivedError(TimeoutCheckWebView.this, -8, t.getMessage(), url);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any status other than 200 is reported, including other 2xx codes; a 200 produces
                // no callback.
                if (response.code() != 200) {
                    client.onReceivedError(TimeoutCheckWebView.this, response.code(), response.message(), url);
                }
            }
        });
    }

    private void init() {
        // Pins page text at 100 percent regardless of the system font-size setting.
        getSettings().setTextZoom(100);
    }

    @Override
    public void setOverScrollMode(int mode) {
        // An exception from the platform call is logged and dropped instead of reaching the
        // caller.
        try {
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            UCLogUtil.detailI(e.getMessage());
        }
    }

    public static Pair<Boolean, String> isWebViewPackageException(Throwable throwable) {
        // Uses the cause's text when there is one; a null throwable throws here. The stack trace
        // string includes nested causes, so a marker found only in a cause still matches: a
        // RuntimeException wrapping NameNotFoundException gives (true, "WebView load failed, "
        // plus the cause's text).
        String exceptionMsg = (throwable.getCause() == null) ? throwable.toString() : throwable.getCause().toString();
        String stackTrace = Log.getStackTraceString(throwable);
        if (stackTrace.contains("android.content.pm.PackageManager$NameNotFoundException")
                || stackTrace.contains("java.lang.RuntimeException: Cannot load WebView")
                || stackTrace.contains("android.webkit.WebViewFactory$MissingWebViewPackageException: Failed to load WebView provider: No WebView installed")) {
            return new Pair<>(true, "WebView load failed, " + exceptionMsg);
        } else {
            return new Pair<>(false, exceptionMsg);
        }
    }

}
