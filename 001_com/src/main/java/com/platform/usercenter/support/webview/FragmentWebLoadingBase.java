/*
 * Hosts a WebView in a fragment that reads its start URL and title from the arguments, shows a
 * loading or error view while pages load, and reads flags from each URL it loads. onCreateView
 * builds the WebView in initView, then runs initData, which checks connectivity and passes the URL
 * to requestUrl. The shared mWebClient sends page start, finish and error events to the protected
 * custom* hooks, which switch visibility between mContentView and mNetStatusErrorView. Query
 * parameters on loaded URLs turn on back-key interception, big text and forced dark mode. Back
 * presses and resumes reach page JavaScript through runJSMethod. onDestroy destroys the WebView
 * and sets it to null, which is why the client callbacks check for null.
 */
package com.platform.usercenter.support.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.constants.EnvConstantManager;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.helper.NetInfoHelper;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.BackgroundExecutor;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.data.repository.SDKAccountConfig;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.utils.DayNightThemeUtils;

import java.net.URLConnection;
import java.util.Locale;

/**
 * Subclasses change behaviour by overriding the get*, custom* and isNeedPreLoad hooks, which the
 * base flow calls during setup and page events.
 */
public class FragmentWebLoadingBase extends Fragment implements IFragmentBackHandler {
    /**
     * Query parameter names read with UrlQuerySanitizer; only the value "true", in any letter
     * case, turns big text or forced dark mode on.
     */
    private static final String KEY_IS_BIGFONT_KEY = "isbigfont";
    private static final String KEY_IS_DARKMODE_KEY = "isHTSystemDarkMode";

