/*
 * Shows a web page inside a dialog fragment and switches a container between loading, content and
 * error states. onCreateView inflates the layout, initView builds a TimeoutCheckWebView in code
 * and inserts it into the container, and initData reads the fragment arguments and either shows
 * the error view at once (offline) or calls requestUrl. The shared WebViewClient sends page start,
 * finish and error callbacks to protected custom* hooks that subclasses can override. Back presses
 * can be intercepted based on a URL query parameter and forwarded to the page's back() script,
 * with a rate limit on script calls.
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
import android.view.Gravity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.platform.oms.oauth.R;
import com.platform.oms.ui.widget.AuthColorLoadingView;
import com.platform.oms.ui.widget.TimeoutCheckWebView;
import com.platform.oms.ui.widget.WebErrorView;
import com.platform.oms.utils.OMSUtils;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Locale;

public class FragmentWebLoadingDialogBase extends DialogFragment implements IFragmentBackHandler {

    private static final String TAG = FragmentWebLoadingDialogBase.class.getSimpleName();

    /**
     * Argument keys read by initData; a missing URL becomes "", a missing title null and a missing
     * height 0.
     */
    public static String WEB_VIEW_INIT_URL = "web_view_init_url";
    public static String WEB_VIEW_DEFAULT_TITLE = "web_view_default_title";
    public static String WEB_VIEW_DEFAULT_HEIGHT = "web_view_default_height";

    /**
     * Query parameter of the initial URL; only the value "true", in any case, turns on back-press
     * interception.
     */
    private static final String KEY_INTERUPT_BACK_KEY = "interruptbackkey";
    /**
     * Calls the page's back() function only when the page defines window.back, so pages without it
     * ignore the back key.
     */
    private static final String KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}";

    /**
     * h5 js 方法调用的差值时间，200ms以内视为调用过于频繁
     */
    private static final long H5_JS_METHOD_RUN_THRESHOLD = 200;
    /**
     * Time of the last accepted runJSMethod call; it starts at 0, so the first call always passes.
     */
    private long mCurTimestamp;
    protected String mCountry;
    protected String mLanguage;
    protected String mTitle;
    /**
     * Applied to the error view's height on every page start so the dialog keeps its size while
     * loading.
     */
    protected int mHeight;
    protected RelativeLayout mDialogLayout;

    protected TimeoutCheckWebView mWebView;

    /**
     * state views
     */
    private FrameLayout mContentView;
    protected WebErrorView mWebErrorView;
    protected AuthColorLoadingView mLoadingView;
    private boolean mInterruptBackPress = false;

    /**
     * handleMessage is empty; onDestroy still clears this handler's queue.
     */
    @SuppressLint("HandlerLeak")
    protected WeakHandler<FragmentWebLoadingDialogBase> mFragmentHandler = new WeakHandler<FragmentWebLoadingDialogBase>(this) {
        @Override
        protected void handleMessage(Message msg, FragmentWebLoadingDialogBase reference) {
        }
    };

    /**
     * One client instance serves both setWebViewClient and checkAndLoadUrl, so both paths reach
     * the same custom* hooks.
     */
    protected WebViewClient mWebClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            customPageFinished(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            customPageStart();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            customReceivedError(view, errorCode);
        }

        // Does not call super; it stops the load and shows the error state the same way
        // customReceivedError does.
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            UCLogUtil.d(TAG, "onReceivedSslError");
            mWebView.stopLoading();
            mWebErrorView.endLoading(false);
            mContentView.setVisibility(View.GONE);
        }

        // Always returns true, so every navigation goes through customShouldOverrideUrlLoading
        // rather than the WebView's default handling.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            customShouldOverrideUrlLoading(view, url);
            return true;
        }
    };

    /**
     * An absent parameter makes getValue return null and the flag false; a parse exception is
     * printed and leaves the flag unchanged, as does an empty URL.
     */
    private void initInterruptBackPress(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
                mInterruptBackPress = "true".equalsIgnoreCase(urlQuerySanitizer.getValue(KEY_INTERUPT_BACK_KEY));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static FragmentWebLoadingDialogBase newInstance() {
        return new FragmentWebLoadingDialogBase();
    }

    public void preLoad() {

    }

    /**
     * Reveals the content only while the error view's finish tag is false.
     */
    protected void customPageFinished(WebView webView, String s) {
        UCLogUtil.d(TAG, "customPageFinished");
        if (!mWebErrorView.getFinishTag()) {
            mWebErrorView.endLoading(true);
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    protected void customPageStart() {
        UCLogUtil.d(TAG, "customPageStart");
        ViewGroup.LayoutParams params = mWebErrorView.getLayoutParams();
        params.height = mHeight;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mWebErrorView.setLayoutParams(params);
        // INVISIBLE rather than GONE keeps the WebView in the layout so the page can lay out while
        // the error view covers the loading phase.
        mContentView.setVisibility(View.INVISIBLE);
    }

    /**
     * The null check skips errors arriving after onDestroy has set mWebView to null.
     */
    protected void customReceivedError(WebView webView, int i) {
        UCLogUtil.d(TAG, "customReceivedError");
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebErrorView.endLoading(false);
            mContentView.setVisibility(View.GONE);
        }
    }

    /**
     * The default reloads the link in the same WebView.
     */
    protected void customShouldOverrideUrlLoading(WebView view, String url) {
        UCLogUtil.d(TAG, "customShouldOverrideUrlLoading");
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

    
    public WebView getWebView() {
        return mWebView;
    }

    
    public WebViewClient getWebViewClient() {
        return mWebClient;
    }

    /**
     * Must run after initView, because it uses mWebErrorView and mContentView; a null bundle is
     * replaced so the reads below fall back to their defaults.
     */
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        String url = bundle.getString(WEB_VIEW_INIT_URL, "");
        mTitle = bundle.getString(WEB_VIEW_DEFAULT_TITLE);
        mHeight = bundle.getInt(WEB_VIEW_DEFAULT_HEIGHT);
        setHasOptionsMenu(true);
        initInterruptBackPress(url);
        // Tapping the error view retries the same initial URL with this fragment's hashCode.
        mWebErrorView.setOnClickListener((View v) -> {
            requestUrl(url, hashCode());
        });
        boolean isConnectNet = OMSUtils.isConnectNet(mWebErrorView.getContext());
        mCountry = Locale.getDefault().getCountry();
        mLanguage = Locale.getDefault().getLanguage() + "/" + UCDeviceInfoUtil.getLanguageTag();

        if (!isConnectNet) {
            mWebErrorView.endLoading(false);
            mContentView.setVisibility(View.GONE);
        } else {
            requestUrl(url, hashCode());
        }
    }

    protected void initView(View view) {
        mLoadingView = (AuthColorLoadingView) view.findViewById(R.id.loading);
        mDialogLayout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
        mContentView = view.findViewById(R.id.wv_container);
        mWebErrorView = view.findViewById(R.id.web_error_view);
        mWebErrorView.setBackgroundResource(R.drawable.auth_dialog_corner_bg_shape);

        // Created in code with a centered WRAP_CONTENT height, so the page's content height drives
        // the container's height.
        mWebView = new TimeoutCheckWebView(getActivity());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        mWebView.setLayoutParams(params);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebViewClient(getWebViewClient());
        mWebView.setWebChromeClient(getWebChromeClient());
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Consumes long clicks so the WebView's default long-press handling never runs.
        mWebView.setOnLongClickListener(view1 -> true);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mContentView.addView(mWebView);

        WebSettings settings = mWebView.getSettings();
        //是否显示图片
        settings.setLoadsImagesAutomatically(true);
        //javascript交互
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(true);
        // Appends this library's suffix to the WebView's default agent string instead of replacing
        // it.
        settings.setUserAgentString(settings.getUserAgentString() + UserAgentString.getUserAgentString(requireActivity()));
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());
    }

    
    /**
     * runJSMethod uses this so that only "javascript:" URLs are ever loaded by it.
     */
    protected boolean isJSMethod(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("javascript:");
    }

    /**
     * A plain substring test, so the marker can sit anywhere in the URL.
     */
    protected boolean isLoadInCurPage(String url) {
        return !TextUtils.isEmpty(url) && url.contains("LoadInCurrentPage=true");
    }


    /**
     * Returns true to consume the key only when interception is on. Offline with the error view
     * shown, it finishes the activity; offline otherwise, it switches to the error state. Online
     * with the error view shown, it finishes; online otherwise, it asks the page to go back.
     */
    @Override
    public boolean onBackPressed() {
        if (mInterruptBackPress) {
            boolean isConnectNet = OMSUtils.isConnectNet(mWebErrorView.getContext());
            if (!isConnectNet) {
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
        // Removes the dialog's title bar and applies the captcha dialog style.
        setStyle(STYLE_NO_TITLE, R.style.UCCaptchaDialogStyle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Sets the host activity's title, not a dialog title, and only when a default title was
        // supplied.
        if (isAdded() && !TextUtils.isEmpty(mTitle)) {
            getActivity().setTitle(mTitle);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oms_activity_none_ref_dialog_webview, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent before destroy(), and the field is nulled so
        // later onPause, onResume and runJSMethod calls skip it.
        if (mWebView != null) {
            mWebView.removeAllViews();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        if (mDialogLayout != null) {
            mDialogLayout.clearAnimation();
        }
        mFragmentHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Finishes the whole host activity, not just this dialog, using the center-dialog exit
     * transition.
     */
    public void onFinish() {
        Activity mActivity = getActivity();
        if (null != mActivity) {
            mActivity.overridePendingTransition(R.anim.nx_center_dialog_enter,
                    R.anim.nx_center_dialog_exit);
            mActivity.finish();
        }
    }

    /**
     * False here, so requestUrl loads directly; a subclass returning true gets preLoad followed by
     * customPageStart instead.
     */
    public boolean isNeedPreLoad() {
        return false;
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

    /**
     * Loading goes through checkAndLoadUrl with mWebClient and the caller's hashcode.
     */
    protected void requestUrl(String url, int hashcode) {
        if (isNeedPreLoad()) {
            preLoad();
            customPageStart();
        } else {
            mWebView.checkAndLoadUrl(url, hashcode, mWebClient);
        }
    }

    
    /**
     * Calls within 200 ms of the last accepted one are dropped. For example, calls at 1000, 1150
     * and 1250 ms run at 1000 and 1250. The timestamp is stored before the URL and state checks,
     * so a rejected non-script URL still starts a new window.
     */
    public void runJSMethod(String url) {
        //阈值时间内不执行js
        long timeStamp = System.currentTimeMillis();
        if (timeStamp - mCurTimestamp < H5_JS_METHOD_RUN_THRESHOLD) {
            return;
        }
        mCurTimestamp = timeStamp;
        if (isJSMethod(url) && isAdded() && mWebView != null) {
            UCLogUtil.e("run js method = " + url);
            mWebView.loadUrl(url);
        }
    }

    /**
     * initData can overwrite this value later if the initial URL parses successfully, so set it
     * after onCreateView for it to stick.
     */
    public void setKeyInteruptBackKey(boolean interruptbackkey) {
        mInterruptBackPress = interruptbackkey;
    }

    /**
     * Hides the loading view and plays the enter animation on the dialog layout before making it
     * visible.
     */
    protected void showWebViewContent() {
        UCLogUtil.d(TAG, "showWebViewContent");
        mLoadingView.setVisibility(View.GONE);
        Animation enterAnim = AnimationUtils.loadAnimation(requireActivity(), R.anim.nx_center_dialog_enter);
        mDialogLayout.startAnimation(enterAnim);
        mDialogLayout.setVisibility(View.VISIBLE);
    }
}
