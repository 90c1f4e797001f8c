/*
 * Fragment that shows a web page inside a tab and checks mall access before revealing it.
 * onViewCreated builds the WebView only when the network is up. initWebView shows a loading view,
 * starts the CheckMallPresenter check and loads the URL at the same time; the presenter's
 * callbacks then either reveal the WebView or show an error and stop loading. Links tapped in the
 * page are not followed in place but opened in WebViewActivity, with the session key copied into
 * cookies for matching hosts. Lifecycle and visibility callbacks record time spent on the page and
 * request an account session.
 */
package com.heytap.smarthome.ui.mall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.net.UrlConfig;
import com.heytap.smarthome.mall.MallFragmentTabData;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.main.presenter.CheckMallPresenter;
import com.heytap.smarthome.webview.CommonWebView;
import com.heytap.smarthome.webview.CommonWebViewClient;
import com.heytap.smarthome.webview.WebViewActivity;

import java.util.Locale;

public class MallFragment extends BaseFragment implements CheckMallPresenter.CheckMallListener {
    private static final String ACTIONBAR_KEY = "has_actionbar";
    private static final String MALL_URL = "https://www.store.example";
    private static final String TAG = "MallFragment";

    private static final String URL_KEY = "current_url";

    /**
     * Default page, replaced in onCreate by a non-empty URL from the arguments.
     */
    private String url = UrlConfig.activityBaseUrl;
    private boolean hasActionBar = false;
    /**
     * Set on attach and passed to the first session request made while visible in onResume, then
     * cleared, so later resumes pass false.
     */
    private boolean pendingSessionCheck = false;
    private NearRotatingSpinnerDialog loadingDialog;
    private LoadAndEmptyView loadAndEmptyView;
    private CommonWebViewClient webViewClient;
    private CheckMallPresenter presenter;

    private CommonWebView webView;
    private RelativeLayout webContainer;
    /**
     * Start of the current visible stretch; set in onResume and onHiddenChanged, and read when the
     * stay is recorded.
     */
    private long visibleStartTime = 0;

    /**
     * Called only from onCheckSuccess, so the WebView stays hidden until the mall check passes,
     * even if its page has already loaded.
     */
    private void showWebView() {
        LogUtil.e(TAG, "onHideLoading,mCommonWebView=" + webView);
        loadAndEmptyView.hideLoadingView();
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoading() {
        LogUtil.e(TAG, "onShowLoading,mCommonWebView=" + webView);
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
        loadAndEmptyView.showLoadingView();
    }

    private void initWebView() {
        // The presenter check runs alongside page loading; from here the WebView stays hidden
        // until onCheckSuccess shows it or onCheckFailed replaces it with an error.
        showLoading();
        presenter = new CheckMallPresenter();
        presenter.setListener(this);
        presenter.checkMall();

        LogUtil.e(TAG, "initWebView,start init.");
        // Built with the application context, then added to the container before init and loading.
        webView = new CommonWebView(getActivity().getApplicationContext());
        DeviceUtil.applyWindowSettings(getActivity());
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webView.setForceDarkAllowed(false);
        }
        webContainer.addView(webView);
        webView.init(true);
        webViewClient = new CommonWebViewClient(getActivity()) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtil.e(TAG, "onPageFinished,url=" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                LogUtil.warn(TAG, "shouldOverrideUrlLoading,url=" + url);
                // The session key is written into cookies only for URLs whose host passes
                // isMallHost, or for any URL in the debug environment.
                if (url != null && (isMallHost(url) || UrlConfig.isDebugEnv())) {
                    SessionKeyManager.getInstance(MallFragment.this.getActivity()).syncSessionKeyToCookie(url);
                }

                // Returning true stops the WebView from navigating itself, so every link opens in
                // a new WebViewActivity without an action bar while this page stays where it is.
                startWebViewActivity(url);
                return true;
            }

        };

