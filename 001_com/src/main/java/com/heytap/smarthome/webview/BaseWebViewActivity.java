/*
 * Hosts a full-screen WebView page whose URL, title, zoom and status-bar flags come from a
 * JumpBean parsed from the launching intent. onCreate parses the intent, builds the views and
 * starts loadUrl, which syncs cookies before it actually loads the page. BaseWebViewClient reports
 * each load back through a weak reference: the first resource of a load shows the loading view and
 * arms a 15-second timeout message on MyHandler, while page finish, SSL errors and network errors
 * cancel that timeout and switch between the loading, content, error and retry views. The flags
 * isWebViewIsLoading, isShowTimeoutView and mAgreeH5ClosePage are shared by the client, the
 * handler and these view-state methods.
 */
package com.heytap.smarthome.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StaticHandler;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.SystemBarUtil;
import com.heytap.smarthome.core.JumpDataFilter;
import com.heytap.smarthome.core.base.RetryQuest;
import com.heytap.smarthome.core.bean.JumpBean;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.ipc.halfcreen.HalfScreenDeviceFindActivity;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.bean.AsynResultBean;
import com.heytap.smarthome.jump.PlatformJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.ui.widget.ColumnsCountConstraintLinearLayout;
import com.heytap.smarthome.util.WebSecurityUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.ref.WeakReference;

public class BaseWebViewActivity extends BaseActivity {
    protected static final String TAG = "BaseWebViewActivity";

    public static final String APP_ASSETS_PREF = "https://appassets.android.cn/assets/";

    public static final int REQUEST_PERMISSIONS_CAMERA = 3;

    public static final int REQUEST_CODE_QRCODE = 101;

    public static final String BRIDGE_NAME = "_nativebridge";

    protected CommonWebView mWebView;
    /**
     * Built at field initialization with this activity as its context, so the client's cast to
     * BaseWebViewActivity holds; retryLoadH5 replaces it and onDestroy sets it to null.
     */
    protected CommonWebViewClient mWebViewClient = new BaseWebViewClient(this);
    protected JumpBean mJumpBean;
    protected NearToolbar mWebViewToolbar;
    protected LoadAndEmptyView mLoadAndEmptyView;
    /**
     * Defaults to true, but getIntentData overwrites it from the JumpBean before initView passes
     * it to mWebView.init.
     */
    protected boolean mSupportZoom = true;
    protected ViewGroup mWebviewContent;
    protected NearAppBarLayout mColorAppBarLayout;

    protected ColumnsCountConstraintLinearLayout mColumnsCountLayout;

    protected WebViewLayoutAdjust mWebViewLayoutAdjust;

    private boolean mHasStatusBar = false;
    private String mTitle = "";
    public String mUrl;
    /**
     * Set by the first onLoadResource of a load so that the loading view and timeout are armed
     * only once per load; loadUrl and retryLoadUrl clear it so the next load arms them again.
     */
    private boolean isWebViewIsLoading = false;
    /**
     * Set when the timeout fires; while it is true, onPageFinished leaves the retry view up
     * instead of hiding the loading view.
     */
    private boolean isShowTimeoutView = false;
    private MyHandler mMyHandler;
    private NearRotatingSpinnerDialog mRotatingDialog;
    /**
     * Remembered from the previous intent so getIntentData can tell whether a new intent targets
     * another device; an empty start value means a first intent with a non-empty id counts as a
     * change.
     */
    private String mDeviceId = "";
    /**
     * Remembered page type; with -1 as the start value, any real page type on the first intent
     * counts as a change.
     */
    private int mPageType = -1;

    /**
     * Return codes of getIntentData: onNewIntent answers H5_NEED_LOAD with loadUrl and
     * H5_NEED_RETRY_LOAD with retryLoadH5.
     */
    public static final int H5_NEED_LOAD = 1;

    public static final int H5_NEED_RETRY_LOAD = 2;

    protected RetryQuest mRetryQuest = null;

    protected Intent mIntent;

    protected boolean mIsPassCta;

