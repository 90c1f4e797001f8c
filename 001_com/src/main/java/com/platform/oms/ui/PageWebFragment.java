/*
 * Hosts a single WebView that loads the URL passed in the fragment arguments, and swaps between a
 * loading/error view and the page container as the page loads. onCreateView runs initView, which
 * builds and configures the WebView, and then initData, which reads the arguments and either loads
 * the URL or shows the error state when offline. The WebViewClient callbacks go through
 * overridable custom* hooks, so subclasses can change how page start, finish, error and navigation
 * are handled. Back presses can be captured, through a URL query flag or a setter, and forwarded
 * to the page's JavaScript back() function. Lifecycle callbacks pause, resume and destroy the
 * WebView and forward each event to the analytics tracking helper.
 */
package com.platform.oms.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.platform.oms.oauth.R;
import com.platform.oms.ui.widget.WebErrView;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.Version;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 加载网页的Fragment
 */
public class PageWebFragment extends Fragment implements IFragmentBackHandler {

    private static final String TAG = "FragmentWebLoadingBase";

    /**
     * Argument key for the URL to load. WebviewLoadingActivity puts it in the bundle, and initData
     * reads it with an empty-string default.
     */
    public static String WEB_VIEW_INIT_URL = "web_view_init_url";
    /**
     * Argument key for the title that onCreateOptionsMenu sets on the host activity; a missing or
     * empty value leaves the title unchanged.
     */
    public static String WEB_VIEW_DEFAULT_TITLE = "web_view_default_title";
    private static final String KEY_INTERUPT_BACK_KEY = "interruptbackkey";
    /**
     * Calls the page's global back() only if the page defines window.back, so a page without it
     * gets no script error.
     */
    private static final String KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}";
    private LinearLayout mContentView;
    protected WebErrView mWebErrView;
    protected WebView mWebView;
    /**
     * When true, onBackPressed consumes every back press. It is set from the initial URL's query
     * or by setKeyInteruptBackKey.
     */
    private boolean mInterruptBackPress = false;
    protected String mTitle;
    /**
     * Time in ms of the last runJsMethod call, used to drop calls closer together than 200 ms. It
     * starts at 0, so the first call always passes the check.
     */
    private long mCurTimestamp;
    protected String mCountry;
    protected String mLanguage;



    /**
     * Turns on back interception when the URL query holds interruptbackkey with the value true in
     * any case, e.g. interruptbackkey=TRUE. A missing key gives a null value, which leaves the
     * flag false; parse errors are logged and leave the flag unchanged.
     */
    private void initInterruptBackPress(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return;
        }
        try {

            UrlQuerySanitizer parser = new UrlQuerySanitizer(urlString);
            String value = parser.getValue(KEY_INTERUPT_BACK_KEY);
            mInterruptBackPress = "true".equalsIgnoreCase(value);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }


    @SuppressLint("HandlerLeak")
    protected WeakHandler<PageWebFragment> mFragmentHandler = new WeakHandler<PageWebFragment>(PageWebFragment.this) {
        @Override
        protected void handleMessage(Message msg, PageWebFragment reference) {

        }
    };

    /**
     * Runs on every resume so the container background follows the current night-mode setting,
     * using one color resource in night mode and another otherwise.
     */
    @SuppressLint("ResourceAsColor")
    private void modifyColor() {

        // Masks uiMode down to its night bits so that other configuration bits do not affect the
        // comparison.
        int nightMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
            mContentView.setBackgroundColor(requireActivity().getResources().getColor(R.color.auth_color_FFFFFF));
        } else {
            mContentView.setBackgroundColor(requireActivity().getResources().getColor(R.color.auth_color_F5F5F5));
        }

    }

    /**
     * On API 29 and above, and only with a non-null settings object, this makes the WebView
     * background transparent and sets force-dark to auto or off. initView passes false, so the
     * system never darkens pages.
     */
    private void setForkDark(boolean isDark, WebSettings setting) {
        if (Version.hasQ()) {
            if (mWebView != null) {
                mWebView.setBackgroundColor(ContextCompat.getColor(requireActivity(), android.R.color.transparent));
                if (Build.VERSION.SDK_INT >= 29 && setting != null) {
                    mWebView.setForceDarkAllowed(isDark);
                    setting.setForceDark(isDark ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
                }
            }
        }
    }

    /**
     * Every callback hands off to a protected custom* hook, so subclasses can override page
     * handling without replacing the client.
     */
    protected WebViewClient mWebClient = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            customReceivedError();
        }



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
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // An SSL error is treated like any other load error: the error view is shown, and
            // handler.cancel() aborts the load instead of proceeding.
            customReceivedError();
            handler.cancel();// Android默认的处理方式
        }



        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from navigating on its own.
            // customShouldOverrideUrlLoading then loads the URL in this same view, so links stay
            // inside the fragment.
            customShouldOverrideUrlLoading(view, url);
            return true;
        }
    };

    /**
     * Shows the page only if no error was reported during the load. The mWebView check skips the
     * work once onDestroy has set it to null.
     */
    protected void customPageFinished(WebView view, String url) {
        if (mWebView != null && !mWebErrView.isErr()) {
            mWebErrView.endLoading(true);
            mContentView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Called on every page start, including retries from the error view, so the page stays hidden
     * behind the loading state until customPageFinished runs.
     */
    protected void customPageStart() {
        mWebErrView.startLoading();
        mContentView.setVisibility(View.GONE);

    }

    /**
     * Stops the current load and puts the error view in its failed state; onBackPressed later
     * treats a visible error view as a reason to close.
     */
    protected void customReceivedError() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebErrView.endLoading(false);
        }
    }

    protected void customShouldOverrideUrlLoading(WebView view, String url) {
        // Each loadUrl is followed by JSHookAop.loadUrl with the same arguments, and this class
        // uses the same pairing wherever it loads a URL.
        view.loadUrl(url);
        JSHookAop.loadUrl(view, url);

    }

    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
            }
        };
    }


    /**
     * 获取WebView
     */
    public WebView getWebView() {
        return mWebView;
    }

    public WebViewClient getWebViewClient() {
        return mWebClient;
    }

    /**
     * Needs initView to have run first, since it uses mWebErrView, mWebView and mContentView. It
     * also needs the arguments to be set, as the loading activities do. With no network it shows
     * the failed state and loads nothing; otherwise it loads the initial URL. A click on the error
     * view retries the same URL.
     */
    protected void initData() {

        Bundle arguments = getArguments();
        String initUrl = arguments.getString(WEB_VIEW_INIT_URL, "");
        mTitle = arguments.getString(WEB_VIEW_DEFAULT_TITLE);
        // Needed so that onCreateOptionsMenu is called and can apply mTitle.
        setHasOptionsMenu(true);
        initInterruptBackPress(initUrl);
        mWebErrView.setOnClickListener(v -> {
            mWebView.loadUrl(initUrl);
            JSHookAop.loadUrl(mWebView, initUrl);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        boolean isConNet = NetInfoHelper.isConnectNet(requireActivity().getApplicationContext());
        mCountry = Locale.getDefault().getCountry();
        // The language code, a slash, then the tag from UCDeviceInfoUtil.getLanguageTag().
        mLanguage = Locale.getDefault().getLanguage() + "/" + UCDeviceInfoUtil.getLanguageTag();

        if (!isConNet) {
            mWebErrView.endLoading(false);
            mContentView.setVisibility(View.GONE);
        } else {
            mWebView.loadUrl(initUrl);
            JSHookAop.loadUrl(mWebView, initUrl);
        }
    }




    /**
     * Creates the WebView in code with the activity context and adds it to the wv_container
     * layout, filling it. Long clicks are consumed, so no selection or context menu appears. The
     * settings block file and content URL access, turn on JavaScript and DOM storage, turn off
     * caching, keep the database in an app-private directory, fix text zoom at 100 so system font
     * scaling does not resize pages, and append app details to the default user agent.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void initView(View contentView) {
        mContentView = contentView.findViewById(R.id.wv_container);
        mWebErrView = contentView.findViewById(R.id.web_error_view);
        mWebView = new WebView(getActivity());
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mContentView.addView(mWebView);
        mWebView.setBackgroundColor(0);
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mWebView.setFadingEdgeLength(0);
        mWebView.setOnLongClickListener(v -> true);
        mWebView.getSettings().setSupportZoom(false);


        mWebView.setWebViewClient(getWebViewClient());
        mWebView.setWebChromeClient(getWebChromeClient());
        mWebView.setOnLongClickListener(view -> true);

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(false);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + UserAgentString.getUserAgentString(requireActivity()));
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        webSettings.setTextZoom(100);
        setForkDark(false, webSettings);
    }


    /***
     * 是否为js方法
     */
    protected boolean isJsMethod(String url) {
        // Only strings that begin with javascript: count, so runJsMethod ignores plain URLs.
        return !TextUtils.isEmpty(url) && url.startsWith("javascript:");
    }

    /***
     * 是否在当前页面跳转
     */
    protected boolean isLoadInCurPage(String url) {
        // A plain substring match, so the flag is found anywhere in the URL, not only in the
        // query.
        return !TextUtils.isEmpty(url) && url.contains("LoadInCurrentPage=true");
    }

    /**
     * Returns true to tell the host the press was handled, or false to let the host handle it.
     * With interception on, a visible error view closes the activity. Offline with the page
     * showing, the failed state is shown first, so a second press closes. Online with the page
     * showing, the page's back() is called.
     */
    @Override
    public boolean onBackPressed() {

        if (mInterruptBackPress) {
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
            return true;
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        if (isAdded() && !TextUtils.isEmpty(mTitle)) {
            requireActivity().setTitle(mTitle);

        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.auth_page_webview_fragment, container, false);
        initView(view);
        initData();

        return view;
    }

    /**
     * Detaches the WebView from its parent before destroying it, then sets the field to null so
     * the mWebView checks in later callbacks skip it. Pending handler messages are removed so none
     * run after destruction.
     */
    @Override
    public void onDestroy() {
        mWebErrView.onDestroy();
        if (mWebView != null) {
            mWebView.removeAllViews();
            final ViewParent webViewParent = mWebView.getParent();
            if (null != webViewParent) {
                ((ViewGroup) webViewParent).removeView(mWebView);
            }
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        mFragmentHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }

    /**
     * 退出
     */
    public void onFinish() {
        // getActivity returns null once the fragment is detached, and finish is skipped in that
        // case.
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
        mWebErrView.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        modifyColor();
        if (mWebView != null) {
            mWebView.onResume();
            mWebView.requestFocus();
        }
        mWebErrView.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * 执行JavaScript方法
     */
    public void runJsMethod(String js) {
        // Drops any call made within 200 ms of the previous one; e.g. calls at 1000 and 1150 ms
        // run only the first. The timestamp is updated before the javascript: check, so even a
        // rejected string restarts the window.
        long curTimestamp = System.currentTimeMillis();
        if (curTimestamp - mCurTimestamp < 200) {
            return;
        }
        mCurTimestamp = curTimestamp;
        // Runs only javascript: strings, and only while the fragment is added and the WebView has
        // not been destroyed.
        if (isJsMethod(js) && isAdded() && mWebView != null) {
            UCLogUtil.e(TAG, "run js method = " + js);
            mWebView.loadUrl(js);
            JSHookAop.loadUrl(mWebView, js);
        }

    }

    /**
     * Replaces whatever value initInterruptBackPress read from the URL.
     */
    public void setKeyInteruptBackKey(boolean interruptBackPress) {
        mInterruptBackPress = interruptBackPress;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
