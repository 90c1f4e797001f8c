/*
 * Hosts a web page inside a dialog fragment and switches between the page container and an
 * error/loading view as loading goes on. The URL, title and height come from the arguments bundle.
 * onCreateView calls initView and then initData; that order is required because initData uses the
 * views that initView looks up and may start loading at once. The WebViewClient forwards its page
 * events to overridable custom* hooks, so subclasses can change visibility handling without
 * replacing the client. Back-key handling is turned on by the interruptbackkey query parameter or
 * by setKeyInteruptBackKey.
 */
package com.platform.oms.webplus;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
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
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.platform.oms.oauth.R;
import com.platform.oms.utils.OMSUtils;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;

import java.util.Locale;

public class FragmentWebLoadingDialogBase extends DialogFragment implements IFragmentBackHandler {
    /**
     * Bundle keys read by initData; the height value becomes the error view's layout height at
     * every page start.
     */
    public static String WEB_VIEW_INIT_URL = "web_view_init_url";
    public static String WEB_VIEW_DEFAULT_TITLE = "web_view_default_title";
    public static String WEB_VIEW_DEFAULT_HEIGHT = "web_view_default_height";
    protected TimeoutCheckWebView mWebView;
    protected WebErrorView mWebErrorView;
    /**
     * Read with Bundle.getInt, so it is 0 when the argument is absent.
     */
    protected int mHeight;
    /**
     * When true, onBackPressed consumes the back key instead of letting the activity handle it.
     */
    private boolean mInterruptBackPress = false;
    protected String mCountry;
    protected String mLanguage;
    protected RelativeLayout mDialogLayout;
    private LinearLayout mContentView;
    protected AuthColorLoadingView mLoadingView;
    protected String mTitle;
    /**
     * Holds the fragment only weakly and handles no messages; it is used just to post delayed
     * runnables, which onDestroy clears.
     */
    protected WeakHandler<FragmentWebLoadingDialogBase> mFragmentHandler = new WeakHandler<FragmentWebLoadingDialogBase>(this) {
        @Override
        protected void handleMessage(Message msg, FragmentWebLoadingDialogBase realOwner) {

        }
    };
    private static final String KEY_INTERUPT_BACK_KEY = "interruptbackkey";

