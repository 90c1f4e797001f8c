/*
 * Shows a business web page for a given business type once the account session has been prepared.
 * The activity reads the type from its intent and hosts BussnissPreLoadWebFragment, which ignores
 * the initial empty URL. The fragment first gets the account token, then syncs the session through
 * TokenSessionProtocol, then asks GetBusinessUrlProtocol for the page URL, adds fixed parameters,
 * and only then loads the page through the base fragment. A JS finish event from this activity's
 * own WebView closes the activity, first requesting logout when the page reports a successful
 * Logout. All WebView cookies are cleared when the activity is destroyed.
 */
package com.platform.usercenter.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.account.cookie.TokenSessionProtocol;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.support.webview.UcLoadingWebFragment;
import com.platform.usercenter.utils.NetErrorUtil;

public class SDKBussnissPreLoadWebActivity extends UcLoadingWebActivity {
    private static final String KEY_EXTRA_BUSNISS_TYPE = "EXTRA_BUSNISS_TYPE";
    /**
     * Business type from the intent; the fragment reads it when it builds the URL request and its
     * parameters.
     */
    private String mBusnissType;

    public static void start(Context context, String burnissType) {
        Intent intent = new Intent(context, SDKBussnissPreLoadWebActivity.class);
        intent.putExtra(KEY_EXTRA_BUSNISS_TYPE, burnissType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        mCanGoBack = true;
        super.onCreate(savedInstanceState);
        mBusnissType = getIntent().getStringExtra(KEY_EXTRA_BUSNISS_TYPE);
        // A missing or empty type closes the activity right after creation.
        if (TextUtils.isEmpty(mBusnissType)) {
            finish();
        }
    }

    @Override
    public void onFinish(JSFinishEvent event) {
        // Only events whose subscribeHash equals this WebView's hashCode are handled here; every
        // other event goes to the base class. A matching event always finishes the activity. It
        // also requests logout first when a result was asked for, the operation succeeded and its
        // type is "Logout".
        if (event != null && event.subscribeHash == mFragmentWebViewLoading.getWebView().hashCode()) {
            if (event.needResult && event.operate != null && event.operate.operateSuccess) {
                if ("Logout".equals(event.operate.operateType)) {
                    UCLogUtil.d("KEY_OPERATE_NEED_LOGOUT" + event.operate.operateType);
                    AccountAgent.reqLogout(getSelfContext(), "");
                }
            }
            finish();
        } else {
            super.onFinish(event);
        }
    }

    @Override
    protected void initFragment() {
        // Supplies the preloading fragment; onFinish also uses this field to match events to the
        // WebView.
        mFragmentWebViewLoading = BussnissPreLoadWebFragment.newInstance();
    }

    @Override
    protected void showWebViewFragment() {
        //填充fragment
        Bundle bundle = new Bundle();
        // Starts with an empty URL because the fragment's preLoad chain fetches the real address
        // later.
        bundle.putString(FragmentWebLoadingBase.WEB_VIEW_INIT_URL, "");
        mFragmentWebViewLoading.setArguments(bundle);
        showNewFragment(mFragmentWebViewLoading, R.id.activity_fragment_frame_layout, null, false);
    }

    @Override
    public void onDestroy() {
        // Removes every WebView cookie, not only the ones for this page, before the base class
        // tears down.
        clearCookies(getSelfContext());
        super.onDestroy();
    }

    public static void clearCookies(Context context) {
        // From API 22, CookieManager removes cookies and persists the change itself. Older
        // releases need CookieSyncManager wrapped around the removal so the change is written out.
        if (Build.VERSION.SDK_INT >= 22) {
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
            android.webkit.CookieManager.getInstance().flush();
        } else {
            android.webkit.CookieSyncManager cookieSyncManager = android.webkit.CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
    }

    /**
     * Replaces the normal URL load with a chain of three steps: token, then session sync, then
     * business URL. It keeps a typed reference to its host activity from onAttach.
     */
    public static class BussnissPreLoadWebFragment extends UcLoadingWebFragment {
        private SDKBussnissPreLoadWebActivity mActivity;

        public static BussnissPreLoadWebFragment newInstance() {
            Bundle args = new Bundle();
            BussnissPreLoadWebFragment fragment = new BussnissPreLoadWebFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected void customShouldOverrideUrlLoading(WebView view, String url) {

            // Each intercepted non-empty URL gets two appended parameters. For example, p?a=1
            // becomes p?a=1&isTranslucentBar=false&LoadInCurrentPage=true. appendQueryParameter
            // only adds, so a parameter that is already present appears twice.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                url = uri.buildUpon()
                        .appendQueryParameter("isTranslucentBar", "false")
                        .appendQueryParameter("LoadInCurrentPage", "true").build().toString();
            }
            super.customShouldOverrideUrlLoading(view, url);
        }

        @Override
        protected boolean isNeedPreLoad() {
            // Always opts into preloading, so the base fragment's request goes through the
            // requestUrl override below.
            return true;
        }

        @Override
        public void onAttach(Activity activity) {       //在这个方法里可以获取到SDKBussnissPreLoadWebActivity的对象了
            super.onAttach(activity);
            // Because of this cast, the fragment can only be attached to
            // SDKBussnissPreLoadWebActivity; any other host throws ClassCastException.
            this.mActivity = (SDKBussnissPreLoadWebActivity) activity;
        }

        @Override
        protected void requestUrl(String url, int requestCode) {
            // The given url and requestCode are ignored; every request starts the preload chain
            // instead.
            preLoad();
        }

        private void preLoad() {
            // Looks up the token for this app's own package name; without a token the host
            // activity closes.
            final String token = AccountAgent.getToken(getContext(), getContext().getPackageName());
            if (TextUtils.isEmpty(token)) {
                mActivity.finish();
                return;
            }
            TokenSessionProtocol tokenSessionProtocol = new TokenSessionProtocol();
            // When the session sync succeeds, the same token is used to fetch the business URL;
            // when it fails, the activity closes.
            tokenSessionProtocol.sendRequestByJson(getContext(), token, "usercenter", new TokenSessionProtocol.SyncCookiesInterface() {
                @Override
                public void onFail(String code, String message) {
                    mActivity.finish();
                }

                @Override
                public void onSuccess() {
                    proloadBuzurl(token);
                }
            });
        }

        private void proloadBuzurl(String token) {
            GetBusinessUrlProtocol.GetUrlParam getUrlParam = new GetBusinessUrlProtocol.GetUrlParam(token, mActivity.mBusnissType, false);
            GetBusinessUrlProtocol getUrlProtocol = new GetBusinessUrlProtocol();
            getUrlProtocol.sendRequestByJson(hashCode(), getUrlParam, new INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
                @Override
                public void onFail(int errorCode) {
                    // Both callbacks return early when the fragment is no longer added, so a late
                    // response does not update a detached fragment.
                    if (!isAdded()) {
                        return;
                    }
                    customReceivedNetError(errorCode, null);
                    mActivity.clientFailStatus(errorCode);
                }

                @Override
                public void onSuccess(CommonResponse<GetBusinessUrlProtocol.GetUrlResult> response) {
                    if (!isAdded()) {
                        return;
                    }
                    // A null or failed response shows the server error if there is one, otherwise
                    // reports client status 6, and in both cases closes the activity. A successful
                    // response with no data or an empty requestUrl neither loads a page nor closes
                    // the activity.
                    if (response == null || !response.isSuccess()) {
                        if (response != null && response.error != null) {
                            NetErrorUtil.showErrorToast(getContext(), response.error.code, response.error.message);
                        } else {
                            mActivity.clientFailStatus(6);
                        }
                        mActivity.finish();
                    } else if (response.data != null && !TextUtils.isEmpty(response.data.requestUrl)) {
                        //设定拦截返回监听
                        response.data.addExpParam("needResult", "true");
                        // These parameters are attached to the result with addExpParam before mUrl
                        // is taken and the activity's initUrlParam runs.
                        response.data.addExpParam("businessType", mActivity.mBusnissType);
                        response.data.addExpParam("isTranslucentBar", "false");
                        response.data.addExpParam("source", "mobileclient");
                        response.data.addExpParam("language", UCDeviceInfoUtil.getLanguageTag());
                        mActivity.mUrl = response.data.requestUrl;
                        initInterruptBackPress(mActivity.mUrl);
                        mActivity.initUrlParam();
                        // Calls the base requestUrl directly, because this class's own override
                        // would start preLoad again and loop.
                        BussnissPreLoadWebFragment.super.requestUrl(mActivity.mUrl, hashCode());
                    }
                }
            });

        }
    }

}
