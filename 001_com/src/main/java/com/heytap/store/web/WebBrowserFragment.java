/*
 * Hosts a WebView that shows H5 store pages and routes their navigation to in-page loads, payment
 * handlers, downloads or native deep links. On attach it keeps the context and starts watching the
 * network; onCreate reads the URL and flags from the arguments; onViewCreated calls initView,
 * which reaches initWebView through checkNetBeforeLoadUrl. initWebView configures the WebView, the
 * JS bridge and both clients, then loads the first page through loadUrl or checkNeedLoginAndLoad,
 * then checkLoginBeforeLoadUrl, then loadUrlByWebView. mReceivedUrl (the starting page),
 * mCurrentUrl (the latest page), the shared outHeaders map and the isNeedLogin flag tie these
 * paths together. Login results arrive through RxBus, activity results and onResume, and all meet
 * in handleLoginResult; teardown is split between onDestroyView and onDestroy.
 */
package com.heytap.store.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.store.app.BaseActivity;
import com.heytap.store.app.SDKInfoConfig;
import com.heytap.store.component.service.IMainService;
import com.heytap.store.deeplink.Constants;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.config.UrlConfig;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.navigationcallback.NavCallbackImpl;
import com.heytap.store.download.DownloadManager;
import com.heytap.store.http.GlobalParams;
import com.heytap.store.mvp.view.BaseMvpView;
import com.heytap.store.sdk.R;
import com.heytap.store.usercenter.OnLoginStateChangedListenerImp;
import com.heytap.store.usercenter.UserCenterProxy;
import com.heytap.store.usercenter.login.ILoginCallback;
import com.heytap.store.util.ActionBarToolBarMaintainer;
import com.heytap.store.util.ApkInfoHelper;
import com.heytap.store.util.CommonUtil;
import com.heytap.store.util.DeviceInfoUtil;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.HostDomainCenter;
import com.heytap.store.util.HttpUtils;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.PatternUtil;
import com.heytap.store.util.PermissionUtil;
import com.heytap.store.util.RxBus;
import com.heytap.store.util.SpUtil;
import com.heytap.store.util.ToastUtil;
import com.heytap.store.util.connectivity.ConnectivityManagerProxy;
import com.heytap.store.util.connectivity.NetworkMonitor;
import com.heytap.store.util.connectivity.NetworkObserver;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.web.jsbridge.TopRightControlBean;
import com.heytap.store.web.jsbridge.javacalljs.JavaCallJs;
import com.heytap.store.web.jsbridge.jscalljava.JsCallJavaMessageHandler;
import com.heytap.store.web.jsbridge.jscalljava1.JavaScriptInterfaceObject;
import com.heytap.store.web.jsbridge.jscalljava2.JSCommondMethod;
import com.heytap.store.web.jsbridge.jscalljava2.JsBridgeWebChromeClient;
import com.heytap.store.web.jsbridge.jscalljava2.JsCallJava;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.heytap.store.web.presenter.WebRequestPresenter;
import com.heytap.store.widget.CrashCatchWebView;
import com.heytap.widget.FlashProgressBar;
import com.heytap.widget.LoadingView;
import com.luojilab.component.componentlib.router.Router;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览器界面
 */

public class WebBrowserFragment extends Fragment implements View.OnTouchListener, BaseMvpView {


    /**
     * Used as the log tag and, joined with hashCode(), as the key under which the login-state
     * listener is added in onCreate and removed in onDestroyView.
     */
    private static final String TAG = WebBrowserFragment.class.getSimpleName();


    // "oppo.intent.action.FROM_PUSH" 来自推送
    private String comeFrom;
    /**
     * Created in initWebView and handed to the WebViewClient, so every put in
     * handleShouldOverrideUrlLoading stays in the map for all later navigations; it is null until
     * the WebView exists.
     */
    private Map<String, String> outHeaders;

    /**
     * Shows the network-error and H5-error states; its retry listeners come from
     * checkNetBeforeLoadUrl and getReloadWebViewClickListener.
     */
    private LoadingView mLoadingView;

    private RelativeLayout rlProgress;

    /**
     * Receives progress 0 to 100 from onProgressChanged and is made visible again on each
     * navigation that handleShouldOverrideUrlLoading handles.
     */
    private FlashProgressBar mProgressBar;


    private LinearLayout mWebviewContainer;
    private TextView tvAddress;
    private TextView webCartText;
    /**
     * Its top padding is rewritten by dynamicChangeContentViewPadding on scroll and by
     * setLayoutPadding when the WebView is created.
     */
    private ViewGroup contentViewGroup;


    private static final String IMEI_INFO = "imei";
    private static final String TOKEN_INFO = "token=TOKEN";
    /**
     * Built once in getWebViewClient; it closes over the same outHeaders map that initWebView
     * created.
     */
    private WebViewClient webViewClient;
    /**
     * Created in onCreate, so in the normal lifecycle initWebView takes the checkNeedLoginAndLoad
     * path rather than calling loadUrl directly.
     */
    private WebRequestPresenter requestPresenter;

    /**
     * Set in onAttach(Activity) and used only for connectivity checks.
     */
    private Context mContext;
    /**
     * Created lazily by initWebView, and only when a network is available; it stays null before
     * that and becomes null again in onDestroy, which is why most methods check it first.
     */
    protected WebView mWebView;
    /**
     * Taken from view.getUrl() when a page starts (API 21 and later) or finishes (older versions);
     * reload paths prefer it over mReceivedUrl.
     */
    protected String mCurrentUrl;
    /**
     * The "url" argument; initial page and fallback for reloads. Many paths call contains() on it
     * directly, so the argument must be present.
     */
    protected String mReceivedUrl;
    /**
     * Registered under the name "JSCallJava"; its current URL is refreshed on each http or https
     * navigation.
     */
    private JavaScriptInterfaceObject javaScriptInterfaceObject;
    /**
     * Receives messages from the prompt bridge and the JavaScript interface; released in
     * onDestroy.
     */
    private JsCallJavaMessageHandler mJsCallJavaMessageHandler;
    /**
     * JS callback parked by doLogin while the user is not logged in; handleLoginResult answers it
     * and clears it.
     */
    private JavaCallJs mLoginCallBack;
    /**
     * RxBus registration made in initRxBus; onDestroyView unregisters it together with
     * subscription.
     */
    private Observable<RxBus.Event> obServable;
    /**
     * Last top-right button config passed to controlTopRight; onOptionsItemSelected reads it when
     * that button is tapped.
     */
    private TopRightControlBean mTRControlBean;
    private Disposable subscription;
    /**
     * Created in onAttach(Activity); holds at most one pending file-chooser callback at a time.
     */
    private SelectImageActivityWrapper selectImageActivityWrapper;
    /**
     * One-shot JS callback answered when the permission result with request code 11 arrives, then
     * cleared.
     */
    private JavaCallJs mCheckLocationPermissionCb;
    /**
     * Last network snapshot pushed by NetworkMonitor.
     */
    private ConnectivityManagerProxy.SimpleNetworkInfo simpleNetworkInfo;
    /**
     * Added in onAttach(Context) and removed in onDestroyView. On every change it retries the
     * current page; when the network is down, checkNetBeforeLoadUrl shows the network-error view
     * instead of loading.
     */
    private final NetworkObserver mNetworkObserver = new NetworkObserver() {
        @Override
        public void notify(ConnectivityManagerProxy.SimpleNetworkInfo simpleNetworkInfo) {

            WebBrowserFragment.this.simpleNetworkInfo = simpleNetworkInfo;
            // When a network appears, any retry listener the loading view holds is fired as if the
            // user had tapped it.
            if (simpleNetworkInfo.isAvailable()) {

                if (mLoadingView != null) {
                    mLoadingView.callOnClick();
                }
            }
            //刷新页面

            if (mCurrentUrl != null && !TextUtils.isEmpty(mCurrentUrl)) {
                // The page actually on screen wins over the starting URL; for example, after
                // navigating from the starting page to a detail page, recovery reloads the detail
                // page.
                checkNetBeforeLoadUrl(mCurrentUrl);
            } else if (mReceivedUrl != null && !TextUtils.isEmpty(mReceivedUrl)) {
                checkNetBeforeLoadUrl(mReceivedUrl);
            }

        }

    };
    /**
     * History helper created with the WebView in initWebView; while it is null, back and close
     * fall back to the static nativeHandleCloseEvent.
     */
    protected WebViewNavigationMaintainer webViewNavigationMaintainer;
    private String mH5Title;

