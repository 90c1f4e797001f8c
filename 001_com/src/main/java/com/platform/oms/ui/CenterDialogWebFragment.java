/*
 * Shows a web page inside a centered dialog fragment and switches between the page and an error or
 * loading view as the page loads. onCreateView calls initView to build the WebView and its
 * container, then initData to read the url, title and height from the arguments and start loading;
 * initData needs the views that initView creates. WebViewClient callbacks go to overridable
 * custom* hooks, which show or hide the loading, error and content views. Back presses reach the
 * page's JavaScript back() only when the url's query or setKeyInteruptBackKey turns interception
 * on. Pause, resume and destroy are forwarded to both views and reported to analytics helpers.
 */
package com.platform.oms.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.platform.oms.oauth.R;
import com.platform.oms.ui.widget.WebErrView;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 登录弹窗form
 *
 */
public class CenterDialogWebFragment extends DialogFragment implements IFragmentBackHandler {
    private static final String TAG = "FragmentWebLoadingDialogBase";
    /**
     * Query parameter read from the initial url; a value of "true" in any letter case turns
     * back-press interception on.
     */
    private static final String KEY_INTERUPT_BACK_KEY = "interruptbackkey";
    /**
     * Calls the page's back() only if the page defines window.back, so a page without it ignores
     * the press.
     */
    private static final String KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}";
    /**
     * Bundle key for the url to load; initData falls back to an empty string when it is missing.
     */
    public static String WEB_VIEW_INIT_URL = "web_view_init_url";
    public static String WEB_VIEW_DEFAULT_TITLE = "web_view_default_title";
    /**
     * Bundle key for the height that customPageStart applies to the error view; a missing entry
     * gives 0.
     */
    public static String WEB_VIEW_DEFAULT_HEIGHT = "web_view_default_height";
    protected WebView mWebView;
    protected String mTitle;
    protected int mHeight;
    protected WebErrView mWebErrView;
    private FrameLayout mContentView;
    protected RelativeLayout mDialogLayout;
    /**
     * Time of the last runJsMethod call that got past the 200 ms throttle.
     */
    private long mCurTimestamp;
    /**
     * False by default, so back presses go to the host until the url query or
     * setKeyInteruptBackKey sets it.
     */
    private boolean mInterruptBackPress = false;
    /**
     * Set in initData as the default locale's language, then "/", then
     * UCDeviceInfoUtil.getLanguageTag(); for language "en" it starts with "en/".
     */
    protected String mLanguage;
    protected String mCountry;

    /**
     * Posts mShowAuthPageRunnable; onDestroy removes all of its pending callbacks and messages.
     */
    @SuppressLint("HandlerLeak")
    protected WeakHandler<CenterDialogWebFragment> mFragmentHandler = new WeakHandler<CenterDialogWebFragment>(this) {
        @Override
        protected void handleMessage(final Message msg, CenterDialogWebFragment object) {

        }
    };

    private final Runnable mShowAuthPageRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs the enter animation on the dialog layout and makes the layout visible;
            // showWebViewContent posts it after a delay.
            Animation animation = AnimationUtils.loadAnimation(
                    requireActivity(), R.anim.auth_center_dialog_enter);
            mDialogLayout.startAnimation(animation);
            mDialogLayout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Reads the back-key interception flag from the url query.
     * @param url 关闭拦截key
     */
    private void initInterruptBackPress(final String url) {
        // A null or empty url leaves the flag as it was.
        if (!TextUtils.isEmpty(url)) {
            try {
                final UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                String isInterrupt = sanitizer.getValue(KEY_INTERUPT_BACK_KEY);
                // A non-empty url always overwrites the flag: a missing parameter gives null,
                // which counts as false.
                mInterruptBackPress = "true".equalsIgnoreCase(isInterrupt);
            } catch (Exception e) {
                // A parsing failure is only logged and leaves the flag unchanged.
                UCLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * Controller behavior
     */
    protected WebViewClient mWebClient = new WebViewClient() {

        // Each callback runs the default handling first and then the matching custom hook, so a
        // subclass changes behaviour by overriding the hook.
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            customPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            customPageStart();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            customReceivedError();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation goes through the hook into this same WebView; returning true stops
            // WebView from also loading the url itself.
            customShouldOverrideUrlLoading(view, url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            UCLogUtil.d(TAG, "onReceivedSslError");
            // Any SSL error puts the page in the error state and cancels the request instead of
            // continuing.
            customReceivedError();
            handler.cancel();
        }
    };

    /**
     * @param view 控制器
     * @param url
     *             Inheriting page control
     */
    protected void customPageFinished(WebView view, String url) {
        UCLogUtil.d(TAG, "customPageFinished");
        // Reveals the content only if no error has been flagged, so a page that finishes after an
        // error keeps showing the error view; the null check skips this after onDestroy.
        if (null != mWebView && !mWebErrView.isErr()) {
            mWebErrView.endLoading(true);
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inheriting page control Start
     */
    protected void customPageStart() {
        UCLogUtil.d(TAG, "customPageStart");
        // Sizes the loading view to the height from the arguments and to full width while the
        // content is hidden.
        ViewGroup.LayoutParams params = mWebErrView.getLayoutParams();
        params.height = mHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWebErrView.setLayoutParams(params);
        mWebErrView.startLoading();
        // INVISIBLE rather than GONE keeps the container's layout space while the page loads.
        mContentView.setVisibility(View.INVISIBLE);
    }

    /**
     * Inheriting page control Error
     */
    protected void customReceivedError() {
        UCLogUtil.d(TAG, "customReceivedError");
        // Does nothing once onDestroy has cleared mWebView.
        if (null != mWebView) {
            mWebView.stopLoading();
            mWebErrView.endLoading(false);
        }
    }

    /**
     * @param view 控制器
     * @param url 地址
     * Inheriting page control jump
     */
    protected void customShouldOverrideUrlLoading(WebView view, String url) {
        UCLogUtil.d(TAG, "customShouldOverrideUrlLoading");
        // Loads the link in place, so navigation always stays inside this dialog.
        view.loadUrl(url);
        JSHookAop.loadUrl(view, url);
    }

    /**
     * Webview analysis
     */
    protected WebChromeClient getWebChromeClient() {
        // Returns a new client on each call, with only default title handling; subclasses can
        // override this method to use page titles.
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, final String title) {
                super.onReceivedTitle(webView, title);
            }
        };
    }

    public WebView getWebView() {
        return mWebView;
    }

    public WebViewClient getWebViewClient() {
        return mWebClient;
    }

    /**
     * data
     */
    protected void initData() {
        // Must run after initView, because it uses mWebErrView, mContentView and mWebView.
        Bundle bundle = getArguments();
        final String url = bundle.getString(WEB_VIEW_INIT_URL, "");

        mTitle = bundle.getString(WEB_VIEW_DEFAULT_TITLE);
        mHeight = bundle.getInt(WEB_VIEW_DEFAULT_HEIGHT);
        // Lets onCreateOptionsMenu run, which puts mTitle on the activity.
        setHasOptionsMenu(true);

        initInterruptBackPress(url);
        // The listener keeps the initial url, so a retry reloads the first page even if the
        // failure came from a later one.
        mWebErrView.setOnClickListener(view -> {
            // Reload the initial url when the error view is clicked
            mWebView.loadUrl(url);
            JSHookAop.loadUrl(mWebView, url);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Checked only once, at start-up; when offline, the error state is shown and nothing loads
        // until the error view is clicked.
        boolean isConnect = NetInfoHelper.isConnectNet(requireActivity().getApplicationContext());
        mCountry = Locale.getDefault().getCountry();
        mLanguage = Locale.getDefault().getLanguage() + "/"
                + UCDeviceInfoUtil.getLanguageTag();
        if (!isConnect) {
            mWebErrView.endLoading(false);
            mContentView.setVisibility(View.GONE);
        } else {
            mWebView.loadUrl(url);
            JSHookAop.loadUrl(mWebView, url);
        }
    }

    /**
     * Webview settings
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView(View view) {
        mDialogLayout = view.findViewById(R.id.dialog_layout);
        mContentView = view.findViewById(R.id.wv_container);
        mWebErrView = view.findViewById(R.id.web_error_view);
        mWebErrView.setBackgroundResource(R.drawable.auth_dialog_corner_bg_shape);
        // Created in code and added to the container, so onDestroy can detach it from its parent
        // and destroy it.
        mWebView = new WebView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(layoutParams);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebViewClient(getWebViewClient());
        mWebView.setWebChromeClient(getWebChromeClient());
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Returning true marks every long click as handled, so the WebView gets no long-press
        // handling of its own.
        mWebView.setOnLongClickListener(v -> true);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mContentView.addView(mWebView);
        WebSettings webSettings = mWebView.getSettings();
        // Turns off content-provider access, file access and file-url cross-access for the page.
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        webSettings.setLoadsImagesAutomatically(true);
        // Needed for KEY_JS_BACK_PRESS and any other runJsMethod call to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);

        // A wide viewport with overview mode fits the page's width to the view.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        //Zoom support
        webSettings.setSupportZoom(true);
        //Webview user agent
        webSettings.setUserAgentString(webSettings.getUserAgentString() + UserAgentString.getUserAgentString(
                requireActivity()));
        // Pages are never served from cache; each load goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Web database files go in the app's private "database" directory.
        webSettings.setDatabasePath(mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // Keeps page text at 100% whatever the system text zoom is.
        webSettings.setTextZoom(100);
    }

    /**
     * Determine whether the string is a javascript call
     * @param str url
     */
    protected boolean isJsMethod(String str) {
        // Matches KEY_JS_BACK_PRESS; null or "" gives false.
        return !TextUtils.isEmpty(str) && str.startsWith("javascript:");
    }

    /**
     * Judging the page
     * @param url 地址
     */
    protected boolean isLoadInCurPage(String url) {
        // A plain substring test: "LoadInCurrentPage=true" anywhere in the url matches, including
        // as the start of a longer value.
        return !TextUtils.isEmpty(url) && url.contains("LoadInCurrentPage=true");
    }

    /**
     * Return event
     */
    @Override
    public boolean onBackPressed() {

        // False lets the caller handle the back press itself.
        if (!mInterruptBackPress) {
            return false;
        }

        // When offline, the first press shows the error view and a second press while it is
        // visible finishes the activity; when online, a visible error view finishes the activity,
        // otherwise the page's back() runs.
        if (!NetInfoHelper.isConnectNet(requireActivity().getApplicationContext())) {
            if (mWebErrView.getVisibility() == View.VISIBLE) {
                onFinish();
            } else {
                mWebErrView.endLoading(false);
                mContentView.setVisibility(View.GONE);
            }
        } else {
            if (mWebErrView.getVisibility() == View.VISIBLE) {
                onFinish();
            } else {
                runJsMethod(KEY_JS_BACK_PRESS);
            }
        }
        // Once interception is on, every back press counts as handled here.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AuthCenterDialogStyle);
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        // The isAdded check keeps requireActivity from throwing when the fragment is detached.
        if (isAdded() && !TextUtils.isEmpty(mTitle)) {
            requireActivity().setTitle(mTitle);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.auth_center_dialog_webview_fragment,
                container, false);
        // initView must come first because initData reads and loads into the views it creates.
        initView(mainView);
        initData();
        return mainView;
    }

    @Override
    public void onDestroy() {
        // The WebView is taken off its parent before destroy and then set to null, so later hooks,
        // onPause and onResume skip it.
        mWebErrView.onDestroy();
        if (null != mWebView) {
            mWebView.removeAllViews();
            if (null != mWebView.getParent()) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        if (null != mDialogLayout) {
            // Stops an enter animation that is still running.
            mDialogLayout.clearAnimation();
        }
        // Drops a pending mShowAuthPageRunnable so it cannot run after destruction.
        mFragmentHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     *
     * Destroy Activity
     */
    public void onFinish() {
        Activity activity = getActivity();
        if (activity != null) {
            // Finishes the whole hosting activity, with the dialog enter and exit animations as
            // the transition.
            activity.overridePendingTransition(R.anim.auth_center_dialog_enter, R.anim.auth_center_dialog_exit);
            activity.finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports visibility changes to the analytics tracker.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // The error view is paused together with the WebView.
        mWebErrView.onPause();
        if (null != mWebView) {
            mWebView.onPause();
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        mWebErrView.onResume();
        if (null != mWebView) {
            mWebView.onResume();
            // Gives the page focus so key input goes to it.
            mWebView.requestFocus();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Run js
     * @param url js
     */
    public void runJsMethod(String url) {
        long timestamp = System.currentTimeMillis();
        // Calls within 200 ms of the last accepted one are dropped: after one accepted at 1000 ms,
        // a call at 1150 ms is ignored and one at 1250 ms runs.
        if (timestamp - mCurTimestamp < 200) {
            return;
        }
        // Updated before the URL check, so a non-JavaScript url also blocks the next 200 ms.
        mCurTimestamp = timestamp;
        if (isJsMethod(url) && isAdded() && null != mWebView) {
            UCLogUtil.e(TAG, "run js method = " + url);
            mWebView.loadUrl(url);
            JSHookAop.loadUrl(mWebView, url);
        }

    }

    /**
     * Setting back interception
     * @param keyInteruptBackKey whether the back key is intercepted
     */
    public void setKeyInteruptBackKey(boolean keyInteruptBackKey) {
        // initData later overwrites this value if the initial url is non-empty.
        mInterruptBackPress = keyInteruptBackKey;
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    protected void showWebViewContent() {
        UCLogUtil.d(TAG, "showWebViewContent");
        if (isAdded()) {
            // The dialog appears 150 ms later; isAdded is checked only when the runnable is
            // posted.
            mFragmentHandler.postDelayed(mShowAuthPageRunnable, 150L);
        }
    }
}