    private static final int SHOW_TIMEOUT_VIEW = 17;
    /**
     * Milliseconds between the first loaded resource and the timeout retry view, unless the load
     * finishes or fails first.
     */
    private static final int TIME_OUT = 15000;

    /**
     * Cleared whenever an error or retry view is shown and set again when a load restarts or the
     * loading view is hidden; callers read it through isAgreeH5ClosePage.
     */
    public boolean mAgreeH5ClosePage = true;

    /**
     * Main-looper handler for the delayed timeout message. On SHOW_TIMEOUT_VIEW it marks the
     * timeout and clears mAgreeH5ClosePage, then, while the activity is still referenced and not
     * finishing, shows a floating retry for HalfScreenDeviceFindActivity or the retry view with
     * code 4080 for other activities.
     */
    private static class MyHandler extends StaticHandler<BaseWebViewActivity> {
        private WeakReference<BaseWebViewActivity> weakReference;

        MyHandler(BaseWebViewActivity activity, Looper loop) {
            super(activity, loop);
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg, BaseWebViewActivity activity) {
            switch (msg.what) {
                case SHOW_TIMEOUT_VIEW:
                    LogUtil.d(TAG, "handleMessage: SHOW_TIMEOUT_VIEW");
                    // Set before the view change so that a later onPageFinished for the same load
                    // does not hide the retry view.
                    activity.isShowTimeoutView = true;
                    activity.mAgreeH5ClosePage = false;
                    if ((null != weakReference) && (null != weakReference.get()) && !weakReference.get().isFinishing()) {
                        if (activity instanceof HalfScreenDeviceFindActivity) {
                            activity.mLoadAndEmptyView.showFloatRetry();
                        } else {
                            activity.onShowErrorTry(4080);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holds the activity only weakly, so a WebView callback that arrives late does not keep a
     * finished activity reachable. Both constructors cast the context to BaseWebViewActivity, so
     * any other Context throws ClassCastException.
     */
    protected static class BaseWebViewClient extends CommonWebViewClient {
        protected WeakReference<BaseWebViewActivity> mWebViewActivityWeakReference;

        public BaseWebViewClient(Context context) {
            super(context);
            init(context);
        }

        public BaseWebViewClient(Context context, View webView) {
            super(context, webView);
            init(context);
        }

        private void init(Context context) {
            mWebViewActivityWeakReference = new WeakReference<>((BaseWebViewActivity) context);
        }

        /**
         * True only while the activity is still referenced and not finishing; each callback checks
         * it before it touches activity state.
         */
        protected boolean isLifeInner() {
            return (null != mWebViewActivityWeakReference && null != mWebViewActivityWeakReference.get() && !mWebViewActivityWeakReference.get().isFinishing());
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            LogUtil.d(TAG, "BaseWebViewClient onLoadResource: ");
            // Only the first resource of a load acts here: it shows the loading view, drops any
            // old timeout and arms a new one. Later resources find the flag already set and do
            // nothing until loadUrl or retryLoadUrl clears it.
            if (isLifeInner()) {
                if (!mWebViewActivityWeakReference.get().isWebViewIsLoading) {
                    mWebViewActivityWeakReference.get().isWebViewIsLoading = true;
                    mWebViewActivityWeakReference.get().onShowLoading();
                    mWebViewActivityWeakReference.get().removeHandlerMessage();
                    LogUtil.d(TAG, "onLoadResource: sendEmptyMessageDelayed");
                    // This dereferences mMyHandler without a check, so the handler must already
                    // exist when a load starts; onCreate creates it before initView and loadUrl.
                    mWebViewActivityWeakReference.get().mMyHandler.sendEmptyMessageDelayed(BaseWebViewActivity.SHOW_TIMEOUT_VIEW, TIME_OUT);
                }
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            LogUtil.d(TAG, "shouldOverrideUrlLoading: url = " + url);
            if (isLifeInner() && WebSecurityUtil.getInstance().isSecurityDomain(url)) {
                mWebViewActivityWeakReference.get().mUrl = url;
            }
            // URLs that fail the domain check return true, so the WebView does not navigate to
            // them at all; only URLs that pass are stored in mUrl, reported to updateCurrentUrl
            // and passed to the parent's handling.
            if (WebSecurityUtil.getInstance().isSecurityDomain(url)) {
                if (isLifeInner()) {
                    mWebViewActivityWeakReference.get().updateCurrentUrl(url);
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil.d(TAG, "BaseWebViewClient onPageStarted url:" + url);
            // Uses a hardware layer while a page loads; onPageFinished switches back to
            // LAYER_TYPE_NONE.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            PrintAndFeedBackLogUtil.d(TAG, "onPageFinished");
            LogUtil.d(TAG, "BaseWebViewClient onPageFinished url:" + s);
            webView.setLayerType(View.LAYER_TYPE_NONE, null);
            super.onPageFinished(webView, s);
            if (isLifeInner()) {
                // The loading view is hidden only when the load did not end in an error and the
                // timeout has not fired. For page types 1 or 2, or jump type 10, it stays up until
                // hideWebLoading or onHideLoading is called.
                if (!this.getIsErrorFinish() && !mWebViewActivityWeakReference.get().isShowTimeoutView) {
                    if (mWebViewActivityWeakReference.get().mJumpBean != null
                            && (mWebViewActivityWeakReference.get().mJumpBean.getPageType() == 1 ||
                            mWebViewActivityWeakReference.get().mJumpBean.getPageType() == 2
                            || mWebViewActivityWeakReference.get().mJumpBean.getJumpType() == 10)) {
                        PrintAndFeedBackLogUtil.d(TAG, "onPageFinished: wait hideLoading");
                    } else {
                        mWebViewActivityWeakReference.get().onHideLoading();
                    }
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            super.onReceivedSslError(webView, handler, sslError);
            PrintAndFeedBackLogUtil.d(TAG, "BaseWebViewClient onReceivedSslError = " + (sslError != null ? sslError.toString() : ""));
            if (isLifeInner()) {
                mWebViewActivityWeakReference.get().removeHandlerMessage();
                //用户证书问题，直接提示用户错误，否则提示证书不存在
                if (3 != sslError.getPrimaryError()) {
                    mWebViewActivityWeakReference.get().onShowError(mWebViewActivityWeakReference.get().getResources().getString(com.heytap.smarthome.basic.R.string.common_cert_not_exist_error));
                } else {
                    mWebViewActivityWeakReference.get().onShowError(mWebViewActivityWeakReference.get().getResources().getString(com.heytap.smarthome.basic.R.string.common_user_cert_error));
                }

                // Cancelling the handler stops the WebView from going on with the failed
                // connection.
                handler.cancel();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtil.d(TAG, "BaseWebViewClient onReceivedError errorCode:" + errorCode + "  description:" + description + "  failingUrl:" + failingUrl);
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (isLifeInner()) {
                mWebViewActivityWeakReference.get().removeHandlerMessage();
                mWebViewActivityWeakReference.get().onHideLoading();
                PrintAndFeedBackLogUtil.d(TAG, "onReceivedError: isShowTimeoutView errorCode = " + errorCode);
                // -2 and -6 are WebViewClient.ERROR_HOST_LOOKUP and ERROR_CONNECT. Only these two
                // switch to the retry view; other codes leave the page shown after onHideLoading.
                if (errorCode == -6 || errorCode == -2) {
                    mWebViewActivityWeakReference.get().onShowErrorTry(4080);
                }
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    protected void initView() {
        mColorAppBarLayout = findViewById(R.id.abl_web);
        mWebviewContent = findViewById(R.id.webview_content);
        mWebViewToolbar = findViewById(R.id.toolbar);
        mLoadAndEmptyView = findViewById(R.id.load_and_empty_view);
        LogUtil.d(TAG, "BaseWebViewActivity showLoading: ");
        initToolbar();

        // mWebView is still null at this point, so this only hides the content container, shows
        // the app bar if flagged and shows the loading view.
        showWebLoading();
        mWebView = findViewById(R.id.webview);
        H5ThemeHelper.initTheme(mWebView, true);
        mWebViewToolbar = findViewById(R.id.toolbar);
        mColorAppBarLayout = findViewById(R.id.abl_web);
        mWebviewContent = findViewById(R.id.webview_content);
        mColumnsCountLayout = findViewById(R.id.columns_layout);
        mColumnsCountLayout.setColumnsCenter(-1);
        // The web view is initialized with the zoom flag before the client is attached, so the
        // settings below apply to a set-up view.
        mWebView.init(mSupportZoom);
        mWebView.setWebViewClient(mWebViewClient);

        // Blocks file and content URL access and password saving for pages in this view, and lets
        // media play without a user gesture.
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setAllowContentAccess(false);
        mWebView.getSettings().setSavePassword(false);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);


        DeviceUtil.setDefaultDisplay(this);
        mWebViewLayoutAdjust = new WebViewLayoutAdjust(this);

        // The retry button first runs the registered RetryQuest, if any, and then reloads through
        // loadUrl, so cookies are synced again.
        mLoadAndEmptyView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
            @Override
            public void onClickReQueryData() {
                if (mWebView != null) {
                    if (mRetryQuest != null) {
                        mRetryQuest.retryQuest();
                    }
                    loadUrl();
                }
            }
        });

        // Top padding equal to the status bar height keeps the app bar below the status bar.
        mColorAppBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult: ");
        // A result for the request code PlatformJumpUtil.WIFI_SETTING_RESPONSE_CDOE retries the
        // page just as a reconnection does.
        if (requestCode == PlatformJumpUtil.WIFI_SETTING_RESPONSE_CDOE) {
            onNetConnected();
        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed: ");
        // A true result from mWebView.onBackPressed means the web view handled back; otherwise the
        // activity handles it.
        if (null != mWebView && !mWebView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "BaseWebViewActivity onCreate: ");
        mIntent = getIntent();

        // If parsing throws, getIntentData calls finish() and mJumpBean keeps its previous value,
        // which is null on a first launch.
        getIntentData(mIntent);

        mIsPassCta = PrefUtil.getPermissionCTA(AppUtil.getAppContext());


        // 未通过CTA且从设备中心跳转时，不加载页面
        if (mIsPassCta || (mJumpBean == null || !EnterID.FROM_DEVICE_CENTER.equals(mJumpBean.getJumpForm()))) {
            setContentView(R.layout.full_screen_activity_webview);

            LogUtil.d(TAG, "BaseWebViewActivity setContentView: mUrl = " + mUrl);


            // Created before initView and loadUrl because onLoadResource posts the timeout on it
            // without a null check.
            mMyHandler = new MyHandler(this, Looper.getMainLooper());

            initView();

            if (!TextUtils.isEmpty(mUrl)) {
                loadUrl();
            }

        }
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy: ");
        // Drops the pending timeout first so the handler cannot show a retry view on an activity
        // that is being destroyed.
        removeHandlerMessage();
        if (null != mWebView) {
            // Stops the load, turns off JavaScript and swaps in an empty page, then detaches the
            // view from its container before destroy() and clears the references.
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // Passes the same blank load to the analytics JavaScript hook.
            JSHookAop.loadDataWithBaseURL(mWebView, null,"", "text/html", "utf-8", null);
            if (null != mWebviewContent) {
                mWebviewContent.removeView(mWebView);
            }
            mWebView.clearCache(false);
            mWebView.destroy();
            mWebView = null;
            mWebViewClient = null;
        }

        // A dialog that is still showing is dismissed before the reference is dropped.
        if (null != mRotatingDialog) {
            if (mRotatingDialog.isShowing()) {
                mRotatingDialog.dismiss();
            }
            mRotatingDialog = null;
        }

        mRetryQuest = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause: ");
        if (null != mWebView) {
            mWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume: ");
        // Resets the navigation bar color on each resume.
        SystemBarUtil.setNavigationBarColor(this, getResources().getColor(com.heytap.smarthome.platform.R.color.color_background));

        if (null != mWebView) {
            mWebView.onResume();
        }
    }

    protected void retryLoadH5() {
        LogUtil.d(TAG, "retryLoadH5");
        // Installs a new client before reloading, then retries mUrl and calls reload() 10 ms later
        // on the main looper.
        mWebViewClient = new BaseWebViewClient(this);
        mWebView.setWebViewClient(mWebViewClient);

        retryLoadUrl();

        Handler handler = new Handler(AppUtil.getAppContext().getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Dereferences mWebView when it runs, so it depends on the activity not having
                // been destroyed within those 10 ms.
                mWebView.reload();
            }
        }, 10);
    }

    public void createSpinnerProgressDialog() {
        mRotatingDialog = new NearRotatingSpinnerDialog(this);
        mRotatingDialog.setMax(100);
        mRotatingDialog.setProgress(0);
        mRotatingDialog.setTitle(this.getResources().getString(R.string.page_view_loading));
        // Back pressed while the dialog is showing finishes the activity; returning false still
        // lets the dialog handle the key as well.
        mRotatingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mRotatingDialog.isShowing()) {
                        finish();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Like the retry button: RetryQuest runs first, then a full loadUrl; nothing happens when the
     * layout was never built.
     */
    protected void onNetConnected() {
        if (null != mWebView) {
            LogUtil.d(TAG, "onNetConnected: ");
            if (mRetryQuest != null) {
                mRetryQuest.retryQuest();
            }
            loadUrl();
        }
    }

    public void loadUrl() {
        LogUtil.d(TAG, "loadUrl = " + mUrl);
        // Does nothing for an empty URL or when no web view exists, for example when onCreate
        // skipped the layout.
        if (StringUtil.isNullOrEmpty(mUrl) || mWebView == null) {
            return;
        }
        if (LogUtil.isDebuggable()) {
            String replaceFrom = PrefUtil.getWebUrlReplaceFrom();
            String replaceTo = PrefUtil.getWebUrlReplaceTo();
            LogUtil.d(TAG, "getIntentData replaceFrom:" + replaceFrom + "  replaceTo:" + replaceTo + "  before url:" + mUrl);
            if (StringUtil.isNotNullOrEmpty(replaceFrom) && StringUtil.isNotNullOrEmpty(replaceTo) && StringUtil.isNotNullOrEmpty(mUrl)) {
                mUrl = mUrl.replace(replaceFrom, replaceTo);
                LogUtil.d(TAG, "getIntentData after replace url:" + mUrl);
            }
        }

        // Resets the flags before the cookie sync so the next onLoadResource arms a new timeout
        // and the retry view no longer blocks onPageFinished.
        mAgreeH5ClosePage = true;
        this.isShowTimeoutView = false;
        this.isWebViewIsLoading = false;
        // The page is loaded only inside this callback, and only when the result code is 1 and the
        // activity is alive; any other result loads nothing and leaves the current view as it is.
        mWebView.syncCookie(mUrl, new CompletionHandler() {
            @Override
            public void complete() {
            }

            @Override
            public void setProgressData(AsynResultBean mAsynResultBean) {

            }

            @Override
            public void complete(AsynResultBean ret) {
                if (!isFinishing() && !isDestroyed()) {
                    if (ret != null && ret.getCode() == 1) {
                        if (mWebView != null) {
                            LogUtil.d(TAG, "loadUrl syncCookie  url:" + mUrl);
                            // Reads mUrl when the callback runs, not when loadUrl was called, so a
                            // navigation in between changes which URL loads.
                            mWebView.loadURL(mUrl);
                            updateCurrentUrl(mUrl);
                        }
                        isShowTimeoutView = false;
                        isWebViewIsLoading = false;
                    }
                }
            }
        });

    }

    /**
     * Empty hook called after each load, retry and accepted navigation, with the URL that was
     * loaded; subclasses can override it to track the current page.
     */
    protected void updateCurrentUrl(String url) {

    }

    /**
     * Loads directly, with no cookie sync, no flag reset, no debug rewrite and no change to mUrl;
     * mWebView must not be null.
     */
    public void loadUrl(String url) {
        mWebView.loadURL(url);
        updateCurrentUrl(url);
    }

    public void setCookieWithUrl(String url, CompletionHandler handler) {
        LogUtil.d(TAG, "syncCookie url:" + url);
        mWebView.syncCookie(url, handler);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public String getUrl() {
        return mUrl;
    }

    protected void openH5Capacity(String packageName) {

        // Needs mJumpBean to be set; getIntentData must have succeeded first.
        mJumpBean.setPackageName(packageName);
    }

    /**
     * @param intent
     * @return int
     * {@link #H5_NEED_LOAD}
     * {@link #H5_NEED_RETRY_LOAD}
     */
    public int getIntentData(Intent intent) {
        // Returns -1 when parsing fails or when neither device id nor page type changed. The page
        // type check runs last, so if both change, H5_NEED_LOAD wins: from ("", -1) to ("d1", 2)
        // the result is H5_NEED_LOAD.
        int ret = -1;
        try {
            mJumpBean = JumpDataFilter.UseOfficerIntent(intent);
        } catch (Exception e) {
            PrintAndFeedBackLogUtil.d(TAG, "Exception e = " + e.getMessage());
            // On failure the activity finishes and every field except mJumpBean keeps its previous
            // value.
            finish();
            return ret;
        }
        // All page settings are overwritten on every call, including calls from onNewIntent, so a
        // new intent can change the title and URL without a layout rebuild.
        mSupportZoom = mJumpBean.getSupportZoom();
        mHasStatusBar = mJumpBean.getHasStatusBar();
        mTitle = mJumpBean.getTitle();
        mUrl = mJumpBean.getUrl();
        LogUtil.d(TAG, "getIntentData: mJumpBean = " + mJumpBean.toString());
        LogUtil.d(TAG, "getIntentData: mDeviceId = " + mDeviceId + " new DeviceID = " + mJumpBean.getDeviceId());
        LogUtil.d(TAG, "getIntentData: pageType = " + mPageType + " new mPageType = " + mJumpBean.getPageType());
        if (!mJumpBean.getDeviceId().equals(mDeviceId)) {
            mDeviceId = mJumpBean.getDeviceId();
            ret = H5_NEED_RETRY_LOAD;
        }

        if (mJumpBean.getPageType() != mPageType) {
            mPageType = mJumpBean.getPageType();
            ret = H5_NEED_LOAD;
        }
        return ret;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PrintAndFeedBackLogUtil.d(TAG, "onNewIntent: ");
        LogUtil.d(TAG, "onNewIntent: mJumpBean = " + mJumpBean.toString());
        int ret = getIntentData(intent);
        PrintAndFeedBackLogUtil.d(TAG, "onNewIntent ret = " + ret);
        // A device change rebuilds the client and reloads, a page type change does a normal
        // cookie-synced load, and -1 leaves the current page.
        if (ret == H5_NEED_RETRY_LOAD) {
            retryLoadH5();
        }

        if (ret == H5_NEED_LOAD) {
            loadUrl();
        }
    }

    public void setRetryQuest(RetryQuest mRetryQuest) {
        this.mRetryQuest = mRetryQuest;
    }

    private void initToolbar() {
        initToolbarView();
    }

    private void initToolbarView() {
        LogUtil.d(TAG, "initToolbarView mWebViewToolbar:" + mWebViewToolbar);
        // Without a toolbar in the layout, the content container is not hidden here either.
        if (null == mWebViewToolbar) {
            return;
        }
        // Content stays hidden until onHideLoading shows it.
        mWebviewContent.setVisibility(View.GONE);
        mWebViewToolbar.setTitle(mTitle);
        mWebViewToolbar.setIsTitleCenterStyle(false);
        setSupportActionBar(mWebViewToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar's up arrow closes the activity instead of going back in the web history.
        mWebViewToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void hideWebLoading() {
        onHideLoading();
    }

    /**
     * Shows the web content and hides the loading view, cancels the timeout and allows H5 to close
     * the page again.
     */
    public void onHideLoading() {
        PrintAndFeedBackLogUtil.d(TAG, "onHideLoading");
        mAgreeH5ClosePage = true;

        removeHandlerMessage();
        if (null != mLoadAndEmptyView) {
            mLoadAndEmptyView.setVisibility(View.GONE);
        }
        if (null != mWebviewContent) {
            mWebviewContent.setVisibility(View.VISIBLE);
        }
        if (null != mWebView) {
            mWebView.setVisibility(View.VISIBLE);
        }

        // The app bar stays only when the status-bar flag is set and the title is not empty;
        // otherwise the page gets the full height.
        if (!mHasStatusBar || TextUtils.isEmpty(mTitle)) {
            if (null != mColorAppBarLayout) {
                mColorAppBarLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Safe to call before onCreate has made the handler; with no pending timeout it does nothing.
     */
    private void removeHandlerMessage() {
        if ((null != mMyHandler) && mMyHandler.hasMessages(SHOW_TIMEOUT_VIEW)) {
            LogUtil.d(TAG, "removeHandlerMessage: SHOW_TIMEOUT_VIEW");
            mMyHandler.removeMessages(SHOW_TIMEOUT_VIEW);
        }
    }

    public void showWebLoading() {
        onShowLoading();
    }

    private void onShowLoading() {
        PrintAndFeedBackLogUtil.d(TAG, "onShowLoading");

        if (null != mWebviewContent) {
            mWebviewContent.setVisibility(View.GONE);
        }

        // The app bar is shown over the loading view only when the status-bar flag is set.
        if (null != mColorAppBarLayout && mHasStatusBar) {
            mColorAppBarLayout.setVisibility(View.VISIBLE);
        }

        if (null != mWebView) {
            mWebView.setVisibility(View.GONE);
        }

        if (null != mLoadAndEmptyView) {
            mLoadAndEmptyView.setVisibility(View.VISIBLE);
            mLoadAndEmptyView.showLoading();
        }
    }


    /**
     * Shows a fixed message without a retry code, as used for SSL failures; like onShowErrorTry it
     * stops H5 from closing the page.
     */
    public void onShowError(String error) {
        mAgreeH5ClosePage = false;

        PrintAndFeedBackLogUtil.d(TAG, "onShowError error:" + error);
        if (null != mWebviewContent) {
            mWebviewContent.setVisibility(View.GONE);
        }


        if (null != mWebView) {
            mWebView.setVisibility(View.GONE);
        }

        if (null != mColorAppBarLayout && mHasStatusBar) {
            mColorAppBarLayout.setVisibility(View.VISIBLE);
        }

        if (null != mLoadAndEmptyView) {
            mLoadAndEmptyView.setVisibility(View.VISIBLE);
            mLoadAndEmptyView.showError(error);
        }
    }

    /**
     * Same layout switch as onShowError, but the view shows a retry state built from the given
     * code, such as 4080 from the timeout and network errors.
     */
    public void onShowErrorTry(int errorCode) {
        mAgreeH5ClosePage = false;

        PrintAndFeedBackLogUtil.d(TAG, "onShowErrorTry errorCode:" + errorCode);
        if (null != mWebviewContent) {
            mWebviewContent.setVisibility(View.GONE);
        }

        if (null != mWebView) {
            mWebView.setVisibility(View.GONE);
        }

        if (null != mColorAppBarLayout && mHasStatusBar) {
            mColorAppBarLayout.setVisibility(View.VISIBLE);
        }

        if (null != mLoadAndEmptyView) {
            mLoadAndEmptyView.setVisibility(View.VISIBLE);
            mLoadAndEmptyView.showRetry(errorCode);
        }
    }

    protected int getStatusBarHeight() {
        return WindowInsetsUtil.getStatusBarHeight(this);
    }

    /**
     * Unlike loadUrl, it does no cookie sync and no debug rewrite, and it resets the flags after
     * starting the load rather than before; mWebView must not be null.
     */
    public void retryLoadUrl() {
        LogUtil.d(TAG, "retryLoadUrl = " + mUrl);
        mWebView.retryLoad(mUrl);
        updateCurrentUrl(mUrl);
        isShowTimeoutView = false;
        isWebViewIsLoading = false;
        mAgreeH5ClosePage = true;
    }

    public boolean isAgreeH5ClosePage() {
        return mAgreeH5ClosePage;
    }

    /**
     * Returns -1 before an intent has been parsed.
     */
    public int getJumpType() {
        if (null != mJumpBean) {
            return mJumpBean.getJumpType();
        }
        return -1;
    }
}