    /**
     * Set by notifyJsBackEvent and cleared by the next onReceivedTitle, which then reapplies the
     * stored title.
     */
    private boolean isJsBack;


    /**
     * Gesture states for onTouch: NONE after a second finger lifts, DRAG after the first finger
     * lands, ZOOM while two fingers are far enough apart.
     */
    private final int NONE = 0;
    private final int DRAG = 1;
    private final int ZOOM = 2;
    private int mode = NONE;

    /**
     * From the "url_need_open_by_new_browser" argument. When true, handleShouldOverrideUrlLoading
     * sends every URL it reaches at the end to DeepLinkInterpreter, login results always go
     * through the first branch of handleLoginResult, and the padding methods use the status-bar
     * height.
     */
    private boolean isNeedOpenByNewBrowser = false;



    /**
     * When true, checkLoginBeforeLoadUrl checks login before loading. checkNeedLoginAndLoad sets
     * it for the stored order-page link, and setNeedLogin lets subclasses set it.
     */
    private boolean isNeedLogin = false;
    /**
     * controlTopRight does nothing while this is null.
     */
    protected Menu menu = null;

    /**
     * Result of the Alipay interceptor for the latest navigation; reset to false on each
     * navigation.
     */
    boolean isIntercepted;

    /**
     * Last SSL-warning dialog built by setSSLError.
     */
    AlertDialog cacheDialog = null;

    /**
     * Finger distance in pixels at the last zoom step; onTouch compares new distances against it.
     */
    float dst = 1.0F;

    static {
        // Runs once when the class is loaded, before any fragment instance exists, registering
        // JSCommondMethod with the inject helper.
        NativeMethodInjectHelper.getInstance().clazz(JSCommondMethod.class);
        NativeMethodInjectHelper.getInstance().inject();
    }

    /**
     * Loads url only after the user-center check reports success, and only while the fragment has
     * an activity, the WebView exists and url is non-empty; on failure nothing is loaded.
     */
    private void checkLoginState(String url, Map<String, String> outHeaders) {

        UserCenterProxy userCenterProxy = UserCenterProxy.getInstance();
        userCenterProxy.isLogin(true, new ILoginCallback<String>() {
            @Override
            public void onLoginFailed() {
            }

            @Override
            public void onLoginSuccessed(String userInfo) {
                if (getActivity() != null && null != mWebView && !TextUtils.isEmpty(url)) {
                    loadUrlByWebView(url, outHeaders);
                }

            }

        });
    }

    /**
     * 是不需要重新登录的页面
     */
    private void checkNeedLoginAndLoad() {
        // Default for the "order_page_link" lookup when nothing is stored.
        String orderPageLink = "https://store.vendor.example/cn/app/order/list";
        SpUtil.SpResultSubscriber mOrderPageLinkSubscriber = new SpUtil.SpResultSubscriber<String>() {
            @Override
            protected void onSuccess(String orderPageLink) {
                // Comparing against the stored value, not the default, decides whether this page
                // needs login first; the flag must be set here because loadUrl runs from
                // onComplete or onFailure and reads it.
                if (mReceivedUrl.equals(orderPageLink)) {
                    isNeedLogin = true;
                }

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Loading runs on both completion and failure, so a failed preference read still
                // shows the page, just without the forced login.
                loadUrl();
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                loadUrl();
            }

        };
        SpUtil.getStringAsync("order_page_link", orderPageLink, mOrderPageLinkSubscriber);


    }

