/*
 * Decides whether and how the fragment's web view loads a page, and routes back and close
 * requests. checkLoginBeforeLoadUrl checks the network first. Without a network it shows an error
 * view whose retry click clears cached history and runs the same check again. With a network it
 * either loads at once or waits for a login callback before loading. loadUrlByWebView chooses
 * between skipping, reloading and loading, then records the url in the navigation maintainer's
 * history. The back and close methods hand off to that maintainer when it exists and otherwise
 * fall back to its static native close.
 */
package com.oppo.store.web.delegate

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.util.RxBus
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.WebViewNavigationMaintainer
import com.oppo.store.web.browser.databinding.FragmentWebBrowserBinding
import com.oppo.store.web.helper.CookieHelper
import com.oppo.store.web.util.H5DeepLinkResumeUtil
import com.oppo.store.web.viewmodel.WebViewBrowserViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class WebViewDelegate(
    fragment: WebBrowserFragment,
    binding: FragmentWebBrowserBinding?,
    viewModel: WebViewBrowserViewModel?
) : Delegate(fragment, binding, viewModel) {

    /**
     * Set to true by notifyJsBackEvent whenever no custom video view is showing; nothing in this
     * class resets it.
     */
    var isJsBack = false
    /**
     * One-shot flag: when true, the next loadUrlByWebView only hides the loading view, clears the
     * flag and returns without loading or recording history.
     */
    var isWebCache = false
    /**
     * A null url becomes an empty string on the no-login path, while the login path skips loading
     * for a null or empty url.
     */
    fun checkLoginBeforeLoadUrl(url: String?, additionalHttpHeaders: Map<String, String>?) {
        if (!isAdded) {
            return
        }
        //先检测网络，再判断登录，如果当前没有网络状态，不加载url，显示网络错误提示界面
        if (!ConnectivityManagerProxy.hasAvailableNet(activity)) {
            // Without a network nothing is loaded or recorded, and the error view gets a new retry
            // listener each time.
            if (binding != null && binding?.loadingView != null) binding?.loadingView?.showLoadingFragmentNetworkError(
                reloadWebView()
            )
            return
        }

        //获取是否需要登录
        if (fragment.isNeedLogin) {
            // Loading then happens only from the login success callback.
            isLogin(url, additionalHttpHeaders)
        } else {
            loadUrlByWebView(url ?: "", additionalHttpHeaders)
        }
    }

    fun destroy() {
        if (fragment.delegateManager?.webViewSettingDelegate?.mJsCallJavaMessageHandler != null) {
            fragment.delegateManager?.webViewSettingDelegate?.mJsCallJavaMessageHandler?.release()
        }
        fragment.delegateManager?.urlOverrideDelegate?.payTask = null
        fragment.delegateManager?.webViewSettingDelegate?.destroy()
        if (binding != null && binding?.browserLayout != null) binding?.browserLayout?.removeAllViews()
        if (binding != null && binding?.rlContent != null) binding?.rlContent?.removeAllViews()
    }

    private fun isLogin(url: String?, additionalHttpHeaders: Map<String, String>?) {
        // If no service is found, the safe call below skips the login check and the page stays
        // unloaded.
        val storeUserService = HTAliasRouter.getInstance()
            .getService(
                IStoreUserService::class.java
            )
        storeUserService?.isLogin(
            true, object : LoginCallBack {
                override fun loginSuccess(accountInfo: AccountInfo) {
                    // The callback may arrive after the fragment is detached, and is then ignored.
                    if (!isAdded) {
                        return
                    }
                    // isNeedLogin is read again at callback time, and the cookie is set from
                    // fragment.mReceivedUrl rather than from the url parameter.
                    if (!url.isNullOrEmpty() && fragment.isNeedLogin) {
                        CookieHelper.setCookie(fragment.mReceivedUrl)
                        loadUrlByWebView(url, additionalHttpHeaders)
                    }
                }

                override fun loginFailed() {
                    // Failure is broadcast as a "loginFail" event with an empty payload, and
                    // nothing is loaded.
                    RxBus.get()
                        .post(RxBus.Event("loginFail", ""))
                }
            }, false
        )
    }

    /**
     * 根据url加载网页，并记录到历史
     */
    fun loadUrlByWebView(url: String, additionalHttpHeaders: Map<String, String>?) {
        if (isWebCache) {
            binding?.loadingView?.hideLoadingView()
            isWebCache = false
            return
        }
        // "about:blank" loads nothing but still reaches the history push below.
        if ("about:blank" == url) {
        } else if (additionalHttpHeaders == null && !url.contains("cart/index") &&
            fragment.delegateManager?.webViewSettingDelegate?.webView?.url.let { !it.isNullOrEmpty() && it != "about:blank" }
        ) {
            fragment.delegateManager?.webViewSettingDelegate?.webView?.reload()
        } else {
            if (additionalHttpHeaders == null) {
                val webView = fragment.delegateManager?.webViewSettingDelegate?.webView
                if (webView != null) {
                    webView.loadUrl(url)
                    // The hook is called after each real load with the same url, and with the same
                    // headers on the header path.
                    JSHookAop.loadUrl(
                        webView,
                        url
                    )
                }
            } else {
                val webView = fragment.delegateManager?.webViewSettingDelegate?.webView
                if (webView != null) {
                    webView.loadUrl(url, additionalHttpHeaders)
                    JSHookAop.loadUrl(
                        webView,
                        url,
                        additionalHttpHeaders
                    )
                }
            }
            // Loading the deep link's stored url clears its pending-resume flag.
            if (url == H5DeepLinkResumeUtil.orinUrl) {
                H5DeepLinkResumeUtil.needToResumed = false
            }
        }
        // Runs on every path after the cache check, including about:blank and reload.
        fragment.delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer?.pushHistoryUrl(
            url
        )
    }

    private fun reloadWebView(): View.OnClickListener {
        return View.OnClickListener { v ->
            if (!ConnectivityManagerProxy.checkNetworkState(activity.applicationContext)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return@OnClickListener
            }
            // History is cleared before the retry, which passes no headers and so takes the reload
            // or plain-load path.
            fragment.delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer?.clearCacheHistory()
            checkLoginBeforeLoadUrl(fragment.mReceivedUrl, null)
            binding?.loadingView?.apply {
                if (visibility == View.VISIBLE) {
                    binding?.loadingView?.hideLoadingView()
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    fun notifyJsBackEvent(): Boolean {
        return when {
            // A showing custom video view is closed first and counts as handled.
            fragment.delegateManager?.webVideoDelegate?.mCustomView != null -> {
                fragment.delegateManager?.webVideoDelegate?.hideCustomView()
                true
            }
            else -> {
                isJsBack = true
                if(fragment.delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer != null){
                    // Returns the maintainer's result, or true if that call yields null.
                    fragment.delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer?.notifyJsBackEvent(activity as AppCompatActivity) ?: true
                }else{
                    // Without a maintainer the page is closed natively and false is returned.
                    WebViewNavigationMaintainer.nativeHandleCloseEvent(
                        activity as AppCompatActivity,
                        fragment.delegateManager?.webViewSettingDelegate?.webView
                    )
                    false
                }
            }
        }
    }

    /**
     * 处理关闭资源
     */
    fun nativeHandleCloseEvent() {
        WebViewNavigationMaintainer.nativeHandleCloseEvent(
            activity as AppCompatActivity,
            fragment.delegateManager?.webViewSettingDelegate?.webView
        )
    }

    fun notifyJsCloseEvent() {
        // If the maintainer or its result is null, the elvis return falls back to the native
        // close.
        fragment.delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer?.notifyJsCloseEvent(
            activity as AppCompatActivity
        ) ?: return WebViewNavigationMaintainer.nativeHandleCloseEvent(activity as AppCompatActivity,fragment.delegateManager?.webViewSettingDelegate?.webView)
    }

    fun nativeHandleBackEvent(): Boolean {
        // Falls back to the native close and returns false when no maintainer result is available.
        return fragment.delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer?.nativeHandleBackEvent(
            activity as AppCompatActivity
        ) ?: run {
            WebViewNavigationMaintainer.nativeHandleCloseEvent(
                activity as AppCompatActivity,
                fragment.delegateManager?.webViewSettingDelegate?.webView
            )
            false
        }
    }
}
