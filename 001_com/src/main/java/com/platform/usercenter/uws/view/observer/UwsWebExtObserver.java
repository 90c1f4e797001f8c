/*
 * Sets up the web view of a UwsWebExtFragment and then switches its force-dark mode on and off.
 * The constructor registers the observer with the fragment's lifecycle. It then runs init, which
 * applies a fixed set of WebSettings and cookie rules, keeps the settings object in mWebSettings,
 * and starts the theme with force dark off. Later, initDarkMode reads the isHTSystemDarkMode query
 * parameter of a URL and turns force dark on or off to match. onDestroyWebView takes the view
 * down. setForkDark and onDestroyWebView change settings only after setWebViewSettings has filled
 * mWebSettings.
 */
package com.platform.usercenter.uws.view.observer;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.UwsWebExtFragment;

public class UwsWebExtObserver extends UwsBaseObserver {

    public static final String KEY_IS_DARK_MODE_KEY = "isHTSystemDarkMode";
    /**
     * Set in the constructor before init runs; init and setWebViewSettings read it, so it must not
     * be null by then.
     */
    private UwsWebExtFragment mFragment;
    /**
     * Stays null until setWebViewSettings gets a non-null view; setForkDark and onDestroyWebView
     * skip their settings steps while it is null.
     */
    public WebSettings mWebSettings;

    public UwsWebExtObserver(UwsWebExtFragment fragment) {
        super();
        fragment.addLifecycleObserver(this);
        this.mFragment = fragment;
        // Runs after mFragment is assigned, because init returns early when mFragment is null.
        init();
    }

    public void init() {
        if (mFragment == null) {
            return;
        }
        // Settings go first so that mWebSettings exists when initTheme reaches setForkDark;
        // otherwise the force-dark reset would be skipped.
        setWebViewSettings(mFragment.mWebView);
        initTheme(mFragment.mWebView);

    }

    /**
     * Returns the parsed flag and applies it on Q and later; older versions only get the return
     * value. The match ignores case, so isHTSystemDarkMode=TRUE gives true. A missing parameter
     * gives null, which equalsIgnoreCase turns into false. An empty URL or any parse exception
     * returns false and leaves the view as it was.
     */
    public boolean initDarkMode(UwsCheckWebView webView, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
                boolean darkMode = "true".equalsIgnoreCase(urlQuerySanitizer.getValue(KEY_IS_DARK_MODE_KEY));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setForkDark(webView, darkMode);
                }
                return darkMode;
            } catch (Exception e) {
            }
        }
        return false;
    }

    public void initTheme(UwsCheckWebView webView) {
        // Always starts with the light theme and force dark off; only initDarkMode can turn it on
        // later.
        H5ThemeHelper.initTheme(webView, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForkDark(webView, false);
        }
    }

    /**
     * Detaches the view from its parent, stops the load, turns off JavaScript, clears history and
     * child views, and calls destroy last, since the view must not be used after destroy.
     */
    public void onDestroyWebView(UwsCheckWebView webView) {
        if (null != webView) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            if (mWebSettings != null) {
                mWebSettings.setJavaScriptEnabled(false);
            }
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
    }


    /**
     * On Q and later, the background is made transparent whenever the fragment is set, even when
     * force dark is being turned off. true maps to FORCE_DARK_AUTO and false to FORCE_DARK_OFF.
     */
    public void setForkDark(UwsCheckWebView webView, boolean enble) {
        if (Version.hasQ() && webView != null) {
            if (mFragment != null) {
                webView.setBackgroundColor(ContextCompat.getColor(mFragment.getActivity(), android.R.color.transparent));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (mWebSettings != null) {
                    webView.setForceDarkAllowed(enble);
                    mWebSettings.setForceDark(enble ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
                }
            }
        }
    }


    /**
     * A null view returns at once and keeps any earlier mWebSettings. The database path comes from
     * mFragment.getContext(), so the fragment must have a context when this runs.
     */
    public void setWebViewSettings(UwsCheckWebView webView) {
        if (null == webView) {
            return;
        }
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSaveFormData(true);// 保存表单数据
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setLoadWithOverviewMode(true);
        //默认缩放比例为中等
        mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        //禁用缩放功能
        mWebSettings.setSupportZoom(false);
        // Blocks page access to the file system and to content providers.
        mWebSettings.setAllowFileAccess(false);
        mWebSettings.setAllowContentAccess(false);
        // 启用 DOM 存储
        mWebSettings.setDomStorageEnabled(true);
        // 启用数据库并设置数据库路径
        mWebSettings.setDatabaseEnabled(true);
        // getDir creates the private "database" directory if it does not exist yet.
        String dir = mFragment.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        mWebSettings.setDatabasePath(dir);
        // Pages loaded from file URLs get no access to other file URLs or to other origins.
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        // 取消滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Cookies are accepted for the whole app; third-party cookies are allowed only for this
        // view, and only on L and later.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Version.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

    }

}