    @NonNull
    private WebChromeClient getClientChromeClient() {
        // Builds the JS dialog, prompt-bridge, progress, title and file-chooser handling on top of
        // the bridge's chrome client.
        return new JsBridgeWebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                ToastUtil.show(ContextGetter.getContext(), message);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                builder.create().show();
                // Returning true tells the WebView the alert was handled here, so it shows no
                // dialog of its own.
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // The prompt is confirmed at once, so no native prompt dialog appears; the message
                // text is then treated as a bridge command and passed to JsCallJava with the
                // message handler.
                result.confirm();

                LogUtil.i(TAG, message);
                JsCallJava.newInstance().call(view, mJsCallJavaMessageHandler.getWeakHandler(), message);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.i(TAG, "onProgressChanged: newProgress = " + newProgress);
                // FlashProgressBar receives the raw 0 to 100 value.
                mProgressBar.setProgress(newProgress);
                // pageStarted blanks the activity title, so on full load the last received title
                // is pushed to WebBrowserActivity again.
                if (newProgress == 100) {
                    if (getActivity() != null && getActivity() instanceof WebBrowserActivity) {
                        ((WebBrowserActivity) getActivity()).setH5TitleAgain(mWebviewTitle);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Title priority: after a JS back, the stored title is reapplied; pages under the
                // mp.weixin.qq.com prefix (current or starting URL) keep the received title; the
                // service-online host replaces it with the online-service string.
                mWebviewTitle = title;
                /**
                 * 先判断优先级 js 滴回  设置为之前获取标题
                 */
                if (isJsBack) {
                    isJsBack = false;
                    setToolbarTitle();
                } else if (mCurrentUrl != null && mCurrentUrl.startsWith("https://mp.weixin.qq.com/")) {
                    setToolbarTitle();
                } else if (mReceivedUrl != null && mReceivedUrl.startsWith("https://mp.weixin.qq.com/")) {
                    setToolbarTitle();
                } else if ((mCurrentUrl != null && mCurrentUrl.startsWith("https://service-online.vendor.example"))
                        || (mReceivedUrl != null && mReceivedUrl.startsWith("https://service-online.vendor.example"))) {
                    // getString needs an attached fragment, so a title that arrives after detach
                    // is ignored here.
                    if (!isAdded()) return;
                    mWebviewTitle = getString(R.string.webbrowser_online_service);
                    if (getActivity() instanceof WebBrowserActivity) {
                        ((WebBrowserActivity) getActivity()).setNeedSetTitleAgain(true);
                    }
                     setToolbarTitle();
                }
                // A second, separate override: a non-empty title that does not contain "https",
                // while the starting URL contains the helpdesk host, is also replaced with the
                // online-service string.
                if (!TextUtils.isEmpty(title)) {
                    if (!title.contains("https")) {
                        if (mReceivedUrl.contains("vendor.helpdesk.example")) {
                            mWebviewTitle = getString(R.string.webbrowser_online_service);
                            if (getActivity() instanceof WebBrowserActivity) {
                                ((WebBrowserActivity) getActivity()).setNeedSetTitleAgain(true);
                            }

                            setToolbarTitle();

                        }


                    }
                }
            }



            // Android 5.0以上以上
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only one chooser request is served at a time; while an earlier callback is still
                // held, a new request is acknowledged with true without being stored.
                if (selectImageActivityWrapper.getFilePathCallback() != null) {
                    return true;
                }
                selectImageActivityWrapper.setFilePathCallback(filePathCallback);
                selectImageActivityWrapper.selectImage();
                return true;
            }

            //低版本
            public void openFileChooser(ValueCallback<Uri> uploadFileCallback, String acceptType) {
                // No @Override: older WebView versions look this method up by name; it follows the
                // same one-request-at-a-time rule with the single-Uri callback.
                if (selectImageActivityWrapper.getUploadFileCallback() != null) {
                    return;
                }
                selectImageActivityWrapper.setUploadFileCallback(uploadFileCallback);
                selectImageActivityWrapper.selectImage();
            }

        };
    }

    @NonNull
    private View.OnClickListener getReloadWebViewClickListener() {
        // Retry listener for the error views: it needs a network, clears the stored history, and
        // reloads the starting URL with no extra headers rather than the failing page.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ConnectivityManagerProxy.checkNetworkState(mContext)) {
                    return;
                }
                // Clearing first stops the error page and earlier entries from staying in the back
                // stack.
                webViewNavigationMaintainer.clearCacheHistory();
                checkLoginBeforeLoadUrl(mReceivedUrl, null);

                if (mLoadingView.getVisibility() == View.VISIBLE) {
                    mLoadingView.hideLoadingView();
                }
            }
        };
    }

    private WebViewClient getWebViewClient(final Map<String, String> outHeaders) {
        webViewClient = new WebViewClient() {

            // Both page callbacks delegate to pageStarted and pageFinished, which split URL
            // tracking by API level.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                pageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
                LogUtil.d(TAG, "onReceivedClientCertRequest ");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                receivedError(view, errorCode, description, failingUrl);
                LogUtil.d(TAG, "onReceivedError ");

            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                LogUtil.d(TAG, "onReceivedHttpError ");
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // super is not called; setSSLError decides whether the handler proceeds or
                // cancels.
                setSSLError(view, handler);
                LogUtil.d(TAG, "onReceivedSslError: error = " + error.toString());
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
                LogUtil.d(TAG, "onUnhandledKeyEvent ");
            }

            // Logs each resource request and returns the default response, so the WebView fetches
            // everything itself.
            @Nullable
            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                LogUtil.d(TAG, "shouldInterceptRequest: request.getUrl() = " + request.getUrl());
                return super.shouldInterceptRequest(view, request);

            }


            // Only this String form is overridden; on newer APIs the default request-based variant
            // calls it, so both paths end in handleShouldOverrideUrlLoading with the shared
            // outHeaders.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return handleShouldOverrideUrlLoading(view, url, outHeaders);
            }

        };
        return webViewClient;
    }

    /**
     * Returns the Alipay interceptor's verdict: true means the SDK took the URL and the WebView
     * must not load it. Results come back in onPayResult, off the UI thread, so all WebView calls
     * are posted with runOnUiThread.
     */
    private boolean handleAlipayNative(final WebView view, String url) {
        //参数2：代表是否显示改加载过程中的页面

        return new PayTask(getActivity()).payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                // The payment result can arrive after the fragment is detached; nothing is touched
                // then.
                if (!isAdded()) return;
                // 支付结果返回之后，通常进行H5页面的刷新等操作，需要在主线程中执行
                final String url = result.b();
                // The local url and resultCode decide what to show next.
                String resultCode = result.a();
                LogUtil.i("h5debug","getReturnUrl - "+url);
                LogUtil.i("h5debug","resultCode - "+resultCode);
                if (!TextUtils.isEmpty(resultCode)) {
                    // For result codes 6001 and 4000, the order page saved earlier by splitUrl is
                    // shown; with no saved order URL nothing more happens, including the url step
                    // below.
                    if ("6001".equals(resultCode) || "4000".equals(resultCode)) {
                        if (TextUtils.isEmpty(orderUrl)) {
                            return;
                        } else {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // An order URL that is itself an Alipay page is loaded but
                                        // kept out of history; any other one is pushed and the
                                        // maintainer is marked as coming from Alipay.
                                        if (!orderUrl.contains("alipay.com")){
                                            if (webViewNavigationMaintainer != null ){
                                                webViewNavigationMaintainer.pushHistoryUrl(orderUrl);
                                                webViewNavigationMaintainer.setIsAlipay(true);
                                            }
                                        }
                                        view.loadUrl(orderUrl);
                                        // Cleared after use so a later payment result cannot
                                        // reopen a stale order page.
                                        orderUrl =null;
                                    }
                                });
                            }

                        }

                    } else if ("9000".equals(resultCode) || "8000".equals(resultCode) || "4000".equals(resultCode) || "5000".equals(resultCode)) {

                    } else if ("6002".equals(resultCode)) {

                    }
                }

                // Runs independently of the result-code branch, so when both apply the WebView
                // receives two loads in a row.
                if (!TextUtils.isEmpty(url)) {
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Same rule as in handleShouldOverrideUrlLoading: alipay.com pages
                                // never enter the history.
                                if (!url.contains("alipay.com")){
                                    if (webViewNavigationMaintainer != null ){
                                        webViewNavigationMaintainer.pushHistoryUrl(url);
                                    }
                                }
                                view.loadUrl(url);

                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * 处理登录返回
     */
    private void handleLoginResult() {

        // Reached from the RxBus login event, from activity result 10000 and from onResume; a
        // detached fragment ignores it.
        if (getActivity() == null) {
            return;
        }

        // Integral pages and new-browser mode check login state without forcing a login and reload
        // the starting page on success.
        if (mReceivedUrl.contains("app/integral") || isNeedOpenByNewBrowser) {

            UserCenterProxy.getInstance().isLogin(false, new ILoginCallback<String>() {
                @Override
                public void onLoginFailed() {

                    // loadUrlByWebView does not really load about:blank; it only logs it and
                    // pushes it onto the history.
                    loadUrlByWebView("about:blank", null);
                    if (mLoginCallBack != null) {
                        // A parked JS login callback is failed with the user-info error string and
                        // dropped, so it is answered exactly once.
                        JavaCallJs.invokeJsCallback(mLoginCallBack, false, null, getResources().getString(R.string.fail_2_get_userinfo));
                        mLoginCallBack = null;
                    }
                }

                @Override
                public void onLoginSuccessed(String userInfo) {
                    if (getActivity() != null && null != mWebView && !TextUtils.isEmpty(mReceivedUrl)) {
                        loadUrlByWebView(mReceivedUrl, null);
                    }
                }

            });

            // The synchronous check decides whether the parked callback gets a token; getToken
            // also reloads the page.
            if (UserCenterProxy.getInstance().isLogin(false, null)) {
                getToken(mLoginCallBack);
            }

        } else {

            // Same reload logic for other pages, with isAdded guards because the callbacks can
            // arrive after detach.
            UserCenterProxy.getInstance().isLogin(false, new ILoginCallback<String>() {
                @Override
                public void onLoginFailed() {
                    if (!isAdded()) return;
                    loadUrlByWebView("about:blank", null);
                }

                @Override
                public void onLoginSuccessed(String userInfo) {
                    if (!isAdded()) return;
                    if (null != mWebView && !TextUtils.isEmpty(mReceivedUrl)) {
                        loadUrlByWebView(mReceivedUrl, null);
                    }
                }

            });
            // Here the parked callback is always answered, with a token or a failure, and then
            // cleared, whatever the login outcome.
            if (mLoginCallBack != null) {
                if (UserCenterProxy.getInstance().isLogin(false, null)) {
                    getToken(mLoginCallBack);
                } else {
                    JavaCallJs.invokeJsCallback(mLoginCallBack, false, null, getResources().getString(R.string.fail_2_get_userinfo));
                }
                mLoginCallBack = null;
            }
        }

    }

    /**
     * Handles every in-page navigation and always returns true except in the Alipay branch, so the
     * WebView never loads a URL by itself; each load is started explicitly with view.loadUrl or
     * handed to native code.
     */
    private boolean handleShouldOverrideUrlLoading(WebView view, String url, Map<String, String> outHeaders) {
        // Cookies are written for the target URL before any load so the request carries them.
        HttpUtils.setParams2Cookie(url, ContextGetter.getContext(), false);
        // 日志里不带 token
        String logUrl = url;
        // Token, phone model and system version are appended with "&", so URLs accepted by
        // isUdeskUrl are expected to already have a query; logUrl keeps the unmodified URL for
        // logging.
        if (!TextUtils.isEmpty(url) && UrlConfig.ENV.isUdeskUrl(url)) {//适配 udesk 接口
            url = url + "&token=" + UserCenterProxy.getInstance().getToken() + "&product_name="
                    + DeviceInfoUtil.getPhoneModel() + "&soft_version=" + DeviceInfoUtil.getSysDisplay();
        }

        // Without a network the navigation is swallowed: true is returned and nothing loads.
        if (!ConnectivityManagerProxy.checkNetworkState(mContext)) {
            return true;
        }

        LogUtil.i("h5debug", "url ===== " + logUrl);


        // Any URL containing "exportPdf" goes to DownloadManager instead of the WebView.
        if (url.contains("exportPdf")) {
            DownloadManager.getInstance().download(getActivity(),url,null);
            return true;
        }
        // Per-navigation state is reset here; isWeixinPayUrl records every URL that gets this far,
        // and onResume reads it.
        isIntercepted =false;
        isWeixinPayUrl =url;

        // alipay.com pages are kept out of the back-navigation history.
        if (!url.contains("alipay.com")){
            if (webViewNavigationMaintainer != null) {
                webViewNavigationMaintainer.pushHistoryUrl(url);
            }
        }
        // The bar is shown again here because later branches may start a load without a new
        // page-started event.
        mProgressBar.setVisibility(View.VISIBLE);

        if (url.startsWith("http:") || url.startsWith("https:")) {
            // Keeps the JS interface's notion of the current page in step with navigation.
            javaScriptInterfaceObject.setCurrentUrl(url);

            // Store-domain pages trigger a login sync so their session matches the app's.
            if (url.contains("vendor.example") || url.contains("vendorshop.example")||url.contains("vendorcloud.example")) {
                UserCenterProxy.getInstance().isLogin(false, null);
            }

            // Payment hosts take separate paths, and only non-payment http(s) URLs get the common
            // H5 header params.
            if (url.contains("tenpay.com") || url.contains("alipay.com") || url.contains("weixin://wap/pay?")) {
                if (url.contains("tenpay.com")) {
                    // The Referer depends on whether the tenpay URL contains "recharge"; it is
                    // written into the shared header map, so it stays for later loads too.
                    if (url.contains("recharge")) { // 充值微信支付，按链接设置 referer
                        outHeaders.put("Referer", "https://www.recharge.apps.vendormobile.example");
                    } else {
                        outHeaders.put("Referer", "https://www.vendorshop.example");
                    }
                    // Marks a tenpay payment so onResume reloads the page when the user returns.
                    isWinxinPay = true;
                } else if (url.contains("weixin://wap/pay?")) {
                    // The URL is handed to the system as ACTION_VIEW; any failure to start an
                    // activity is swallowed and the navigation is still consumed.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri content_url = Uri.parse(url);
                        intent.setData(content_url);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                    return true;
                } else if (url.contains("alipay.com")) {  //支付宝支付
                    // The order page is parsed from the URL even when the SDK takes over, so
                    // onPayResult can return to it.
                    isIntercepted = handleAlipayNative(view, url);
                    splitUrl(url);
                    return isIntercepted;
                }
            } else {
                // putAll overwrites keys already in the shared map and keeps all others.
                outHeaders.putAll(GlobalParams.addCommonParamsToHeaderForH5());
            }
        }

        // Whitelisted hosts stay in the WebView unless new-browser mode is on; everything else,
        // including non-http schemes, goes to DeepLinkInterpreter.
        if (!isNeedOpenByNewBrowser && HostDomainCenter.verifyOtherWebBrowserHttpWhiteList(url)) {
            // Product-detail URLs, for example a path like /products/123.html?x=1 which matches
            // the second pattern, can open natively instead.
            if (PatternUtil.find(url, "/product/index[\\s\\S]*")
                    || PatternUtil.find(url, "/products/[0-9]+.html[\\s\\S]*")) {
                final Uri uri = Uri.parse(url);
                final String nativeValue = uri.getQueryParameter(Constants.IS_NATIVE);
                // Native opening is forced only when the IS_NATIVE query parameter is exactly "1".
                final boolean isNativeFlag = !TextUtils.isEmpty(nativeValue) && "1".equals(nativeValue);
                // The global product-detail switch opens every matching page natively.
                if (SDKInfoConfig.getInstance().product_detail_switch || isNativeFlag) {
                    new DeepLinkInterpreter(url).operate(getActivity(), null);
                } else {
                    view.loadUrl(url, outHeaders);
                }
            } else {
                view.loadUrl(url, outHeaders);
            }
        } else {
            new DeepLinkInterpreter(url).operate(getActivity(), null);
        }

        // The WebView has been told to load, or native code has taken over, so its own default
        // load is always suppressed.
        return true;
    }

    /**
     * getArguments() must be non-null; the fragment reads "key_come_from",
     * "url_need_open_by_new_browser" (false by default) and "url".
     */
    private void initArguments() {
        //获取浏览的链接
        final Bundle arguments = getArguments();
        comeFrom = arguments.getString("key_come_from");
        if ("oppo.intent.action.FROM_PUSH".equals(comeFrom)) {
        }

        isNeedOpenByNewBrowser = arguments.getBoolean("url_need_open_by_new_browser", false);


        mReceivedUrl = arguments.getString("url");


    }

    private void initRxBus() {
        // The stream is observed on the main thread, so onNext can touch views and the WebView.
        obServable = RxBus.get().register(RxBus.Event.class);
        obServable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<RxBus.Event>() {
            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs during subscribe(), so subscription is set whenever obServable
                // is, which onDestroyView relies on.
                subscription = d;
            }

            @Override
            public void onNext(RxBus.Event event) {
                // event.tag must be non-null. A "loginSUCCESS" event binds the sensors id for the
                // starting URL and then runs the shared login-result handling.
                if (event.tag.equals("loginSUCCESS")) {
                    if (null != requestPresenter && !TextUtils.isEmpty(mReceivedUrl)) {
                        requestPresenter.bindSensorsId(mReceivedUrl);
                    }
                    handleLoginResult();
                } else if (isNeedLogin) {

                }


            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private void initView(View view) {

        contentViewGroup = view.findViewById(R.id.rl_content);
        // Registered before the first load so a login that completes during that load is not
        // missed.
        initRxBus();
        mWebviewContainer = view.findViewById(R.id.browser_layout);
        tvAddress = (TextView) view.findViewById(R.id.text_address_browser);
        webCartText = (TextView) view.findViewById(R.id.web_cart_text);
        webCartText.getPaint().setFakeBoldText(true);
        rlProgress = (RelativeLayout) view.findViewById(R.id.progress_content);
        mProgressBar = (FlashProgressBar) view.findViewById(R.id.progress_bar_browser);
        mLoadingView = view.findViewById(R.id.loading_view);

        // Starts the first load: this creates the WebView when a network is available, or shows
        // the network-error view.
        checkNetBeforeLoadUrl(mReceivedUrl);


    }

    /**
     * 请求url 加载 webview
     *
     */
    private void loadUrl() {
        // With isNeedLogin set, store-domain pages sync login first, and the load waits for the
        // result.
        if (isNeedLogin) {

            if (mReceivedUrl.contains("vendor.example") || mReceivedUrl.contains("vendorshop.example")||mReceivedUrl.contains("vendorcloud.example")) {
                LogUtil.i("h5debug", "去同步啦");
                UserCenterProxy.getInstance().isLogin(isNeedLogin, new ILoginCallback<String>() {
                    @Override
                    public void onLoginFailed() {
                        LogUtil.d("h5debug", "webview同步失败了");
                        // The flag is cleared only for this call, so checkLoginBeforeLoadUrl loads
                        // directly instead of checking login again, and is then restored for later
                        // loads.
                        isNeedLogin = false;
                        checkLoginBeforeLoadUrl(mReceivedUrl, outHeaders);
                        isNeedLogin = true;
                    }

                    @Override
                    public void onLoginSuccessed(String rsp) {
                        LogUtil.d("h5debug", "webview同步成功啦");
                        if (getActivity() != null && mWebView != null) {
                            // An empty WebView URL means this is the first load, so the starting
                            // page is loaded; otherwise the page already shown is reloaded to pick
                            // up the session.
                            if (TextUtils.isEmpty(mWebView.getUrl())) {
                                if (getActivity() != null && mWebView != null && !TextUtils.isEmpty(mReceivedUrl) && null != outHeaders) { //webview启动就是这种情况
                                    checkLoginBeforeLoadUrl(mReceivedUrl, outHeaders);
                                }
                            } else {
                                mWebView.reload();
                            }


                        }
                    }

                });
            }
        } else {
            // Without a login requirement the starting URL goes straight through the network check
            // and load.
            checkLoginBeforeLoadUrl(mReceivedUrl, outHeaders);
        }
    }

    /**
     * 根据url 加载相应的webview
     *
     * @param url
     * @param headers
     */
    private void loadUrlByWebView(String url, Map<String, String> headers) {
        // Every call, including about:blank and calls made while mWebView is null, ends with the
        // URL pushed onto the navigation history.
        LogUtil.d(TAG, "loadUrlByWebView: url= " + url);
        // about:blank is only logged, never loaded; the failed-login paths use it to leave the
        // current page as it is.
        if ("about:blank".equals(url)) {
            LogUtil.d(TAG, "CrashCatchWebView");
        } else if (mWebView != null) {
            if (headers != null) {
                LogUtil.d(TAG, "url+headers===");
                mWebView.loadUrl(url, headers);
            } else {
                LogUtil.d(TAG, "url====");
                mWebView.loadUrl(url);
            }

        }
        if (null != webViewNavigationMaintainer) {
            webViewNavigationMaintainer.pushHistoryUrl(url);
        }
    }


    /**
     * Sets the content's top padding to the toolbar height while the toolbar is visible, or 0
     * otherwise; new-browser mode uses the status-bar height instead. Example: visible toolbar of
     * 144 px, not new-browser, gives a top padding of 144.
     */
    public void dynamicChangeContentViewPadding(final NearAppBarLayout appBar, final NearToolbar toolbar) {
        if (null != appBar && null != toolbar) {
            int visibility = toolbar.getVisibility();
            int paddingTop = 0;
            if (visibility == View.VISIBLE) {
                paddingTop = toolbar.getMeasuredHeight();
            }
            if (isNeedOpenByNewBrowser) {
                paddingTop = DisplayUtil.getStatusBarHeight(getActivity());
            }
            contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), paddingTop, contentViewGroup.getPaddingRight(), contentViewGroup.getPaddingBottom());

            // Before API 19 the status bar is added too. Example: status 72 px and visible toolbar
            // 144 px give the app bar 72 px of top padding and the content 216 px; the bottom
            // padding is copied from the WebView container.
            if (Build.VERSION.SDK_INT < 19) {//低版本需要适当调整内容区域占位
                int allToolBarHeight = paddingTop;
                if (visibility == View.VISIBLE) {
                    allToolBarHeight = DisplayUtil.getStatusBarHeight(ContextGetter.getContext());
                }
                allToolBarHeight += toolbar.getMeasuredHeight();

                appBar.setPadding(0, allToolBarHeight - toolbar.getMeasuredHeight(), 0, 0);

                contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), allToolBarHeight, contentViewGroup.getPaddingRight(), mWebviewContainer.getPaddingBottom());
            }
        }

    }

    /**
     * Answers callJs with a {"token": ...} object, or a failure if JSON building throws, then
     * reloads the page in every case so it picks up the login; returns the raw token.
     */
    public String getToken(JavaCallJs callJs) {
        String token = UserCenterProxy.getInstance().getToken();
        JSONObject tokenObj = new JSONObject();
        try {
            tokenObj.put("token", token);
            JavaCallJs.invokeJsCallback(callJs, true, tokenObj, null);
        } catch (JSONException e) {
            e.printStackTrace();
            JavaCallJs.invokeJsCallback(callJs, false, null, null);
        }
        // H5调完登录接口 刷新网页
        reloadH5();
        return token;
    }

    /**
     * Loading silently does nothing when the fragment is detached or no network is available; no
     * error view is shown on this path.
     */
    protected void checkLoginBeforeLoadUrl(String url, Map<String, String> outHeaders) {

        if (!isAdded()) return;
        if (!ConnectivityManagerProxy.hasAvailableNet(mContext)) {

            return;
        }

        // isNeedLogin decides whether the login check comes before the load.
        if (isNeedLogin) {
            checkLoginState(url, outHeaders);
        } else {
            loadUrlByWebView(url, outHeaders);
        }

    }

    protected void checkNetBeforeLoadUrl(String url) {
        // With a network, the first call creates the WebView, and initWebView loads mReceivedUrl
        // itself, so the url argument only matters on later calls.
        if (ConnectivityManagerProxy.hasAvailableNet(mContext)) {

            if (null == mWebView) {
                initWebView();
            } else {
                checkLoginBeforeLoadUrl(url, outHeaders);
            }

        } else {
            // Without a network, the error view's retry re-checks connectivity, prefers the
            // current page over the starting one, and shows the loading spinner after starting the
            // retry.
            mLoadingView.showLoadingFragmentNetworkError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ConnectivityManagerProxy.checkNetworkState(mContext)) {
                        return;
                    }
                    if (mCurrentUrl != null && !TextUtils.isEmpty(mCurrentUrl)) {
                        checkNetBeforeLoadUrl(mCurrentUrl);
                    } else {
                        checkNetBeforeLoadUrl(mReceivedUrl);
                    }
                    mLoadingView.showLoadingProcess();

                }
            });

        }
    }

    protected void initWebView() {
        // Cookies for the starting URL are written before the WebView exists so its first request
        // carries them.
        LogUtil.i("h5debug", "mReceivedUrl = " + mReceivedUrl);
        HttpUtils.setParams2Cookie(mReceivedUrl, ContextGetter.getContext(), false);
        // Store-domain starting URLs also get the distinct cookie.
        if (mReceivedUrl.contains("vendor.example") || mReceivedUrl.contains("vendorshop.example")||mReceivedUrl.contains("vendorcloud.example")) {
            HttpUtils.setDistinctCookie(mReceivedUrl, getActivity());
        }
        // Any failure while creating or configuring the WebView shows a toast and closes the page
        // rather than leaving an empty screen.
        try {
            mWebView = new CrashCatchWebView(getActivity());
            setWebSetting();
            // On API 23 and later, scrolling drives the toolbar scaling and the content padding of
            // a BaseActivity host.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (getActivity() != null && getActivity() instanceof BaseActivity) {
                            NearAppBarLayout appBar = ((BaseActivity) getActivity()).getAppBar();
                            NearToolbar toolbar = ((BaseActivity) getActivity()).getToolbar();

                            ActionBarToolBarMaintainer.startScaleRange(appBar, toolbar, scrollY);
                            dynamicChangeContentViewPadding(appBar, toolbar);
                        }

                    }
                });
            }
            // The history helper exists only together with the WebView; the tag records the
            // starting URL on the view.
            webViewNavigationMaintainer = new WebViewNavigationMaintainer(mWebView);
            mWebView.setTag(mReceivedUrl);
            StatisticsUtil.showUpWebView(mWebView);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(WebBrowserFragment.class.getName(), "警告初始化WebView失败！！！");
            ToastUtil.show(getActivity(), R.string.page_load_fail);
            nativeHandleCloseEvent();
            return;
        }

        // Padding is set before the WebView is added; -1, -1 is MATCH_PARENT for both width and
        // height.
        setLayoutPadding();
        mWebviewContainer.addView(mWebView, -1, -1);
        mWebView.setOnTouchListener(this);
        // A transparent color followed by a white background drawable.
        mWebView.setBackgroundColor(0); // 去点白屏
        mWebView.setBackground(new ColorDrawable(Color.WHITE));

        // The message handler must exist before the JS interface and the chrome client use it; the
        // interface is exposed to pages as "JSCallJava".
        mJsCallJavaMessageHandler = new JsCallJavaMessageHandler();
        mJsCallJavaMessageHandler.initHandler(getActivity());
        javaScriptInterfaceObject = new JavaScriptInterfaceObject(mJsCallJavaMessageHandler);
        javaScriptInterfaceObject.setCurrentUrl(mReceivedUrl);
        mWebView.addJavascriptInterface(javaScriptInterfaceObject, "JSCallJava");
        mWebView.setFocusable(true);

        // Every request header map in this fragment starts from this one, with Accept-Language set
        // to zh.
        outHeaders = new HashMap<String, String>();
        outHeaders.put("Accept-Language", "zh");
        // A starting URL on wx.tenpay.com is loaded right away with the headers, before the
        // clients are set; the normal load below still runs.
        if (mReceivedUrl.contains("wx.tenpay.com")) { // 微信支付
            mWebView.loadUrl(mReceivedUrl, outHeaders);
        }
        webViewClient = getWebViewClient(outHeaders);
        /**
         * 设置设置客户端
         */
        mWebView.setWebViewClient(webViewClient);
        /**
         *   设置网页js对话框
         */

        mWebView.setWebChromeClient(getClientChromeClient());


        // Store-domain pages trigger a login sync before the first load.
        if (mReceivedUrl.contains("vendor.example") || mReceivedUrl.contains("vendorshop.example")||mReceivedUrl.contains("vendorcloud.example")) {
            UserCenterProxy.getInstance().isLogin(false, null);
        }
        // With a presenter, the order-page link is looked up first so isNeedLogin is settled
        // before loading.
        if (null == requestPresenter) {
            loadUrl();
        } else {
            checkNeedLoginAndLoad();
        }


    }

    private void pageStarted(WebView view, String url, Bitmap favicon) {
        // On API 21 and later the current URL is recorded at page start and the top-right button
        // is reset to a default config; pageFinished does the same on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setCurrentUrl(view);
            controlTopRight(new TopRightControlBean());
        }
        // The title is blanked for every new page until onReceivedTitle and onProgressChanged set
        // it again.
        setH5Title("");//改变toolbar

        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.hideLoadingView();
        }
        LogUtil.i(TAG, "onPageStarted: on - " + url);
    }

    private void receivedError(WebView view, int errorCode, String description, String failingUrl) {
        LogUtil.d(TAG, "receivedError: error description = " + description);
        // A detached fragment cannot show the error view.
        if (!isAdded()) return;
        if (null != mWebView) {
            // The failed page is replaced with about:blank before the error view is shown.
            mWebView.loadUrl("about:blank");
        }

        // With a network the H5 error is shown, otherwise the network error; both retry with
        // getReloadWebViewClickListener.
        if (ConnectivityManagerProxy.checkNetworkState(mContext)) {
            mLoadingView.showLoadingH5UrlError(R.string.webbrowser_loading_h5_error, getReloadWebViewClickListener());
        } else {
            mLoadingView.showLoadingFragmentNetworkError(getReloadWebViewClickListener());
        }
        return;
    }


    private void pageFinished(WebView view, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setCurrentUrl(view);
            controlTopRight(new TopRightControlBean());
        }
    }
    /**
     * Applies a top-right button config from JS or the defaults: show type 0 hides the item, 2
     * shows text, 3 shows the detail icon; any other type leaves the item unchanged.
     */
    public void controlTopRight(TopRightControlBean nativeControl) {

        if (menu == null) {
            return;
        }
        try {
            // The bean is stored before it is applied, so onOptionsItemSelected sees it even if
            // updating the menu throws.
            mTRControlBean = nativeControl;
            if (nativeControl.getShowType() == 0) {//无导航按钮
                menu.findItem(R.id.action_menu4).setIcon(null).setVisible(false);
            } else if (nativeControl.getShowType() == 2) { // 文字
                menu.findItem(R.id.action_menu4).setIcon(null).setVisible(false);
                menu.findItem(R.id.action_menu4).setTitle(nativeControl.getShowText()).setVisible(true).setEnabled(true);
            } else if (nativeControl.getShowType() == 3) { //icon
                menu.findItem(R.id.action_menu4).setIcon(R.drawable.nx_color_btn_detail).setVisible(true).setEnabled(true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Reloads through the network check, preferring the WebView's own URL and falling back to the
     * starting URL.
     */
    private void reloadH5() {
        if (null != mWebView) {
            LogUtil.d("h5debug", "reloadH5  checkNetBeforeLoadUrl  =" + mReceivedUrl);
            if (!TextUtils.isEmpty(mWebView.getUrl())) {
                checkNetBeforeLoadUrl(mWebView.getUrl());
            } else {
                checkNetBeforeLoadUrl(mReceivedUrl);
            }

        }
    }

    /**
     * Without a presenter the JS login request is not handled. When the presenter reports the user
     * as logged in, the callback gets a token at once; otherwise it is parked until
     * handleLoginResult.
     */
    public void doLogin(final JavaCallJs callJs) {
        if (null != requestPresenter) {
            requestPresenter.doLogin(callJs, new WebRequestPresenter.IJavaCallJsInterface() {
                @Override
                public void onResponse(boolean isLogin, JavaCallJs callJs) {
                    if (getActivity() == null) return;
                    if (isLogin) {
                        getToken(callJs);
                    } else {
                        mLoginCallBack = callJs;
                    }

                }
            });
        }

    }

    /**
     * Title from onReceivedTitle, possibly replaced by the online-service string;
     * onProgressChanged and setToolbarTitle push it to the host.
     */
    private String mWebviewTitle = "";

    private void setToolbarTitle() {
        if (!isAdded()) return;
        if (null != getActivity() && getActivity() instanceof WebBrowserActivity) {
            ((WebBrowserActivity) getActivity()).setH5TitleAgain(mWebviewTitle);


        }

    }

    /**
     * Stores the title and sets it on the host activity; a detached fragment is ignored.
     */
    public void setH5Title(String title) {
        if (!isAdded()) return;
        mH5Title = title;
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /**
     * In release environments the user is asked about the certificate error; the handler is
     * resolved only from a button tap.
     */
    private void setSSLError(final WebView view, final SslErrorHandler handler) {
        if (UrlConfig.ENV.isRelease()) {

            cacheDialog = new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.webbrowser_safe_taps)).setMessage(getString(R.string.webbrowser_safe_taps_content))
                    .setNegativeButton(getString(R.string.webbrowser_safe_taps_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            handler.cancel();
                        }
                    })
                    .setPositiveButton(getString(R.string.webbrowser_safe_taps_allow), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Choosing allow still proceeds only when the current URL passes
                            // verifyH5Url; otherwise the load is cancelled.
                            if (HostDomainCenter.verifyH5Url(view.getUrl())) {
                                handler.proceed();
                            } else {
                                handler.cancel();
                            }

                        }
                    }).create();

            // The dialog is not shown on a finishing activity.
            if (!getActivity().isFinishing()) {
                if (null != cacheDialog) {
                    cacheDialog.show();
                }
            }


        } else {
            handler.proceed();
        }
    }


    /**
     * Records the WebView's own URL, which can differ from the requested one after redirects.
     */
    private void setCurrentUrl(WebView view) {
        mCurrentUrl = view.getUrl();
    }


    /**
     * Request code 10000 is treated as a login return; every result is also forwarded to the image
     * wrapper.
     */
    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            handleLoginResult();

        }


        selectImageActivityWrapper.handleOnActivityResult(requestCode, resultCode, data);
    }

    public void onFragmentRequestPermissionsResult(int requestCode,
                                                   @NonNull String[] permissions,
                                                   @NonNull int[] grantResults) {
        // Code 109 goes to PermissionUtil, code 11 answers the location check, code 14 handles the
        // camera for image selection.
        if (requestCode == 109) {
            PermissionUtil.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        }
        if (requestCode == 11) {
            if (null != mCheckLocationPermissionCb) {
                // Only the first grant result is read; the callback field is cleared before
                // posting so it is answered once.
                final int locationGrantResults = grantResults[0];
                final JavaCallJs callJs = mCheckLocationPermissionCb;
                mCheckLocationPermissionCb = null;
                // The JS reply waits 100 ms on the message handler and is dropped if the handler's
                // weak reference has been cleared.
                mJsCallJavaMessageHandler.getWeakHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mJsCallJavaMessageHandler.getWeakHandler().getReference() == null) {
                            return;
                        }
                        if (locationGrantResults == PackageManager.PERMISSION_GRANTED) {
                            JavaCallJs.invokeJsCallback(callJs, true, null, null);
                        } else {
                            JavaCallJs.invokeJsCallback(callJs, false, null, "The user denied permission.");
                        }
                    }
                }, 100);
            }
            // A denied location permission also shows a toast, whether or not a JS callback was
            // waiting.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(getActivity(), getString(R.string.heytap_store_base_no_location_permission));
            }
        } else {
            if (requestCode == 14) {
                // An empty result array for code 14 leaves the image selection as it is.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        selectImageActivityWrapper.openSystemCamera();
                    } else {
                        // Denial cancels the pending image selection and shows the
                        // camera-permission dialog.
                        selectImageActivityWrapper.onCancelSelectImage();
                        PermissionUtil.showCameraDialog(getActivity());
                    }
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }

    protected void setNeedOpenByNewBrowser(boolean needOpenByNewBrowser) {
        this.isNeedOpenByNewBrowser = needOpenByNewBrowser;
    }

    /**
     * Returns the history helper's verdict on whether it handled back; without a WebView the page
     * is closed and false is returned.
     */
    public boolean nativeHandleBackEvent() {
        if (webViewNavigationMaintainer != null) {

            return webViewNavigationMaintainer.nativeHandleBackEvent((AppCompatActivity) getActivity());
        } else {
            WebViewNavigationMaintainer.nativeHandleCloseEvent((AppCompatActivity) getActivity(), mWebView);
            return false;
        }

    }

    public void nativeHandleCloseEvent() {
        WebViewNavigationMaintainer.nativeHandleCloseEvent((AppCompatActivity) getActivity(), mWebView);
    }

    public boolean notifyJsBackEvent() {
        // The flag is set before navigating so the next onReceivedTitle reapplies the stored
        // title.
        isJsBack = true;
        if (webViewNavigationMaintainer != null) {

            return webViewNavigationMaintainer.notifyJsBackEvent((AppCompatActivity) getActivity());
        } else {
            WebViewNavigationMaintainer.nativeHandleCloseEvent((AppCompatActivity) getActivity(), mWebView);
            return false;
        }
    }

    /**
     * Close from the toolbar menu; it falls back to the static close when there is no history
     * helper.
     */
    private void notifyJsCloseEvent() {
        if (webViewNavigationMaintainer != null) {
            webViewNavigationMaintainer.notifyJsCloseEvent((AppCompatActivity) getActivity());
        } else {
            WebViewNavigationMaintainer.nativeHandleCloseEvent((AppCompatActivity) getActivity(), mWebView);
        }

    }

    /**
     * Reveals the cart text view.
     */
    public void setTitle() {
        if (null != webCartText) {
            webCartText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In new-browser mode on API 22 and later, the WebView container's bottom padding is the tab
     * height, or 52 dp when none is reported (156 px at density 3), and the content's top padding
     * is the status-bar height.
     */
    public void setLayoutPadding() {
        if (this.isNeedOpenByNewBrowser && Build.VERSION.SDK_INT > 21 && mWebviewContainer != null) {
            // heightTab stays 0 unless an IMainService instance is found and reports a height.
            int heightTab = 0;
            Router router = Router.a();
            if (router.a(IMainService.class.getName()) != null) {

                IMainService service = (IMainService) router.a(IMainService.class.getName());
                if (null != service)
                    heightTab = service.getTabHeight();

            }
            if (isNeedOpenByNewBrowser) {
                int paddingTop = DisplayUtil.getStatusBarHeight(ContextGetter.getContext());
                contentViewGroup.setPadding(contentViewGroup.getPaddingLeft(), paddingTop, contentViewGroup.getPaddingRight(), mWebviewContainer.getPaddingBottom());
            }
            mWebviewContainer.setPadding(0, 0, 0, heightTab == 0 ? DisplayUtil.dip2px(ContextGetter.getApplication(), 52) : heightTab);
        }

        // One specific Build.DEVICE value in new-browser mode replaces all padding with a
        // status-bar top padding only.
        if (isNeedOpenByNewBrowser&&"R7s".equals(Build.DEVICE)){
            int paddingTop = DisplayUtil.getStatusBarHeight(ContextGetter.getContext());
            contentViewGroup.setPadding(0, paddingTop, 0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes the result through onFragmentActivityResult, so login and image results are
        // handled.
        super.onActivityResult(requestCode, resultCode, data);
        onFragmentActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // With androidx Fragment, onAttach(Context) forwards here when the host is an Activity, so
        // both onAttach overrides run.
        mContext = activity;

        selectImageActivityWrapper = new SelectImageActivityWrapper(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The application context is kept, not the activity, and the network observer starts here.
        ContextGetter.init(context.getApplicationContext());
        NetworkMonitor.getInstance().addObserver(mNetworkObserver);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is attached before initArguments; its presence later selects
        // checkNeedLoginAndLoad.
        requestPresenter = new WebRequestPresenter();
        requestPresenter.attachMvpView(this);
        setHasOptionsMenu(true);
        initArguments();


        // On each token change the cookies for the starting URL are rewritten; the key must match
        // the one removed in onDestroyView.
        UserCenterProxy.getInstance().addLoginStateChangeListener(TAG + this.hashCode(), new OnLoginStateChangedListenerImp() {
            @Override
            public void onTokenChange() {
                super.onTokenChange();
                HttpUtils.setParams2Cookie(mReceivedUrl, getActivity(), false);
                LogUtil.d(TAG, "onTokenChange: ");
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the fragment manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_web_browser, null);

        return view;
    }

    @Override
    public void onDestroy() {
        // The message handler is released first so no bridge message reaches a WebView being torn
        // down.
        if (mJsCallJavaMessageHandler != null) {
            mJsCallJavaMessageHandler.release();
        }

        if (mWebView != null) {
            // The WebView is detached from its parent and stripped of JavaScript, clients and
            // child views before destroy.
            ViewParent viewParent = mWebView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mWebView);
            }

            mWebView.stopLoading();
            if (null != webViewNavigationMaintainer) {
                webViewNavigationMaintainer.clearCacheHistory();
            }
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.setOnTouchListener(null);
            mWebView.removeAllViews();
            // destroy() is deferred 1000 ms on the main looper; the local copy keeps the instance
            // reachable after the field is nulled.
            final WebView finalWebView = mWebView;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finalWebView.destroy();
                }
            }, 1000);

            mWebView = null;
        }

        if (mLoginCallBack != null) {
            mLoginCallBack = null;
        }

        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the listener, observer and presenter set up in onCreate and onAttach.
        UserCenterProxy.getInstance().removeLoginStateChangeListener(TAG + this.hashCode());
        NetworkMonitor.getInstance().delObserver(mNetworkObserver);
        if (requestPresenter != null) {
            requestPresenter.onDestroy();

        }
        if (null != obServable) {
            // The RxBus subscription is disposed and unregistered so no login event reaches a
            // fragment whose view is gone.
            subscription.dispose();
            obServable.unsubscribeOn(AndroidSchedulers.mainThread());
            RxBus.get().unregister(RxBus.Event.class, obServable);
            obServable = null;
            subscription = null;
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // action_menu5 closes the page through the JS-aware close path; action_menu4 runs the
        // stored top-right click action.
        if (id == R.id.action_menu5) {
            notifyJsCloseEvent();
        } else if (id == R.id.action_menu4) {

            try {
                // Without a stored config the tap falls through to the default handling.
                if (mTRControlBean == null) {
                    return super.onOptionsItemSelected(item);
                }
                if (this.mTRControlBean.getShowType() == 0) {//无导航按钮
                } else {
                    // Deep-link URL type 0 is loaded in this WebView when a network is available;
                    // any other type is run natively with a navigation callback.
                    DeepLinkInterpreter interpreter = new DeepLinkInterpreter(mTRControlBean.getClickAction());
                    if (interpreter.getDeepLinkCommand().getDeepLinkUrlType() == 0) {
                        if (ConnectivityManagerProxy.checkNetworkState(mContext)) {
                            String url = mTRControlBean.getClickAction();
                            if (null != mWebView) {
                                mWebView.loadUrl(url);
                            }
                        }
                    } else {

                        interpreter.operate(getActivity(), new NavCallbackImpl());

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The default handling runs after the custom action in every case.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Enables the up arrow on the host's support action bar whenever the menu is prepared.
        if ((AppCompatActivity) getActivity() != null) {
            ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(true);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        onFragmentRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning from a tenpay payment reloads the page once and clears the flag; a URL
        // containing the weixin pay scheme leaves the flag set.
        if (isWinxinPay && !TextUtils.isEmpty(isWeixinPayUrl)) {
            if (isWeixinPayUrl.contains("weixin://wap/pay")) {


            } else {
                mWebView.reload();
                isWinxinPay = false;
            }

        }
        // A logged-in user on an integral page gets the login-result handling each time the
        // fragment resumes.
        if (null != getActivity() && UserCenterProxy.getInstance().isLogin(false, null) && !"".equals(mReceivedUrl)) {


            if (mReceivedUrl.contains("app/integral")) { //积分连接在网页里面登录登录之后需要调用 webview 的loadurl方法
                handleLoginResult();
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_MASK strips the pointer index so second-finger down and up events match their
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 单点按下
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 双点按下
                // The starting finger distance must exceed 10 px to enter zoom mode.
                dst = spacing(event);
                if (dst > 10f) {
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_UP: // 单点松开
                break;
            case MotionEvent.ACTION_POINTER_UP: // 双点松开
                // Lifting either finger of a pinch ends zoom mode.
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE: // 按下移动

                // Each step needs more than 10 px between fingers and a change of more than 20 px
                // from the last step; for example, dst 200 and newDist 230 zoom in and set dst to
                // 230, while a following 215 does nothing.
                if (mode == ZOOM) {
                    float newDist = spacing(event);
                    // 确保距离大于10像素 才会执行
                    if (newDist > 10f) {
                        // 防止误差
                        if (Math.abs(newDist - dst) > 20) {



                            if (newDist > dst) {
                                mWebView.zoomIn();
                            } else {
                                mWebView.zoomOut();
                            }
                            // The baseline moves to the new distance so each 20 px of further
                            // change gives one more step.
                            dst = spacing(event);
                        }

                    }
                }
                break;
        }
        // While zooming the event is consumed so the WebView does not also scroll; otherwise it
        // passes through.
        if (mode == ZOOM) {
            return true;
        }
        return false;
    }


    /**
     * 两点的距离
     */
    private float spacing(MotionEvent event) {
        // Needs at least two pointers; for fingers at (0,0) and (30,40) it returns 50.
        float x, y;
        x = event.getX(0) - event.getX(1);
        y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView needs the arguments read in onCreate, since it starts loading mReceivedUrl.
        super.onViewCreated(view, savedInstanceState);
        initView(view);

    }

    /**
     * 设置webView
     */

    private void setWebSetting() {
        // Configures the new WebView before any load; initWebView calls this straight after
        // creating it.
        WebSettings webSettings = mWebView.getSettings();
        // The JS bridge, DOM storage and page scripts need these settings.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setUseWideViewPort(true);
        // File and content URLs are blocked, and so is file-URL access across origins below.
        webSettings.setAllowFileAccess(false); // 安全
        webSettings.setAllowContentAccess(false);
        webSettings.setAppCacheEnabled(true);
        // The app cache path must point at an existing directory.
        webSettings.setAppCachePath(ContextGetter.getContext().getCacheDir().getAbsolutePath());//注意必须提供可用的路径，否则H5的缓存无效
        // The app's formatted version is appended to the default user agent string.
        webSettings.setUserAgentString(webSettings.getUserAgentString() +
                ApkInfoHelper.getAppFormatVersion(getActivity()));
        webSettings.setAllowUniversalAccessFromFileURLs(false); // 安全
        webSettings.setAllowFileAccessFromFileURLs(false);// 安全
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setSavePassword(false); // 安全
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are accepted for this WebView on API 21 and later.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Pages are always fetched from the network rather than from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Text zoom is pinned at 100 so page text ignores the system font scale.
        webSettings.setTextZoom(100);

        // The final user agent carries the WebView's Chrome version, which the dark-mode logic
        // parses.
        setWebviewForceDark(mWebView.getSettings().getUserAgentString());
    }

    /**
     * Below API 29 nothing changes. Outside dark theme force dark is disallowed; in dark theme it
     * is turned on only when the parsed Chrome major version is 77 or higher, and disallowed
     * otherwise.
     */
    private void setWebviewForceDark(String userAgent) {
        //android Q 以上，webview需要适配黑暗模式
        if (Build.VERSION.SDK_INT < 29) {
            return;
        }
        //如果当前是黑暗模式，需要检查webview版本，77版本后需要使用force dark，之前的不需要使用
        if (!CommonUtil.isDarkTheme()) {
            setForceDarkAllowed(mWebView);
            return;
        }

        boolean useForceDark = false;
        try {
            if (!TextUtils.isEmpty(userAgent) && userAgent.contains("Chrome/")) {
                // The text after "Chrome/" is cut at the first dot; for example "Chrome/76.5
                // Mobile" gives "76", which is below 77.
                String tmp = userAgent.split("Chrome/")[1];
                if (!TextUtils.isEmpty(tmp) && tmp.contains(".")) {
                    tmp = tmp.split("\\.")[0];
                    if (!TextUtils.isEmpty(tmp)) {
                        // A non-numeric part throws and is swallowed, leaving useForceDark false.
                        int version = Integer.valueOf(tmp);
                        useForceDark = version >= 77;
                    }
                }
            }
        } catch (Exception e) {

        }
        if (useForceDark) {
            mWebView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
        } else {
            setForceDarkAllowed(mWebView);
        }
    }

    /**
     * Disallows force dark on the view itself, on API 29 and later only.
     */
    private void setForceDarkAllowed(WebView webView) {
        if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView.setForceDarkAllowed(false);
        }
    }

    /**
     * The callback is answered from the permission result with request code 11.
     */
    public void setCheckLocationPermissionCb(JavaCallJs cb) {
        mCheckLocationPermissionCb = cb;
    }

    protected void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }


    /**
     * Order page parsed from an Alipay URL by splitUrl; read and cleared in onPayResult.
     */
    String orderUrl = null;
    /**
     * Last URL seen by handleShouldOverrideUrlLoading, payment or not; onResume checks it for the
     * weixin pay scheme.
     */
    String isWeixinPayUrl =null;
    /**
     * Set for tenpay navigations; onResume reloads the page and clears it.
     */
    boolean isWinxinPay =false;
    /**
     * Finds the order page embedded in an Alipay URL and stores it in orderUrl; URLs with neither
     * host, or without the expected markers, leave orderUrl unchanged.
     */
    private void splitUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String[] url2;
        String url3 = "";
        if (url.contains("openapi.alipay.com")) {
            // The value lies between the quit_url marker and the next %22%2C%22 separator; it is
            // percent-decoded and its backslashes are removed.
            url2 = url.split("quit_url%22%3A%22");
            if (url2.length > 1) {
                String url22 = url2[1];
                if (!TextUtils.isEmpty(url22) && (url22.contains("%22%2C%22"))) {
                    String[] url23 = url22.split("%22%2C%22");
                    if (url23.length > 1) {
                        url3 = url23[0];
                        LogUtil.i("h5debug", "order url =====>>" + url3);
                        String url4 = URLDecoder.decode(url3);
                        LogUtil.i("h5debug", "order decode url =====>>" + url4);
                        String url5 = url4.replace("\\", "");
                        LogUtil.i("h5debug", "order replace url =====>>" + url5);
                        orderUrl = url5;
                    }
                }
            }
        } else if (url.contains("mclient.alipay.com")){
            // The value after "show_url=" up to the next "&" is decoded; for example
            // "show_url=abc%2Fd&x=1" gives "abc/d". A show_url that is the last parameter has no
            // "&" after it and is not captured.
            url2 = url.split("show_url=");
            if (url2.length > 1) {
                String url22 = url2[1];
                if (!TextUtils.isEmpty(url22) && (url22.contains("&"))) {
                    String[] url23 = url22.split("&");
                    if (url23.length > 1) {
                        url3 = url23[0];
                        LogUtil.i("h5debug", "order url =====>>" + url3);
                        String url4 = URLDecoder.decode(url3);
                        LogUtil.i("h5debug", "order decode url =====>>" + url4);
                        orderUrl = url4;
                    }
                }
            }
        }
    }
}