    /**
     * Loaded as a URL, this calls the page's back() function only when the page defines one.
     */
    private static final String KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}";

    /**
     * Time of the last accepted runJSMethod call, used for the 200 ms throttle; it starts at 0, so
     * the first call always passes.
     */
    private long mCurTimestamp;


    /**
     * 是否拦截物理返回键，默认是false
     */
    private void initInterruptBackPress(String url) {
        // An exception while parsing leaves the flag unchanged; for example
        // "...?interruptbackkey=TRUE" sets it true, and any other value or a missing key sets it
        // false.
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                String value = sanitizer.getValue(KEY_INTERUPT_BACK_KEY);
                mInterruptBackPress = "true".equalsIgnoreCase(value);
            } catch (Exception e) {
            }
        }
    }

    public FragmentWebLoadingDialogBase() {
        // Required empty public constructor
    }

    public static FragmentWebLoadingDialogBase newInstance() {
        FragmentWebLoadingDialogBase fragment = new FragmentWebLoadingDialogBase();
        return fragment;
    }


    /* *
     *	WebView onPageFinished,onPageStart,onReceivedError监听
     */
    protected WebViewClient mWebClient = new WebViewClient() {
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
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            customReceivedError(view, errorCode);
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // reject pages with invalid certificates
            handler.cancel();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation is reloaded into the same WebView through the hook; returning true
            // tells WebView that the app has handled it.
            customShouldOverrideUrlLoading(view, url);
            return true;
        }
    };

    protected void customPageFinished(WebView view, String url) {
        // Waits 50 ms and then ends loading as a success and shows the page, unless the error
        // view's finish tag is already set.
        if (!mWebErrorView.getFinishTag()) {
            mFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mWebErrorView.endLoading(true);
                    mContentView.setVisibility(View.VISIBLE);
                }
            }, 50);
        }
    }

    protected void customPageStart() {
        ViewGroup.LayoutParams lp = mWebErrorView.getLayoutParams();
        // Sizes the error/loading view to the argument height while the page container is hidden,
        // so the dialog keeps its height during loading.
        lp.height = mHeight;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWebErrorView.setLayoutParams(lp);
        mContentView.setVisibility(View.GONE);
    }

    protected void customReceivedError(WebView view, int errorCode) {
        // Guarded because onDestroy sets mWebView to null.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebErrorView.endLoading(false);
            mContentView.setVisibility(View.GONE);
        }
    }

    protected void customShouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
    }

    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
    }

    /**
     * 提供给子类，拿webview，做一些操作
     *
     * @return mWebView
     */
    public WebView getWebView() {
        return mWebView;
    }

    public WebViewClient getWebViewClient() {
        return mWebClient;
    }

    protected void initData() {
        final String url = getArguments().getString(WEB_VIEW_INIT_URL, "");
        mTitle = getArguments().getString(WEB_VIEW_DEFAULT_TITLE);
        mHeight = getArguments().getInt(WEB_VIEW_DEFAULT_HEIGHT);
        // Needed so that onCreateOptionsMenu runs and can set the activity title.
        setHasOptionsMenu(true);


        initInterruptBackPress(url);
        // Tapping the error view retries the same initial URL.
        mWebErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUrl(url, FragmentWebLoadingDialogBase.this.hashCode());
            }
        });
        boolean connectNet = OMSUtils.isConnectNet(mWebErrorView.getContext());
        Locale locale = Locale.getDefault();
        mCountry = locale.getCountry();
        // For example, with Locale en_US mCountry is "US" and mLanguage is "en/" followed by the
        // device language tag.
        mLanguage = locale.getLanguage() + "/" + UCDeviceInfoUtil.getLanguageTag();
        // When offline, shows the error state at once and does not try to load.
        if (!connectNet) {
            mWebErrorView.endLoading(false);
            mContentView.setVisibility(View.GONE);
        } else {
            requestUrl(url, hashCode());

        }

    }

    protected void initView(View rootView) {
        mLoadingView = (AuthColorLoadingView) rootView.findViewById(R.id.loading);
        mDialogLayout = (RelativeLayout) rootView.findViewById(R.id.dialog_layout);
        mContentView = (LinearLayout) rootView.findViewById(R.id.wv_container);

        mWebErrorView = (WebErrorView) rootView.findViewById(R.id.web_error_view);
        mWebErrorView.setBackgroundResource(R.drawable.auth_dialog_corner_bg_shape);
        // The WebView is created in code with the activity as its context and added to the
        // container, which onDestroy later detaches it from.
        mWebView = new TimeoutCheckWebView(getActivity());
        mWebView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mContentView.addView(mWebView);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setFadingEdgeLength(0);
        mWebView.getSettings().setSupportZoom(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.setWebViewClient(getWebViewClient());
        mWebView.setWebChromeClient(getWebChromeClient());

        WebSettings settings = mWebView.getSettings();
        // Uses hardware layers from KITKAT on and software layers below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setLoadsImagesAutomatically(true);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(true);
        // Appends " usercenter/" and the app's version name to the default user agent.
        settings.setUserAgentString(settings.getUserAgentString() + " usercenter/"
                + ApkInfoHelper.getVersionName(mWebView.getContext(), mWebView.getContext().getPackageName()));
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);

        // Stores web databases in the app-private "database" directory.
        settings.setDatabasePath(mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());

        // Consumes every long click, so WebView's default long-press behaviour never runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Both stay hidden until a page finishes loading or showWebViewContent is called.
        mContentView.setVisibility(View.INVISIBLE);
        mDialogLayout.setVisibility(View.INVISIBLE);
    }


    protected boolean isJSMethod(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("javascript:");
    }


    protected boolean isLoadInCurPage(String curPageUrl) {
        // A plain substring test on the whole URL, so the flag is matched anywhere in it, not only
        // in the query.
        return !TextUtils.isEmpty(curPageUrl) && curPageUrl.contains("LoadInCurrentPage=true");
    }


    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public boolean onBackPressed() {
        // If interception is off, returns false so the activity handles back. If it is on, a
        // visible error view finishes the activity; otherwise an offline device shows the error
        // view and an online one runs the page's JS back. In every intercepted case it returns
        // true.
        if (mInterruptBackPress) {
            if (!OMSUtils.isConnectNet(mWebErrorView.getContext())) {
                if (mWebErrorView.getVisibility() == View.VISIBLE) {
                    onFinish();
                } else {
                    mWebErrorView.endLoading(false);
                    mContentView.setVisibility(View.GONE);
                }
            } else {
                if (mWebErrorView.getVisibility() == View.VISIBLE) {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.UCCaptchaDialogStyle);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // isAdded guards getActivity, which returns null once the fragment is detached.
        if (isAdded() && !TextUtils.isEmpty(mTitle)) {
            getActivity().setTitle(mTitle);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.oms_activity_none_ref_dialog_webview, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (mWebView != null) {
            // Detaches the WebView from its container before destroy and nulls the field, so later
            // lifecycle calls skip it.
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.destroy();
            mWebView = null;
        }

        // Drops pending delayed runnables, such as the one from customPageFinished, so they do not
        // touch views after destruction.
        mFragmentHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    public void onFinish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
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
            mWebView.onResume();
            mWebView.requestFocus();
        }
    }


    protected void requestUrl(String url, int hashCode) {
        // When a subclass asks for preloading, it runs preLoad and shows the loading state;
        // otherwise TimeoutCheckWebView loads the URL with the given hash code and this fragment's
        // client.
        if (isNeedPreLoad()) {
            preLoad();
            customPageStart();
        } else {
            mWebView.checkAndLoadUrl(url, hashCode, mWebClient);
        }
    }

    public void runJSMethod(String methodName) {
        long curTimestamp = System.currentTimeMillis();
        // ignore calls repeated within 200 ms
        if (curTimestamp - mCurTimestamp < 200) {
            return;
        }
        mCurTimestamp = curTimestamp;
        // Runs only "javascript:" URLs, and only while the fragment is attached and the WebView
        // still exists.
        if (isJSMethod(methodName) && isAdded() && mWebView != null) {
            UCLogUtil.e("run js method = " + methodName);
            mWebView.loadUrl(methodName);
        }
    }

    public void setKeyInteruptBackKey(boolean keyInteruptBackKey) {
        // Overrides the value taken from the URL query.
        mInterruptBackPress = keyInteruptBackKey;
    }


    protected void showWebViewContent() {
        // Reveals the dialog layout that initView left invisible and hides the spinner.
        mLoadingView.setVisibility(View.GONE);
        mDialogLayout.setVisibility(View.VISIBLE);
    }

    public boolean isNeedPreLoad() {
        // Defaults to false; subclasses override this together with preLoad to skip the direct URL
        // load.
        return false;
    }

    public void preLoad() {

    }
}
