package com.platform.oms.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.oauth.OMSOAuthResponse;
import com.platform.oms.oauth.AuthBottomWebDialogActivity;
import com.platform.oms.oauth.R;
import com.platform.oms.oauth.tool.AuthError;
import com.platform.oms.ui.js.JSCommondMethod;
import com.platform.oms.ui.widget.WebErrView;
import com.platform.usercenter.jsbridge.JsBridgeWebChromeClient;
import com.platform.usercenter.jsbridge.JsCallJava;
import com.platform.usercenter.tools.device.UCDeviceTypeFactory;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class BottomDialogWebFragment extends Fragment {

    public static final String TAG = "BottomWebFragment";

    private static final String KEY_ON_BACK_REFRESH = "onBackRefresh";

    private static final int REQUEST_CODE_START_ACTIVITY_DEFAULT = 1101;
    private static final int REQUEST_CODE_START_ACTIVITY_BACK_REFRESH = 1103;

    private NearBottomSheetDialog mBottomSheetDialog;

    private OMSOAuthRequest mAuthRequest;
    private Messenger mRemoteReqMessenger;
    private String mUrl;
    private WebView mWebView;
    private String mBackKeyWord;

    private boolean mIsCancelOp = true;
    private NewPageTask mNewPageTask;
    private boolean mNeedBackRefresh;
    private WebErrView mWebErrView;
    private int mHeight;

    @SuppressLint("HandlerLeak")
    private final WeakHandler<BottomDialogWebFragment> mFragmentHandler = new WeakHandler<BottomDialogWebFragment>(this) {
        @Override
        protected void handleMessage(Message message, BottomDialogWebFragment fragment) {
            UCLogUtil.d(TAG, "handleMessage");
            if (fragment != null) {
                int whatValue = message.what;
                if (whatValue == 606) {
                    UCLogUtil.d(TAG, "JsCommandMethod.COMMAND_EVENT_ON_FINISH_RESULT");
                    JSCommondMethod.JSFinishEvent finishEvent = (JSCommondMethod.JSFinishEvent) message.obj;
                    if (finishEvent != null) {
                        // Only finish events tagged with this WebView's hash code are handled, so
                        // events from another WebView on the same bridge are ignored.
                        if (mWebView != null && finishEvent.eventTag == mWebView.hashCode()) {
                            JSCommondMethod.JSFinishEvent.JSFinishOperate operate = finishEvent.operate;
                            if (operate != null && ("authentication".equals(operate.operateType))) {
                                // Must be cleared before cancel(): the dismiss listener reads this
                                // flag and would otherwise also report a user cancel after the
                                // auth result.
                                mIsCancelOp = false;
                                if (operate.operateSuccess) {
                                    onAuthSuccess(operate.operateResult);
                                } else {
                                    sendFailMsg(AuthError.ERROR_AUTH_REFUSEE);
                                }
                                mBottomSheetDialog.cancel();
                            }
                        }
                    }
                } else if (whatValue == 607) {
                    showWebViewContent();
                } else if (whatValue == 608) {
                    UCLogUtil.d(TAG, "webViewHeight:" + message.arg1);
                    // arg1 is the content height in dp; it is converted to px in setWebViewHeight.
                    setWebViewHeight(message.arg1);
                }
            }
        }
    };

    private void dismissDialog() {
        if (mBottomSheetDialog != null) {
            UCLogUtil.d(TAG, "dismissDialog mBottomSheetDialog");
            mBottomSheetDialog.dismiss();
            mBottomSheetDialog = null;
        }
    }

    /**
     * The back keyword is cleared before use, so it is consumed once and a second call finishes
     * the activity.
     */
    private void finish() {
        if (!TextUtils.isEmpty(mBackKeyWord)) {
            String backKeyWord = mBackKeyWord;
            mBackKeyWord = "";
            returnToSpecificPage(backKeyWord);
        } else {
            requireActivity().finish();
        }
    }

    /**
     * These argument keys must match the ones read in initData exactly.
     */
    public static BottomDialogWebFragment getInstance(String url, String backKeyWord, OMSOAuthRequest entity, Messenger handler) {
        BottomDialogWebFragment fragment = new BottomDialogWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_url", url);
        bundle.putString("back_to_keyword", backKeyWord);
        bundle.putParcelable("EXTRA_AUTH_REQUET_ENTITY", entity);
        bundle.putParcelable("EXYRA_THIRDPART_HANDLER", handler);
        fragment.setArguments(bundle);
        return fragment;
    }

    private WebChromeClient getWebChromeClient() {
        return new JsBridgeWebChromeClient() {

            @Override
            public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                UCLogUtil.e(TAG, message);
                // Confirming releases the page's prompt() call; the text is handed to the JS
                // bridge instead, and returning true keeps the WebView from showing its own prompt
                // dialog.
                result.confirm();
                JsCallJava.newInstance().call(view, mFragmentHandler, message);
                return true;
            }
        };
    }

    private void initData() {
        UCLogUtil.d(TAG, "initData");
        Bundle arguments = getArguments();
        if (arguments != null) {
            mAuthRequest = arguments.getParcelable("EXTRA_AUTH_REQUET_ENTITY");
            mRemoteReqMessenger = arguments.getParcelable("EXYRA_THIRDPART_HANDLER");
            mBackKeyWord = arguments.getString("back_to_keyword");
            mUrl = arguments.getString("extra_url", "");
            // An empty url reports a network error and finishes the host. The back-refresh flag is
            // read only when a url is present.
            if (TextUtils.isEmpty(mUrl)) {
                UCLogUtil.e(TAG, "url is null");
                sendFailMsg(AuthError.ERROR_AUTH_NETWORK);
                finish();
                return;
            }
            mNeedBackRefresh = isNeedBackRefresh();
        }
    }


    private final WebViewClient mWebClient = new WebViewClient() {
        // Shows the dialog even on failure so the error view inside it becomes visible; the dialog
        // would otherwise stay hidden until the page reports its height.
        private void loadError() {
            if (mWebView != null) {
                showDialogLayout();
                mWebView.stopLoading();
                mWebView.setVisibility(View.GONE);
                mWebErrView.endLoading(false);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            UCLogUtil.d(TAG, "onPageFinished");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            UCLogUtil.d(TAG, "onPageStarted");
            mWebErrView.startLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            UCLogUtil.d(TAG, "onReceivedError");
            loadError();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            UCLogUtil.d(TAG, "onReceivedSslError");
            loadError();
            // Cancelling makes the WebView drop the load instead of going on past the certificate
            // error.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UCLogUtil.d(TAG, "shouldOverrideUrlLoading");
            // Always returns true, so the WebView never navigates by itself: marked links reload
            // in place, everything else goes through the delayed NewPageTask.
            if (isLoadInCurPage(url)) {
                view.loadUrl(url);
                JSHookAop.loadUrl(view, url);
            } else {
                openNewPage(view.getContext(), url);
            }
            return true;
        }
    };

    protected boolean isLoadInCurPage(String url) {
        // Plain substring match, so the marker counts anywhere in the url, including path or
        // fragment.
        return !TextUtils.isEmpty(url) && url.contains("LoadInCurrentPage=true");
    }

    private void initView(View view) {
        mWebView = view.findViewById(R.id.webview);
        mWebErrView = view.findViewById(R.id.webview_status);
        // Tapping the error view retries the original url, not the page that failed.
        mWebErrView.setOnClickListener(v -> {
            mWebView.loadUrl(mUrl);
            JSHookAop.loadUrl(mWebView, mUrl);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 当列表滑动到顶部或者底部的时候，不再继续滑动
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 隐藏掉滚动条
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setWebViewClient(mWebClient);
        mWebView.setWebChromeClient(getWebChromeClient());
        // 设置WebView的背景颜色为透明
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        WebSettings settings = mWebView.getSettings();
        settings.setNeedInitialFocus(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setUserAgentString(settings.getUserAgentString() + UserAgentString.getUserAgentString(requireActivity()));
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Fixed at 100 so the system font scale does not change the page layout or its reported
        // height.
        settings.setTextZoom(100);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UCLogUtil.d(TAG, "onCreate");
        // The dialog is built here but not shown; showDialogLayout shows it once the page reports
        // a height or a load fails.
        if (UCDeviceTypeFactory.isTv(requireContext())) {
            mBottomSheetDialog = new NearBottomSheetDialog(requireActivity(), R.style.DarkBottomSheetDialog);
        } else {
            mBottomSheetDialog = new NearBottomSheetDialog(requireActivity(), R.style.NXExtendDefaultBottomSheetDialog);
        }
        // 点击外部不消失
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        // 点击返回键消失
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getBehavior().setDraggable(false);
        mBottomSheetDialog.setOnDismissListener(dialog -> {
            UCLogUtil.d(TAG, "onDismiss isAdded:" + isAdded());
            // After the fragment is detached, requireActivity() would throw, so nothing is
            // reported.
            if (!isAdded()) {
                return;
            }
            // Still true unless an authentication finish event arrived, so a back press or any
            // other dismiss reports a cancel.
            if (mIsCancelOp) {
                sendFailMsg(AuthError.ERROR_AUTH_CANCEL);
            }
            requireActivity().onBackPressed();
        });
        View view = getLayoutInflater().inflate(R.layout.auth_bottom_dialog_webview_fragment, null);
        mBottomSheetDialog.setContentView(view);
        if (UCDeviceTypeFactory.isTv(requireContext())) {
            ViewParent parent = view.getParent().getParent();
            if (parent instanceof View) {
                ((View) parent).setBackground(new ColorDrawable(Color.parseColor(getString(R.color.auth_color_404040))));
            }
        }
        // Arguments must be read before initView and the first load, which both use mUrl.
        initData();
        initView(view);
        mWebView.loadUrl(mUrl);
        JSHookAop.loadUrl(mWebView, mUrl);
    }

    private void sendFailMsg(AuthError error) {
        // Without an auth request no callback is sent at all; only the log line is written.
        if (mAuthRequest != null) {
            OMSOAuthResponse.sendAuthFailCallback(error.getErrorCode(), error.getErrorMessage(), OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
        }
        UCLogUtil.d(TAG, "sendFailMsg");
    }

    private void onAuthSuccess(String operateResult) {
        if (TextUtils.isEmpty(operateResult)) {
            sendFailMsg(AuthError.ERROR_AUTH_EMPTY_OPERATERESULT);
        } else {
            // Only a responseType of exactly "code" yields an auth-code result; any other value,
            // null included, is parsed as a token result.
            if (TextUtils.equals("code", mAuthRequest.responseType)) {
                OMSOAuthResponse.sendAuthSuccessCallback(OMSOAuthResponse.OMSAuthCodeResult.fromJson(operateResult), OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
                UCLogUtil.d(TAG, "onAuthSuccess OMSAuthCodeResult");
            } else {
                OMSOAuthResponse.sendAuthSuccessCallback(OMSOAuthResponse.OMSAuthTokenResult.fromJson(operateResult), OMSOAuthRequest.getRequestTag(mAuthRequest), mRemoteReqMessenger);
                UCLogUtil.d(TAG, "onAuthSuccess OMSAuthTokenResult");
            }
        }
    }

    @Override
    public void onDestroy() {
        UCLogUtil.d(TAG, "onDestroy");
        mWebErrView.onDestroy();
        // Drops pending NewPageTasks and bridge messages so none runs against a destroyed WebView.
        mFragmentHandler.removeCallbacksAndMessages(null);
        if (mWebView != null) {
            mWebView.removeAllViews();
            // Detached from its parent before destroy(), as WebView requires.
            if (mWebView.getParent() != null) {
                ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            }
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        // dismissDialog nulls the dialog, so a second call does nothing.
        dismissDialog();
        super.onDestroy();
    }

    /**
     * 打开新的网页
     *
     * @param url
     */
    private void openNewPage(Context context, String url) {
        // Only the last url requested within the 200 ms delay is opened; an earlier pending one is
        // cancelled.
        if (mNewPageTask != null) {
            mFragmentHandler.removeCallbacks(mNewPageTask);
        }
        // The request code decides whether the new page is started for a result, which only
        // happens when the url asked for back refresh.
        if (mNeedBackRefresh) {
            mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_BACK_REFRESH);
        } else {
            mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_DEFAULT);
        }
        //延迟打开新 url
        mFragmentHandler.postDelayed(mNewPageTask, 200);
    }

    private void openNewPage(Context context, String url, String backKeyWord) {
        if (mNewPageTask != null) {
            mFragmentHandler.removeCallbacks(mNewPageTask);
        }
        if (mNeedBackRefresh) {
            mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_BACK_REFRESH, backKeyWord);
        } else {
            mNewPageTask = new NewPageTask(context, url, REQUEST_CODE_START_ACTIVITY_DEFAULT, backKeyWord);
        }
        //延迟打开新 url
        mFragmentHandler.postDelayed(mNewPageTask, 200);
    }

    /**
     * Holds the context weakly so a delayed task does not keep a finished activity alive; it does
     * nothing if the context is gone.
     */
    private static class NewPageTask implements Runnable {

        private final String mUrl;
        private final WeakReference<Context> mContextRef;
        private final int mRequestCode;
        private final String mBackKeyword;


        public NewPageTask(Context context, String url, int requestCode) {
            this(context, url, requestCode, null);
        }

        public NewPageTask(Context context, String url, int requestCode, String backKeyWord) {
            mUrl = url;
            mContextRef = new WeakReference<>(context);
            mRequestCode = requestCode;
            mBackKeyword = backKeyWord;
        }

        private void openUrlByBrowser(Uri uri, Context context) {
            Intent intent;
            try {
                // Parsed as an intent: URI. Adding BROWSABLE and clearing component and selector
                // leaves resolution to intent filters that accept browsable intents.
                intent = Intent.parseUri(mUrl, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                // Started only when the resolved activity belongs to a system app; otherwise the
                // url is silently ignored.
                if (activityInfo != null && ((activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
                // If the url is not a valid intent: URI, it falls back to a plain VIEW of the
                // parsed Uri, with the same system-app check.
                intent = new Intent(Intent.ACTION_VIEW, uri);
                ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
                if (activityInfo != null && ((activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM)) {
                    context.startActivity(intent);
                }
            }
        }

        private void openUrlByWebViewActivity(Context context) {
            Intent intent = new Intent(context, LoadingWebActivity.class);
            intent.putExtra("extra_url", mUrl);
            if (!TextUtils.isEmpty(mBackKeyword)) {
                intent.putExtra("back_to_keyword", mBackKeyword);
            }
            // A result is only requested when back refresh is on and the context can receive it;
            // otherwise a plain start is used and no result comes back.
            if (REQUEST_CODE_START_ACTIVITY_BACK_REFRESH == mRequestCode && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, REQUEST_CODE_START_ACTIVITY_BACK_REFRESH);
            } else {
                context.startActivity(intent);
            }
        }

        @Override
        public void run() {
            Context context = mContextRef.get();
            if (context == null) {
                return;
            }

            if (!TextUtils.isEmpty(mUrl)) {
                Uri uri = Uri.parse(mUrl);
                String scheme = uri.getScheme();
                // Only http and https open in the in-app web activity; any other scheme, or none,
                // goes through the browser path. An empty url opens nothing.
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    openUrlByWebViewActivity(context);
                } else {
                    openUrlByBrowser(uri, context);
                }
            }
        }
    }

    /**
     * 支持返回刷新
     *
     * @return
     */
    private boolean isNeedBackRefresh() {
        try {
            Uri uri = Uri.parse(mUrl);
            // Matches onBackRefresh=true in any letter case. getQueryParameter throws on opaque
            // URIs such as mailto:, which is caught and treated as false.
            return "true".equalsIgnoreCase(uri.getQueryParameter(KEY_ON_BACK_REFRESH));
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
            return false;
        }
    }

    private void returnToSpecificPage(String backKeyword) {
        if (TextUtils.isEmpty(backKeyword)) {
            return;
        }
        List<AuthBottomWebDialogActivity> list = new ArrayList<>();
        if (!TextUtils.isEmpty(mUrl)) {
            // With a url present, the page is opened again, carrying the keyword to the next page.
            openNewPage(requireContext(), mUrl, backKeyword);
        } else {
            AuthBottomWebDialogActivity curDialog = null;
            while (!mUrl.contains(backKeyword) && !((AuthBottomWebDialogActivity) requireActivity()).mActivityStacks.isEmpty()) {
                if (null == curDialog) {
                    curDialog = ((AuthBottomWebDialogActivity) requireActivity()).mActivityStacks.pop();
                } else {
                    list.add(((AuthBottomWebDialogActivity) requireActivity()).mActivityStacks.pop());
                }
            }

            for (AuthBottomWebDialogActivity activity : list) {
                activity.finish();
            }
            if (curDialog != null) {
                curDialog.finish();
            }
        }
    }

    private void setWebViewHeight(int webViewHeight) {
        mHeight = webViewHeight;
        ViewGroup.LayoutParams params = mWebView.getLayoutParams();
        // mHeight is kept nonzero here, so showDialogLayout does not later replace this height
        // with the default.
        params.height = DisplayUtil.dp2px(requireContext(), mHeight);
        // TV 上另外控制宽度
        if (UCDeviceTypeFactory.isTv(requireContext())) {
            // On TV the dialog width is 40% of the display width, e.g. a 1920 px wide display
            // gives 768 px.
            mBottomSheetDialog.setWidth((int) (requireActivity().getWindowManager().getDefaultDisplay().getWidth() * 0.4));
        }
        mWebErrView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mWebErrView.endLoading(true);
        showDialogLayout();
    }

    private void showWebViewContent() {
        UCLogUtil.d(TAG, "showWebViewContent");

    }

    private void showDialogLayout() {
        UCLogUtil.d(TAG, "showDialogLayout");
        if (!isAdded()) {
            return;
        }
        // No height reported yet (load error path): fall back to 433 dp.
        if (mHeight == 0) {
            UCLogUtil.d(TAG, "mHeight == 0");
            ViewGroup.LayoutParams params = mWebView.getLayoutParams();
            params.height = DisplayUtil.dp2px(requireContext(), 433);
        }
        // 只在未显示时弹出，避免重复弹出
        if (mBottomSheetDialog != null && !mBottomSheetDialog.isShowing()) {
            UCLogUtil.d(TAG, "showDialogLayout show");
            // 隐藏BottomSheetDialog的拖动条。
            mBottomSheetDialog.hideDragView();
            mBottomSheetDialog.show();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        mWebErrView.onPause();
        UCLogUtil.d(TAG, "onPause");
        if (null != mWebView) {
            // Lets the WebView pause its extra processing while the fragment is not in the
            // foreground; onResume undoes this.
            mWebView.onPause();
        }
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        mWebErrView.onResume();
        UCLogUtil.d(TAG, "onResume");
        if (null != mWebView) {
            mWebView.onResume();
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
