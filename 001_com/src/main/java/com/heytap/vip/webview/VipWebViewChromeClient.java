/*
 * Extends the base chrome client with full-screen custom views, new-window routing, network-gated
 * titles and a keyguard step before file choosing, all working on a VipWebFragment held weakly.
 * onShowCustomView adds the custom view to the fragment's root view, hides the web view and forces
 * landscape after saving the previous orientation; onHideCustomView reverses these steps. New
 * windows open their URL in a new instance of the current fragment class, inside the activity
 * named by its Style annotation or else WebExtCompatActivity.
 */
package com.heytap.vip.webview;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.heytap.vip.utils.KeyguardUtil;
import com.heytap.webview.extension.activity.Style;
import com.heytap.webview.extension.activity.WebExtRouter;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.lib.utils.BackgroundExecutor;
import com.platform.usercenter.uws.view.web_client.UwsWebViewChromeClient;
import com.synerel.CacheCipher;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Keep
public class VipWebViewChromeClient extends UwsWebViewChromeClient {

    /**
     * Requested orientation saved by onShowCustomView and restored by onHideCustomView.
     */
    public int mOrientation;
    /**
     * Non-null only while a custom view is shown; onShowCustomView refuses a second one while it
     * is set.
     */
    public View mCustomView;
    public WebChromeClient.CustomViewCallback mCustomViewCallback;
    public final WeakReference<VipWebFragment> mFragmentReference;
    public static final String TAG = "VipWebViewChromeClient";

    public VipWebViewChromeClient(@NotNull VipWebFragment browser) {
        super(browser);
        mFragmentReference = new WeakReference<>(browser);
    }

    @Override
    public void onHideCustomView() {
        // The web view is shown again even when no custom view is active.
        mFragmentReference.get().mWebView.setVisibility(View.VISIBLE);
        if (this.mCustomView == null) {
            return;
        }
        this.mCustomView.setVisibility(View.GONE);
        ((ViewGroup) mFragmentReference.get().mRootView).removeView(this.mCustomView);
        // Tells the page the view is gone, then clears mCustomView so the next show request is
        // accepted.
        mCustomViewCallback.onCustomViewHidden();
        this.mCustomView = null;
        mFragmentReference.get().getActivity().setRequestedOrientation(mOrientation);
        super.onHideCustomView();
    }

    @Override
    public void onOpenNewWebView(WebView webView, String url) {
        // The runtime class is used, so a subclass of VipWebFragment opens new windows in that
        // subclass and uses its Style annotation.
        Class currentFragmentClass = mFragmentReference.get().getClass();
        Style styleAnnotation = (Style) currentFragmentClass.getAnnotation(Style.class);
        Class activityClass;
        if (styleAnnotation != null && styleAnnotation.activity() != null) {
            activityClass = styleAnnotation.activity();
        } else {
            activityClass = WebExtCompatActivity.class;
        }
        new WebExtRouter()
                .setUrl(url)
                .setFragment(currentFragmentClass, activityClass)
                .startUrl(webView.getContext());
    }


    @Override
    public void onReceivedTitle(@NotNull WebView view, @Nullable String url) {
        boolean isConnectNet = NetInfoHelper.isConnectNet(view.getContext());
        // Offline, the title is dropped and the base class never receives it.
        if (!isConnectNet) {
            UCLogUtil.i(TAG, "isConnectNet==false");
            return;
        }
        super.onReceivedTitle(view, url);
    }

    @Override
    public void onShowCustomView(View paramView, WebChromeClient.CustomViewCallback paramCustomViewCallback) {
        super.onShowCustomView(paramView, paramCustomViewCallback);
        // A request while one custom view is already shown is answered at once as hidden, and
        // nothing is added.
        if (this.mCustomView != null) {
            paramCustomViewCallback.onCustomViewHidden();
            return;
        } else {
            this.mCustomView = paramView;
            this.mCustomView.setBackgroundColor(Color.BLACK);
            ((ViewGroup) mFragmentReference.get().mRootView).addView(this.mCustomView);
            this.mCustomViewCallback = paramCustomViewCallback;
            mFragmentReference.get().mWebView.setVisibility(View.GONE);
            mOrientation = mFragmentReference.get().getActivity().getRequestedOrientation();
            // Already landscape means the orientation is left as is.
            if (mOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                mFragmentReference.get().getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }


    @Override
    public boolean onShowFileChooser(@NotNull WebView webView, @NotNull final ValueCallback<Uri[]> fileCallbackPath, @NotNull final WebChromeClient.FileChooserParams fileChooserParams) {
        // When shouldDismissKeyguard returns true, returning true keeps the callback pending while
        // showFileChooserAfterUnlock runs on the UI thread, 500 ms later on API 28 and lower, at
        // once otherwise.
        if (CacheCipher.shouldDismissKeyguard(webView.getContext())) {
            UCLogUtil.d(TAG, "not isKeyguardLocked");
            BackgroundExecutor.runOnUiThread(() -> showFileChooserAfterUnlock(webView, fileCallbackPath, fileChooserParams),
                    Build.VERSION.SDK_INT <= 28 ? 500L : 0L);
            return true;
        } else {
            UCLogUtil.i(TAG, "isKeyguardLocked");
            return super.onShowFileChooser(webView, fileCallbackPath, fileChooserParams);
        }
    }


    private void showFileChooserAfterUnlock(final WebView webView, final ValueCallback<Uri[]> fileCallbackPath, final WebChromeClient.FileChooserParams fileChooserParams) {
        CacheCipher.requestDismissKeyguard(webView.getContext(), new KeyguardUtil.KeyguardDismissCallback() {
            @Override
            public void onDismissSucceeded() {
                // On success the request re-enters onShowFileChooser, which runs the keyguard
                // check again before reaching the base chooser.
                onShowFileChooser(webView, fileCallbackPath, fileChooserParams);
                UCLogUtil.i(TAG, "requestDismissKeyguard DismissSucceeded");
            }

            @Override
            public void onDismissFailed() {
                // Passing null completes the WebView file request as cancelled, so the page is not
                // left waiting.
                fileCallbackPath.onReceiveValue(null);
                UCLogUtil.i(TAG, "requestDismissKeyguard DismissCancelled");
            }

        });
    }

}
