/*
 * Object exposed to page JavaScript in the credit web fragment: the page calls its annotated
 * methods to copy text, end the loading state, supply menu data, start login, and read the host
 * package name and app code. WebView delivers these calls on its own bridge thread, not the UI
 * thread. That is why the methods touching views or the fragment hand their work to mWebView.post.
 * renderMenu and the two getters run directly on the calling thread. Login marks state on the
 * fragment and passes mHandler to AccountAgent.
 */
package com.heytap.uccreditlib.web;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.heytap.uccreditlib.R;
import com.heytap.uccreditlib.helper.CreditConstants;
import com.heytap.uccreditlib.helper.CreditsHelper;
import com.heytap.uccreditlib.internal.CreditWebFragment;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.uws.util.UwsClipboardUtil;
import com.platform.usercenter.uws.view.UwsCheckWebView;

public class DuibaJsInterface {
    public UwsCheckWebView mWebView;
    public Handler mHandler;
    public CreditWebFragment mWebFragment;

    public DuibaJsInterface(CreditWebFragment fragment, UwsCheckWebView webView, Handler handler) {
        mWebFragment = fragment;
        mWebView = webView;
        mHandler = handler;
    }

    /**
     * 拷贝内容
     *
     * @param code
     */
    @JavascriptInterface
    public void copyCode(final String code) {
        // Null or empty codes are ignored; otherwise the text goes on the clipboard and a short
        // toast confirms the copy.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(code)) {
                    UwsClipboardUtil.setClipboardText(mWebFragment.getActivity(), code);
                    Toast.makeText(mWebFragment.getActivity().getApplicationContext(),
                            mWebFragment.getResources().getString(R.string.copy_success),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * dom 加载完成，可以动态渲染页面了
     * 一些业务逻辑会在该回调执行后调用
     */
    @JavascriptInterface
    public void domLoadFinish(String postData) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // postData is unused; the only effect is ending the error view's loading state,
                // guarded against a missing fragment or error view and skipped if loading already
                // ended.
                if (mWebFragment != null &&
                        mWebFragment.mErrorView != null &&
                        mWebFragment.mErrorView.isLoading()) {
                    mWebFragment.mErrorView.endLoading();
                }
            }
        });

    }

    /**
     *  h5 动态渲染菜单，仅支持一级
     * @param menuData menuData 数据jsonarray
     */
    @JavascriptInterface
    public void renderMenu(final String menuData) {
        // Runs on the bridge thread rather than via post. isAdded guards against a detached
        // fragment, whose getActivity would be null. invalidateOptionsMenu makes the activity
        // rebuild its options menu after mMenuData is stored.
        if (mWebFragment != null && mWebFragment.isAdded()) {
            mWebFragment.mMenuData = menuData;
            mWebFragment.getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * H5 通过 js 方法请求刷新，当前不做处理
     */
    @JavascriptInterface
    public void localRefresh(final String postData) {
        mWebView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 前端拉起登录页面
     */
    @JavascriptInterface
    public void login() {
        UCLogUtil.i("CreditSdk", "JS login()");
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                UCLogUtil.i("CreditSdk", "JS onLoginClick()");
                if (mWebFragment == null) {
                    return;
                }
                // Marks the fragment as having requested login and saves the current page URL
                // before the account request starts.
                mWebFragment.mIsReqLogin = true;
                mWebFragment.mUrlString = mWebView.getUrl();

                String token = CreditsHelper.getToken(mWebFragment.getActivity(), CreditConstants.APP_CODE);
                // With no stored token for APP_CODE a new token is requested; with one, a
                // re-sign-in is requested instead; both calls receive mHandler.
                if (TextUtils.isEmpty(token)) {
                    AccountAgent.reqToken(mWebFragment.getActivity(), mHandler, CreditConstants.APP_CODE);
                } else {
                    AccountAgent.reqReSignin(mWebFragment.getActivity(), mHandler, CreditConstants.APP_CODE);
                }
            }
        });
    }

    @JavascriptInterface
    public String getFromPkgName() {
        // Returns the package name of the app hosting the WebView, read from the WebView's
        // context.
        return mWebView.getContext().getPackageName();
    }

    @JavascriptInterface
    public String getFromAppCode() {
        return CreditConstants.APP_CODE;
    }
}
