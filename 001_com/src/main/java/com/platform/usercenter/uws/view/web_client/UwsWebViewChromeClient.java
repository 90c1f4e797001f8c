/*
 * Chrome client for the fragment's web view. It keeps the fragment through a weak reference and
 * checks that reference on each use. Page console output goes to the app log at a matching level,
 * under the tag UwsConstant.TAG plus "_h5". For window.open, it gives the engine a throwaway
 * WebView whose client catches the first URL: network URLs load in the original view and other
 * schemes go to an external activity. Page titles go to the fragment's toolbar unless they look
 * like the page address or the URL sets htTitle. A bundled drawable is the fallback video poster.
 */
package com.platform.usercenter.uws.view.web_client;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webview.extension.fragment.WebChromeClient;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.R;
import com.platform.usercenter.uws.data.UwsConstant;
import com.platform.usercenter.uws.data.custom.UwsUrlWrapper;
import com.platform.usercenter.uws.view.UwsWebExtFragment;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * @Description 处理消息, ChromeClient
 */
public class UwsWebViewChromeClient extends WebChromeClient {

    /**
     * Suffix added to UwsConstant.TAG for every console-message log line.
     */
    public static String H5_TAG = "_h5";
    /**
     * A weak reference lets the fragment be collected while the client is alive, so every use
     * checks get() for null.
     */
    private final WeakReference<UwsWebExtFragment> mFragmentReference;

    public UwsWebViewChromeClient(@NotNull UwsWebExtFragment fragment) {
        super(fragment);
        this.mFragmentReference = new WeakReference<>(fragment);
    }

    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster() {
        // When the engine has no poster of its own, a bundled icon is decoded through the app-wide
        // context.
        if (super.getDefaultVideoPoster() == null) {
            return BitmapFactory.decodeResource(BaseApp.mContext.getResources(), R.drawable.icon_uws_empty);
        } else {
            return super.getDefaultVideoPoster();
        }
    }

    /**
     * 处理target="_blank"的window.open方法.
     */
    protected boolean onBlankStartActivity(WebView webView, String url, WebView popWebView) {
        // Checks first that some activity can handle the URL. It returns false when none can, when
        // popWebView is null, or when the start throws (the error is logged). The activity is
        // started from popWebView's context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        List<ResolveInfo> activitys = webView.getContext().getPackageManager().queryIntentActivities(intent, 0);
        if (!activitys.isEmpty() && null != popWebView) {
            try {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                popWebView.getContext().startActivity(intent);
                return true;
            } catch (Exception e) {
                UCLogUtil.e(e.getMessage());
                return false;
            }

        }
        return false;

    }

    @Override
    public boolean onConsoleMessage(@NotNull ConsoleMessage consoleMessage) {
        // Returns true, so the message counts as handled here. TIP, LOG and any unknown level go
        // to info; WARNING, ERROR and DEBUG go to their own levels.
        super.onConsoleMessage(consoleMessage);
        switch (consoleMessage.messageLevel()) {
            case TIP:
            case LOG:
                UCLogUtil.i(UwsConstant.TAG + H5_TAG, consoleMessage.message());
                break;
            case WARNING:
                UCLogUtil.w(UwsConstant.TAG + H5_TAG, consoleMessage.message());
                break;
            case ERROR:
                UCLogUtil.e(UwsConstant.TAG + H5_TAG, consoleMessage.message());
                break;
            case DEBUG:
                UCLogUtil.d(UwsConstant.TAG + H5_TAG, consoleMessage.message());
                break;
            default:
                UCLogUtil.i(UwsConstant.TAG + H5_TAG, consoleMessage.message());
        }
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        // This new WebView is never attached or shown; it only catches the first URL the popup
        // tries to load.
        final WebView newpage = new WebView(view.getContext());

        newpage.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String intercept) {
                // An empty URL returns false and is not handled here.
                if (StringUtil.isEmpty(intercept)) return false;
                if (URLUtil.isNetworkUrl(intercept)) {
                    UwsWebViewChromeClient.this.onOpenNewWebView(view, intercept);

                    return true;
                }
                // Any other scheme goes to an external activity, with the original view as the
                // launch context.
                return UwsWebViewChromeClient.this.onBlankStartActivity(webView, intercept, view);
            }
        });

        // The message object is a WebViewTransport; the new view must be set on it before
        // sendToTarget, or the engine gets no window.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newpage);
        resultMsg.sendToTarget();
        return true;
    }

    protected void onOpenNewWebView(WebView view, String intercept) {
        // Loads the URL and then passes the same call to the JSHookAop hook.
        view.loadUrl(intercept);
        JSHookAop.loadUrl(view, intercept);
    }

    @Override
    public void onReceivedTitle(@NotNull WebView view, @Nullable String title) {
        super.onReceivedTitle(view, title);
        if (null == mFragmentReference) return;
        if (null == mFragmentReference.get() || null == mFragmentReference.get().mToolbar) {
            return;
        }
        NearToolbar nearToolbar = mFragmentReference.get().mToolbar;
        String url = view.getUrl();
        /*not use url as default title*/
        if (TextUtils.isEmpty(url)) {
            return;
        }
        /*not use url as title*/
        if (url.contains("about:blank") || TextUtils.isEmpty(title) || title.equals("null")) {
            return;
        }
        /*if title not a url*/
        if (URLUtil.isNetworkUrl(title)) {
            return;
        }
        /*title not use url address*/
        try {
            URL urlContent = new URL(url);
            if (title.contains(urlContent.getHost()) && title.contains(urlContent.getPath())) {
                return;
            }
        } catch (MalformedURLException e) {
            // A malformed page URL is only logged; the title still goes on to the htTitle check.
            UCLogUtil.e(e);
        }

        UwsUrlWrapper stringUwsUrlWrapper = UwsUrlWrapper.parse(url);
        // When the page URL has an htTitle parameter, the toolbar keeps the title it already has.
        String isHtTitle = stringUwsUrlWrapper.getQueryParameter("htTitle");
        //没有设置 htTitle 时，才用 html 的标题
        if (TextUtils.isEmpty(isHtTitle)) {
            // fromHtml decodes entities and tags, so "A &amp; B" shows as "A & B".
            nearToolbar.setTitle(Html.fromHtml(title));
        }
    }

}