        webView.setWebViewClient(webViewClient);
        LogUtil.e(TAG, "initWebView,init before");
        webView.loadUrl(url);
        LogUtil.e(TAG, "initWebView,initWebView url=" + url);
    }

    /**
     * Matches by suffix on the lowercased host: shop.store.example and SHOP.BRAND.EXAMPLE pass,
     * but store.example on its own does not because it lacks the leading dot. A URL with no host,
     * such as a relative path, returns false.
     */
    private static boolean isMallHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.endsWith(".brand.example") || host.endsWith(".store.example");
    }

    /**
     * Callers pass null except in the certificate error case of onCheckFailed.
     */
    private void showError(String errorMsg) {
        LogUtil.e(TAG, "onShowError,mCommonWebView=" + webView);
        loadAndEmptyView.showErrorView(errorMsg);
        if (webView != null) {
            webView.setVisibility(View.GONE);
        }
    }

    private void startWebViewActivity(String url) {
        // An empty or null URL is dropped with a warning, so a blank link never starts an
        // activity.
        if (TextUtils.isEmpty(url)) {
            LogUtil.warn(TAG, "startActivityWithUrl,url is null,return it.");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebViewActivity.class);
        intent.putExtra(Constants.EXTRA_URL, url);
        intent.putExtra(Constants.EXTRA_SHOW_ACTIONBAR, false);
        startActivity(intent);
    }

    /**
     * onCreate reads these arguments back; an empty URL there keeps the default activity URL.
     */
    public static MallFragment newInstance(String currentUrl, boolean hasActionBar) {
        Bundle bundle = new Bundle();
        bundle.putString(URL_KEY, currentUrl);
        bundle.putBoolean(ACTIONBAR_KEY, hasActionBar);

        MallFragment fragment = new MallFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCheckSuccess() {
        // The presenter may answer after the host activity is finishing or destroyed; in that case
        // the UI is left alone.
        if (!mContext.isFinishing() && !mContext.isDestroyed()) {
            LogUtil.e(TAG, "doMallSuccess");
            showWebView();
        }
    }

    @Override
    public void onCheckFailed(final int result) {
        if (!mContext.isFinishing() && !mContext.isDestroyed()) {
            LogUtil.e(TAG, "doMallFailed code:" + result);
            // Code 100 shows the certificate error text; 101, 102 and every other code show the
            // error view with no message.
            switch (result) {
                case 100:
                    showError(getResources().getString(R.string.common_user_cert_error));
                    break;
                case 101:
                case 102:
                    showError(null);
                    break;
                default:
                    showError(null);
                    break;
            }

            // Stops the load started in initWebView and clears the WebView's back history, so the
            // failed page is not kept behind the error view.
            if (webViewClient != null) {
                webViewClient.setIsErrorFinish(true);
            }
            if (webView != null) {
                webView.stopLoading();
                webView.clearHistory();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.e(TAG, "onAttach,isVisible()=" + isVisible());
        pendingSessionCheck = true;
    }

    @Override
    public boolean onBackPressed() {
        // Back goes to the WebView's own handling first; with no WebView yet, for example after
        // starting offline, this returns false.
        if (webView != null) {
            return webView.onBackPressed();
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.e(TAG, "onCreate");
        Bundle bundle = getArguments();
        if (bundle != null) {
            String currentUrl = bundle.getString(URL_KEY);
            if (!TextUtils.isEmpty(currentUrl)) {
                url = currentUrl;
            }
            hasActionBar = bundle.getBoolean(ACTIONBAR_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.fragment_mall, container, false);
        webContainer = (RelativeLayout) rl.findViewById(R.id.mall_web_view_container);
        loadAndEmptyView = (LoadAndEmptyView) rl.findViewById(R.id.load_and_empty_view);
        // When Retry is tapped on the error view, an existing WebView reruns the check and reloads
        // the URL. If the first attempt was offline there is no WebView yet, so it is built now.
        // Without network the error is shown again.
        loadAndEmptyView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
            @Override
            public void onClickReQueryData() {
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    if (webView != null) {
                        showLoading();
                        presenter.checkMall();
                        webView.loadUrl(url);
                    } else {
                        initWebView();
                    }
                } else {
                    showError(null);
                }
            }
        });

        // Without an action bar the root is pushed down by the status bar height so its content is
        // not drawn under the status bar.
        if (!hasActionBar) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) rl.getLayoutParams();
            lp.topMargin = UIUtil.getStatusBarHeight(getActivity());
            rl.setLayoutParams(lp);
        }
        return rl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first keeps a late check result from touching the views torn down below.
        if (presenter != null) {
            presenter.cancel();
        }
        if (webContainer != null && webView != null) {
            // An empty page replaces the current one before the WebView is removed and destroyed;
            // the fields are then nulled so later callbacks see no WebView.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webContainer.removeView(webView);
            webView.destroy();
            webContainer = null;
            webView = null;
        }
        if (loadingDialog != null) {
            loadingDialog = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e(TAG, "onHiddenChanged,hidden=" + hidden);

        // When shown, this restarts the stay timer, requests a session with false and drops any
        // pending push click info aimed at this tab; when hidden, it records the stay since the
        // last start.
        if (!hidden) {
            visibleStartTime = System.currentTimeMillis();
            SessionKeyManager.getInstance(getActivity()).requestAccountSession(false);
            UpsPushUtil.getInstance().removeClickActionNotifyInfo(UpsPushUtil.getInstance().getActivityFragmentClickAction(MainActivity.class.getName(), MallFragmentTabData.TAB_TAG));
        } else {
            StatisTool.recordPageStay(visibleStartTime, getPageId());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Records only when visible, because a hidden fragment already recorded its stay in
        // onHiddenChanged.
        if (isVisible()) {
            StatisTool.recordPageStay(visibleStartTime, getPageId());
        }
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume,isVisible()=" + isVisible());
        if (isVisible()) {
            visibleStartTime = System.currentTimeMillis();
        }
        if (webView != null) {
            webView.onResume();
        }
        // The session request happens only while visible; pendingSessionCheck makes the first
        // request after attach differ from later ones.
        if (isVisible()) {
            SessionKeyManager.getInstance(getActivity()).requestAccountSession(pendingSessionCheck);
            pendingSessionCheck = false;
        }
        // Runs on every resume, visible or not, unlike the session request above.
        UpsPushUtil.getInstance().removeClickActionNotifyInfo(UpsPushUtil.getInstance().getActivityFragmentClickAction(MainActivity.class.getName(), MallFragmentTabData.TAB_TAG));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            initWebView();
        } else {
            showError(null);
        }
    }

    @Override
    public String getPageId() {
        // Page id used by the stay records in onPause and onHiddenChanged.
        return "302";
    }
}
