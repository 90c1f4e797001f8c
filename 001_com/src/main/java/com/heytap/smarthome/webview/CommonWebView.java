/*
 * WebView subclass that applies a fixed settings profile, loads only URLs that WebSecurityUtil
 * accepts as security domains, and writes account and device data as cookies for those domains.
 * init must run first: it installs CommonWebChromeClient, CommonWebViewClient and the settings.
 * syncCookie fetches the account token, then flushCookie clears existing cookies and writes the
 * values built by getExtraHeaders, each as a key=value cookie on the page host. onBackPressed
 * walks the back history to skip entries with the current URL.
 */
package com.heytap.smarthome.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.heytap.smarthome.async.application.rxjava.AsyncWorkScheduleRxImpl;
import com.heytap.smarthome.async.application.rxjava.bo.callback.AsyncMainCallbackRx;
import com.heytap.smarthome.async.application.rxjava.bo.work.AsyncIOWorkRx;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.ResultUtil;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.util.WebSecurityUtil;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.HashMap;
import java.util.Map;

public class CommonWebView extends WebView {

    private static final String TAG = "CommonWebView";

    //webview中header头部的key-value

    private static final String HEADER_KEY_SCREEN_DENSITY = "pixelRatio";
    /**
     * These keys are written as cookie names by flushCookie; all values are strings.
     */
    private static final String HEADER_KEY_SCREEN_WIDTH_DP = "pixelWidth";
    private static final String HEADER_KEY_SCREEN_HEIGHT_DP = "pixelHeight";
    private static final String HEADER_KEY_STATUS_BAR_HEIGHT = "statusBarHeight";
    private static final String HEADER_KEY_NIGHT_MODE = "nightMode";
    private static final String HEADER_KEY_NIGHT_MODE_LEVEL = "nightModeLevel";
    private static final String HEADER_KEY_FEATURE_FOR_FRONT = "featureFront";
    /**
     * getExtraHeaders writes ENHANCE in night mode and LIGHT otherwise.
     */
    private static final String HEADER_VALUE_NIGHT_MODE_LIGHT = "0";
    private static final String HEADER_VALUE_NIGHT_MODE_ENHANCE = "1";
    private static final String HEADER_VALUE_NIGHT_MODE_MODERATE = "2";
    private static final String HEADER_VALUE_NIGHT_MODE_SOFT = "3";