    /**
     * Each script calls the page function only if the page defines it, so pages without back() or
     * resume() ignore it.
     */
    private static final String KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}";
    private static final String KEY_JS_PAGE_RESUME = "javascript:if(window.resume){resume()}";

    public static final int METHOD_VERSIONCODE = 1;
    /**
     * Query parameter that, when "true", makes onBackPressed consume the back key.
     */
    private static final String KEY_INTERUPT_BACK_KEY = "interruptbackkey";

    /**
     * Argument bundle keys read by initData: the start URL goes under WEB_VIEW_INIT_URL and an
     * optional title under WEB_VIEW_DEFAULT_TITLE.
     */
    public static String WEB_VIEW_DEFAULT_TITLE = "web_view_default_title";
    public static String WEB_VIEW_INIT_URL = "web_view_init_url";

    protected TimeoutCheckWebView mWebView;
    protected WeakHandler<FragmentWebLoadingBase> mHandler;
    protected NetStatusErrorView mNetStatusErrorView;
    private LinearLayout mContentView;
    protected String mTitle;
    protected String mCountry;
    protected String mLanguage;


    private boolean mInterruptBackPress = false;/**拦截back键**/
    /**
     * Time of the last runJSMethod call that passed the 200 ms filter; one timestamp is shared by
     * all scripts, not kept per script.
     */
    private long mCurTimestamp;

    public FragmentWebLoadingBase() {
        // Every message this handler receives is passed to handleFragmentMessage on the fragment
        // given as parentObj, so subclasses handle messages by overriding that method.
        this.mHandler = WeakHandlerHelper.getWeakHandler(this, new WeakHandlerHelper.IHandler<FragmentWebLoadingBase>() {
            @Override
            public void handleMessage(Message msg, FragmentWebLoadingBase parentObj) {
                parentObj.handleFragmentMessage(msg);
            }
        });
    }

    /**
     * 处理mHandler收到的Message
     *
     * @param msg
     */
    protected void handleFragmentMessage(Message msg) {

    }

    /**
     * 根据URL设置是否使用大字体
     *
     * @param url
     * @return
     */
    protected boolean initBigTextSize(String url) {
        // For "...?isbigfont=TRUE" the sanitizer returns "TRUE" and the method returns true; a
        // missing parameter gives null and false, and any parse exception also leaves false.
        boolean isBigText = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                isBigText = "true".equalsIgnoreCase(sanitizer.getValue(KEY_IS_BIGFONT_KEY));
            } catch (Exception e) {
            }
        }

        return isBigText;
    }

    /**
     * 是否需要预加载
     *
     * @return
     */
    protected boolean isNeedPreLoad() {
        return false;
    }

    private boolean initDarkMode(String url) {
        boolean isForkDarkMOde = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                isForkDarkMOde = "true".equalsIgnoreCase(sanitizer.getValue(KEY_IS_DARKMODE_KEY));
                // Force dark is applied only after a successful parse; if parsing throws,
                // setForkDark is skipped and the WebView keeps its previous state.
                setForkDark(isForkDarkMOde);
            } catch (Exception e) {
                isForkDarkMOde = false;
            }
        }
        return isForkDarkMOde;
    }

    private void setForkDark(boolean forkdark) {
        //兼容Q的反色
        if (Version.hasQ() && null != mWebView) {
            //设置背景为透明
            if (null != getActivity()) {
                getWebView().setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }
            mWebView.setForceDarkAllowed(forkdark);//该方法让网页根据黑暗模式更改样式调用
            mWebView.getSettings().setForceDark(forkdark ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
        }
    }

    public static FragmentWebLoadingBase newInstance() {
        return new FragmentWebLoadingBase();
    }

    /**
     * 当前页面更新为指定url
     *
     * @param url
     */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && null != mWebView) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // initView must run first because initData uses mWebView, mNetStatusErrorView and
        // mContentView, which initView sets.
        final View rootView = inflater.inflate(R.layout.activity_none_ref_webview, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        H5ThemeHelper.notifyThemeChanged(getActivity(), newConfig);
    }

    protected void initData() {
        // getArguments is dereferenced, so the fragment needs an arguments bundle; a missing URL
        // defaults to an empty string.
        String url = getArguments().getString(WEB_VIEW_INIT_URL, "");
        mTitle = getArguments().getString(WEB_VIEW_DEFAULT_TITLE);
        //在采取预加载的方式下，此处Url为空是可能出现的。
        if (!isNeedPreLoad() && TextUtils.isEmpty(url)) {
            UCLogUtil.e("url is empty or null.");
            onFinish();
            return;
        }
        setHasOptionsMenu(true);
        initInterruptBackPress(url);
        //设置是否根据URL设置大字体
        if (!initBigTextSize(url) || !"zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) {
            if (mWebView != null) {
                mWebView.getSettings().setTextZoom(100);
            }
        }

        // A retry requests the initial URL again with the same tag, even if the page had since
        // moved to another URL.
        mNetStatusErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUrl(url, FragmentWebLoadingBase.this.hashCode());
            }
        });
        boolean isOnline = NetInfoHelper.isConnectNet(BaseApp.mContext);
        mCountry = Locale.getDefault().getCountry();
        mLanguage = UCDeviceInfoUtil.getLanguage() + "/" + UCDeviceInfoUtil.getLanguageTag();
        // When offline at start, the error view shows code 3 and nothing is loaded until the user
        // taps the error view.
        if (!isOnline) {
            mNetStatusErrorView.endLoading(false, 3);
            mContentView.setVisibility(View.GONE);
            return;
        }
        requestUrl(url, FragmentWebLoadingBase.this.hashCode());
    }

    @SuppressLint("JavascriptInterface")
    protected void initView(View rootView) {
        mContentView = (LinearLayout) rootView.findViewById(R.id.wv_container);
        mNetStatusErrorView = rootView.findViewById(R.id.web_error_view);
        // If the TimeoutCheckWebView constructor throws, mWebView stays null and the rest of setup
        // is skipped; this is why other methods check mWebView for null.
        try {
            mWebView = new TimeoutCheckWebView(getActivity());
        } catch (Exception e) {
        }
        if (null == mWebView) {
            return;
        }
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentView.addView(mWebView);
        ViewCompat.setNestedScrollingEnabled(mWebView, true);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setFadingEdgeLength(0);
        // The clients come from overridable getters, so a subclass's replacements are in place
        // before any page loads.
        mWebView.setWebViewClient(getWebViewClient());
        mWebView.setWebChromeClient(getWebChromeClient());
        mWebView.addJavascriptInterface(getJsInterface(), getJsInterfaceName());
        // Settings are applied before initData sets the text zoom and makes the first request.
        setSettings();
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // From Android M on, the long press goes to the WebView's default handling; on
                // older versions returning true consumes it.
                if (Version.hasM()) {
                    return false;
                }
                return true;
            }
        });
    }

    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 加载url
     *
     * @param url
     */
    protected void requestUrl(String url, int requestTag) {
        // The load goes through TimeoutCheckWebView with mWebClient and the caller's tag; initData
        // uses the fragment's hashCode, the same value onDestroy cancels.
        if (null != mWebView) {
            mWebView.checkAndLoadUrl(url, requestTag, mWebClient);
        }
    }

    /**
     * The default bridge object only has an empty method, exposed as defaultIntf; subclasses
     * override both getters to install their own.
     */
    protected Object getJsInterface() {
        return new DefaultInterface();
    }

    protected int getSmsCodeLenght() {
        return 6;
    }

    protected String getJsInterfaceName() {
        return "defaultIntf";
    }

    private class DefaultInterface {
        @JavascriptInterface
        public void empty() {
        }
    }

    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(final WebView view, final String title) {
                super.onReceivedTitle(view, title);
            }
        };
    }

    /* webView配置 */
    private void setSettings() {
        if (null == mWebView) {
            return;
        }
        final WebSettings webSettings = mWebView.getSettings();
        // Below KitKat, images are held back and software rendering is used; onPageFinished turns
        // image loading back on once the page has loaded.
        if (Version.hasKitKat()) {
            webSettings.setLoadsImagesAutomatically(true);
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(false);
          // Adds bridge, app version, business system, experience flag and day/night markers to
          // the default agent string that pages receive; DayNight is 0 when getDarkLightStatus
          // returns true and 1 otherwise.
          webSettings.setUserAgentString(webSettings.getUserAgentString() + " JSBridge/" + 1 + " usercenter/" +
                  ApkInfoHelper.getAppFormatVersion(getActivity()) + " X-BusinessSystem/" + SDKAccountConfig.getxBusinessSystem()
                  + " IsExp/" + (UCRuntimeEnvironment.sIsExp ? "1" : "0") + " DayNight/"
                  + (DayNightThemeUtils.getDarkLightStatus(getActivity()) ? "0" : "1"));
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        {
            // The web database is stored in the app's private "database" directory.
            webSettings.setDatabaseEnabled(true);
            webSettings.setDatabasePath(mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
        }
        if (Version.hasL()) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        // setForkDark(false) runs last, so forced dark stays off until a later navigated URL
        // carries the dark-mode flag; the initial URL is not checked for it.
        H5ThemeHelper.initTheme(mWebView, false);
        setForkDark(false);
    }

    public WebViewClient getWebViewClient() {
        return mWebClient;
    }

    protected TimeoutCheckWebView.NetCheckWebViewClient mWebClient = new TimeoutCheckWebView.NetCheckWebViewClient() {
        // Start time of the current load, used only for the cost log in onPageFinished.
        long start;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Callbacks can arrive after the fragment is detached or destroyed, so nothing runs on
            // views unless the fragment is added and mWebView exists.
            if (!isAdded() || null == mWebView) {
                return;
            }

            // Pairs with setSettings, which turns image loading off below KitKat.
            if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }

            UCLogUtil.d("onPageFinished url = " + url + " , cost time = " + (System.currentTimeMillis() - start));
            //文档中心和验证页面调整body的外边距
            if (!TextUtils.isEmpty(url)
                    && (url.contains(UCURLProvider.getUserCenterDoc())
                    || url.contains(UCURLProvider.getUCVerifyStaticURL())
            )) {
                try {
                    view.loadUrl("javascript:document.body.style.margin=\"1px 0 0\"; void 0");
                } catch (Exception e) {
                }
            }

            customPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            start = System.currentTimeMillis();
            UCLogUtil.d("start url = " + url + " , start time = " + start);
            if (!isAdded() || null == mWebView) {
                return;
            }

            mWebView.setmCurShowUrl(url);
            customPageStart(view, url);
        }

        @Override
        protected void onReceiveNetError(int errorCode, String url) {
            // Network errors reported by TimeoutCheckWebView go straight to the hook, without the
            // isAdded check the other callbacks make.
            customReceivedNetError(errorCode, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!isAdded() || null == mWebView) {
                return;
            }
            customReceivedError(view, errorCode, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (EnvConstantManager.getInstance().DEBUG()) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
                UCLogUtil.d("onReceivedSslError error = " + error.toString());
                // Outside debug builds, a certificate date error maps to code 4 and every other
                // SSL error to code 3, and the code goes to the error view.
                int errorCode = SslError.SSL_DATE_INVALID == error.getPrimaryError() ? 4 : 3;
                customReceivedNetError(errorCode, error.getUrl());
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // Every navigation is handled here: its query flags are read again and it is loaded in
            // the same WebView. Returning true stops the WebView's own handling.
            customShouldOverrideUrlLoading(view, url);
            return true;
        }

    };

    /**
     * 网页加载完毕
     *
     * @param view
     * @param url
     */
    public void customPageFinished(WebView view, String url) {
        // Content is shown only if the error view is not already marked finished, after a 50 ms
        // delay on mHandler; onDestroy clears that handler.
        if (!mNetStatusErrorView.getFinishTag()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNetStatusErrorView.endLoading();
                    mContentView.setVisibility(View.VISIBLE);
                }
            }, 50);
        }
    }

    /**
     * 开始加载
     *
     * @param view
     * @param url
     */
    protected void customPageStart(WebView view, String url) {
        // Each page start hides the content and shows loading until customPageFinished or an error
        // hook runs.
        mNetStatusErrorView.startLoading();
        mContentView.setVisibility(View.GONE);
    }

    /**
     * 加载错误
     *
     * @param view
     * @param errorCode
     * @param failingUrl
     */
    protected void customReceivedError(WebView view, int errorCode, String failingUrl) {
        // Failures for URLs that are not HTTP or HTTPS, such as a custom scheme, leave the UI
        // unchanged.
        if (!URLUtil.isHttpsUrl(failingUrl) && !URLUtil.isHttpUrl(failingUrl)) {
            return;
        }
        if (mWebView != null) {
            mWebView.stopLoading();
        }
        mContentView.setVisibility(View.GONE);
        // Timeouts show error code 2; every other HTTP or HTTPS failure shows code 3.
        if (errorCode == WebViewClient.ERROR_TIMEOUT) {
            mNetStatusErrorView.endLoading(false, 2);
        } else {
            mNetStatusErrorView.endLoading(false, 3);
        }
    }

    /**
     * 页面加载出错
     *
     * @param errorCode
     * @param failingUrl
     */
    protected void customReceivedNetError(int errorCode, String failingUrl) {
        // Unlike customReceivedError, the caller's code is passed on unchanged, for example 4 for
        // the SSL date case.
        if (null != mWebView) {
            mWebView.stopLoading();
        }
        mContentView.setVisibility(View.GONE);
        mNetStatusErrorView.endLoading(false, errorCode);
    }

    /**
     * override 跳转url
     *
     * @param view
     * @param url
     */
    protected void customShouldOverrideUrlLoading(final WebView view, String url) {
        // Flags are read from the new URL before it loads, so back handling and dark mode match
        // the page being opened.
        initInterruptBackPress(url);
        initDarkMode(url);
        view.loadUrl(url);
    }

    /**
     * 解析url是否需要拦截Back事件
     *
     * @param url
     */
    protected void initInterruptBackPress(String url) {
        // An empty URL leaves the flag unchanged; a URL without the parameter sets it to false,
        // because getValue returns null.
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                mInterruptBackPress = "true".equalsIgnoreCase(sanitizer.getValue(KEY_INTERUPT_BACK_KEY));
            } catch (Exception e) {
            }
        }
    }

    protected boolean isLoadInCurPage(String url) {
        // This is a plain substring test, so the marker matches anywhere in the URL.
        return !TextUtils.isEmpty(url) && url.contains("LoadInCurrentPage=true");
    }

    protected boolean isJSMethod(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("javascript:");
    }

    /**
     * 根据url推测的内容类型判断是否继续处理
     *
     * @param urlLink
     */
    private boolean needProceed(String urlLink) {
        if (TextUtils.isEmpty(urlLink)) {
            return true;
        } else {
            String type = URLConnection.guessContentTypeFromName(urlLink);
            if (TextUtils.isEmpty(type) ||
                    type.startsWith("image") ||
                    type.startsWith("video") ||
                    type.startsWith("text") ||
                    type.startsWith("audio") ||
                    type.startsWith("application")) {
                return true;
            }
            return false;
        }
    }

    /**
     * 动态设置是否拦截Back事件
     *
     * @param isInterrupt
     */
    public void setKeyInteruptBackKey(boolean isInterrupt) {
        // The value set here lasts until the next non-empty URL is parsed by
        // initInterruptBackPress, which overwrites it.
        mInterruptBackPress = isInterrupt;
    }

    /**
     * 需要用JavaScript方式回调的接口
     *
     * @param method
     */
    public void runJSMethod(final String method) {
        long nTime = System.currentTimeMillis();
        //200ms内的重复调用直接忽略
        if (nTime - mCurTimestamp < 200) {
            return;
        }
        mCurTimestamp = nTime;
        if (!isJSMethod(method) || !isAdded() || mWebView == null) {
            return;
        }
        // WebView calls must run on the UI thread, so the load is posted there and callers on any
        // thread can use this method.
        BackgroundExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCLogUtil.i("run js method = " + method);
                mWebView.loadUrl(method);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // With interception on, the key is always consumed. Offline: a visible error view finishes
        // the activity, otherwise the offline error is shown. Online: a visible error view
        // finishes the activity, otherwise the page's back() is called. With interception off,
        // false leaves the back press to the caller.
        if (mInterruptBackPress) {
            if (!NetInfoHelper.isConnectNet(BaseApp.mContext)) {
                if (mNetStatusErrorView.getVisibility() == View.VISIBLE) {
                    onFinish();
                } else {
                    mNetStatusErrorView.endLoading(false, 3);
                    mContentView.setVisibility(View.GONE);
                }
            } else {
                if (mNetStatusErrorView.getVisibility() == View.VISIBLE) {
                    onFinish();
                } else {
                    runJSMethod(KEY_JS_BACK_PRESS);
                }
            }
            return true;
        } else {
            return false;
        }
    }


    public void onFinish() {
        Activity activity = getActivity();
        if (null != activity) {
            activity.finish();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Sets the activity title from the argument; this callback only runs because initData
        // called setHasOptionsMenu.
        if (isAdded() && !TextUtils.isEmpty(mTitle)) {
            getActivity().setTitle(mTitle);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        // Cancels requests tagged with this fragment's hashCode, the tag initData passes to
        // requestUrl.
        RequestManager.getRequestProtocol().cancle(hashCode());
        if (null != mWebView) {
            // The SMS unregistration is keyed by the WebView's hashCode, so it runs while the
            // WebView still exists.
            DeviceStatusDispatcher.getInstance(mWebView.getContext()).unRegitserSms(mWebView.hashCode());
            ViewParent parent = mWebView.getParent();
            // The WebView is removed from its parent before destroy and set to null after, so
            // later callbacks see null and return early.
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        if (null != mNetStatusErrorView) {
            mNetStatusErrorView.onDestroy();
        }
        // Drops pending handler work, such as the delayed content reveal from customPageFinished,
        // so it cannot run after teardown.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            // After rendering resumes, the page's resume() is called, subject to the 200 ms filter
            // in runJSMethod.
            mWebView.onResume();//会恢复webview的渲染状态
            mWebView.requestFocus();
            runJSMethod(KEY_JS_PAGE_RESUME);
        }
    }
}