    /**
     * Back navigation refuses to land on the oldest history entry when its URL contains this
     * string.
     */
    private static final String ACCOUNT_ID_SCHEME = "id.oppo.com";

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs off the main thread when syncCookie is called on it; accountTokenEntity must be
     * non-null because its token is read directly.
     */
    private void flushCookie(AccountTokenEntity accountTokenEntity, String host, String url) {
        //设置url前检查host，不为空才添加
        if (!TextUtils.isEmpty(host)) {
            //webview没有readcookie，判断cookie中有无重复插入cookie
            if (!TextUtils.isEmpty(CookieManager.getInstance().getCookie(url)) || !TextUtils
                    .isEmpty(CookieManager.getInstance().getCookie(host))) {
                // If either the page URL or its host already has cookies, every cookie in the
                // store is removed, not just those for this host.
                CookieManager.getInstance().removeAllCookies(null);
                CookieManager.getInstance().flush();
            }
            // Each header becomes its own cookie: for example key nightMode with value 1 is
            // written as the string nightMode=1 for host.
            Map<String, String> extraHeaders =
                    getExtraHeaders(accountTokenEntity .getToken());
            // Referer is added as a cookie too, holding the bare host rather than a full URL.
            extraHeaders.put("Referer", host);
            for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                CookieManager.getInstance().setCookie(host, entry.getKey() + "=" + entry.getValue());
            }
            // Flushing persists the new cookies so later requests to the host carry them.
            CookieManager.getInstance().flush();
        }
    }

    /**
     * 同步Cookie
     *
     * @param url
     * @param handler
     */
    public void syncCookie(String url, final CompletionHandler handler) {
        // Non-security domains get no cookies; the handler, if any, receives a failed result
        // instead.
        if (WebSecurityUtil.getInstance().isSecurityDomain(url)) {

            //未同意隐私协议时不同步cookie
            if (!PrefUtil.getPermissionCTA(AppUtil.getAppContext())) {
                // Before privacy consent the handler still receives success, but no cookie is
                // written.
                if (handler != null) {
                    handler.complete(ResultUtil.getInstance().getAsynSuccessResult("ok"));
                }
                return;
            }
            final String host = Uri.parse(url).getHost();

            CookieManager.getInstance().setAcceptCookie(true);
            //添加同步cookies
            AccountManager.getInstance()
                    .getUCToken(new IAccountTokenListener() {
                        @Override
                        public void onTokenStatus(final AccountTokenEntity accountTokenEntity) {
                            LogUtil.d(TAG, "loadUrl add extraHeaders");

                            // On the main thread the cookie work moves to an IO task and the
                            // handler completes back on the main thread after it; on any other
                            // thread the callback does the work and completes the handler
                            // directly.
                            if (isMainThread()) {
                                new AsyncWorkScheduleRxImpl(null).startWork(
                                        new AsyncIOWorkRx<Object>() {
                                            @Override
                                            public Object runWork() {
                                                flushCookie(accountTokenEntity, host, url);
                                                return "";
                                            }
                                        }, new AsyncMainCallbackRx<Object>() {
                                            @Override
                                            public void onCall(Object obj) {
                                                if (handler != null) {
                                                    handler.complete(ResultUtil.getInstance()
                                                            .getAsynSuccessResult("ok"));
                                                }
                                            }
                                        });
                            } else {
                                flushCookie(accountTokenEntity, host, url);
                                if (handler != null) {
                                    handler.complete(ResultUtil.getInstance()
                                            .getAsynSuccessResult("ok"));
                                }
                            }
                        }
                    });
        } else if (handler != null) {
            handler.complete(ResultUtil.getInstance().getAsynFailedResult(
                    "setDomainCookies error is not SecurityDomain"));
        }
    }



    /**
     * Starts from the common front-end header map for the token and adds display data: status bar
     * height and screen width and height converted from pixels to dp, density, night mode flag and
     * level, and the featureFront preference. The whole map is logged as JSON.
     */
    private HashMap<String, String> getExtraHeaders(String token) {
        HashMap<String, String> extraHeadersCommon =
                NetHeaderUtil.getHeaderForFront(token);
        //featureFront
        extraHeadersCommon.put(HEADER_KEY_FEATURE_FOR_FRONT, PrefUtil.getWebviewHeaderUserAgentFeature());
        //status bar height
        extraHeadersCommon.put(HEADER_KEY_STATUS_BAR_HEIGHT,
                String.valueOf(UIUtil.px2dip(getContext(), UIUtil.getStatusBarHeight(getContext()))));
        //Night Mode
        extraHeadersCommon.put(HEADER_KEY_NIGHT_MODE,
                String.valueOf(UIUtil.isNightMode(getContext()) ? HEADER_VALUE_NIGHT_MODE_ENHANCE
                        : HEADER_VALUE_NIGHT_MODE_LIGHT));
        //Night Mode Level
        extraHeadersCommon.put(HEADER_KEY_NIGHT_MODE_LEVEL,
                String.valueOf(UIUtil.getNightModeLevel(getContext())));
        //device pixel ratio
        extraHeadersCommon.put(HEADER_KEY_SCREEN_DENSITY,
                String.valueOf(UIUtil.getDensity(getContext())));
        //screen width and height
        extraHeadersCommon.put(HEADER_KEY_SCREEN_WIDTH_DP,
                String.valueOf(UIUtil.px2dip(getContext(), UIUtil.getScreenWidth(getContext()))));
        extraHeadersCommon.put(HEADER_KEY_SCREEN_HEIGHT_DP,
                String.valueOf(UIUtil.px2dip(getContext(), UIUtil.getScreenHeight(getContext()))));
        LogUtil.d(TAG, "getExtraHeaders extraHeaders:" + new Gson().toJson(extraHeadersCommon));
        return extraHeadersCommon;
    }

    /**
     * Applies one profile: JavaScript and DOM storage on, file and content access off, wide
     * viewport with overview mode, default cache, UTF-8 text, and cookies accepted including
     * third-party and file-scheme ones.
     */
    private void initWebViewSettings(WebSettings webSettings, boolean isCanZoom) {

        //web settings
        String defaultWebPageCacheDir = "/data/data/" + getContext().getPackageName()
                + "/app_webview";
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        // 设置此属性，可任意比例缩放。
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //======for security check===========
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        //=========set user-agent==========
        String newUserAgent = webSettings.getUserAgentString();
        // The app version is appended to the default agent, so a version name 2.1.0 yields the
        // original string followed by SmartHome/2.1.0, which pages can use to detect this app.
        newUserAgent += " SmartHome/" + AppUtil
                .getAppVersionName(getContext());
        webSettings.setUserAgentString(newUserAgent);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setSavePassword(false);
        // Third-party cookie acceptance is per WebView instance, so it is set on this view.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        //正常页面中不会出现http和https混合的内容，这里强制设置为0
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The database path points into the app's private data directory, built from the package
        // name.
        webSettings.setDatabasePath(defaultWebPageCacheDir);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDefaultTextEncodingName("utf-8");//set default encoding is UTF-8

        // Text zoom is pinned at 100 percent so page text size does not follow the system font
        // scale.
        webSettings.setTextZoom(100);

        // isCanZoom only toggles zoom support; built-in zoom controls are switched on above in
        // either case.
        if (isCanZoom) {
            webSettings.setSupportZoom(true);
        } else {
            webSettings.setSupportZoom(false);
        }

        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.setAcceptFileSchemeCookies(true);


    }

    /**
     * Must be called before loading, since it installs the default clients and settings; callers
     * wanting other clients set them after this, as each set replaces the previous one.
     */
    public void init(boolean isCanZoom) {

        this.setWebChromeClient(new CommonWebChromeClient(getContext()));
        this.setWebViewClient(new CommonWebViewClient(getContext()));

        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        WebSettings webSettings = this.getSettings();

        initWebViewSettings(webSettings, isCanZoom);

        //force disable dark
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Android Q and later this keeps the system from darkening page content
            // automatically.
            this.setForceDarkAllowed(false);
        }

        //web contents debugging only in debuggable builds
        WebView.setWebContentsDebuggingEnabled(LogUtil.isDebuggable());
    }

    private boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Empty URLs and URLs outside the security domains are ignored without any callback or error.
     */
    public void loadURL(String url) {
        LogUtil.d(TAG, "loadUrl  url:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (WebSecurityUtil.getInstance().isSecurityDomain(url)) {
            this.loadUrl(url);
            // Lets the analytics SDK's JS bridge hook the same load right after it starts.
            JSHookAop.loadUrl(this, url);
        }
    }

    /**
     * on back button press, caller can override
     *
     * @return true if has already handled, else need to call super()
     */
    public boolean onBackPressed() {
        // Returns true only when it navigated back itself; false leaves the back press to the
        // caller.
        LogUtil.d(TAG, "onBackPressed,canGoBack()=" + canGoBack());
        if (canGoBack()) {
            final WebBackForwardList backForwardList = copyBackForwardList();
            // Example: history A, B, B with current index 2 and URL B; backPos 1 matches B and is
            // skipped, backPos 0 gives A with goBackNum -2, so the view jumps two steps back to A.
            if (null != backForwardList && backForwardList.getSize() > 0) {
                if (LogUtil.isDebuggable()) {
                    for (int i = 0; i < backForwardList.getSize(); i++) {
                        LogUtil.v(TAG,
                                "onBackPressed backlist URL=" + backForwardList.getItemAtIndex(i)
                                        .getUrl());
                    }
                }
                //get current url
                String url = backForwardList.getItemAtIndex(backForwardList.getCurrentIndex()).getUrl();
                // With a single entry there is nothing to skip back to, so the method falls
                // through to false.
                if (backForwardList.getSize() > 1) {
                    //skip entries with the same url as the current page
                    for (int backPos = backForwardList.getCurrentIndex() - 1, goBackNum = -1;
                         backPos >= 0;
                         backPos--, goBackNum--) {
                        String matchUrl = backForwardList.getItemAtIndex(backPos).getUrl();
                        // Only the nearest earlier entry with a different URL is considered.
                        if (!matchUrl.equals(url)) {
                            // If that entry is the first in history and contains
                            // ACCOUNT_ID_SCHEME, nothing is navigated and false is returned.
                            if (backPos == 0 && matchUrl.contains(ACCOUNT_ID_SCHEME)) {
                                //never jump there
                                return false;
                            }
                            goBackOrForward(goBackNum);
                            return true;
                        }
                    }
                }
            }
        }
        // Also reached when every earlier entry has the current URL.
        return false;
    }

    /**
     * a method for retry operations
     *
     * @param url
     */
    public void retryLoad(String url) {
        // Same checks as loadURL; non-security domains are ignored.
        LogUtil.d(TAG, "loadUrl  url:" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (WebSecurityUtil.getInstance().isSecurityDomain(url)) {
            this.loadUrl(url);
            JSHookAop.loadUrl(this, url);
            // After loading, a forced reload is also run in the page's JavaScript.
            this.evaluateJavascript("window.location.reload(true)", null);
        }
    }



}
