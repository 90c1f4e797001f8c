/*
 * Decides, for each URL the browser fragment's WebView is about to load, whether to load it here
 * with chosen headers, let the WebView load it itself, or hand it to another activity, the router
 * or the download manager. handleShouldOverrideUrlLoading is the entry point: it sets cookies, may
 * rewrite the URL, records history, picks headers by URL content and then takes one final routing
 * branch. Payment handling shares state across calls: isWeixinPayUrl and isWinxinPay are reset on
 * each interception, and orderUrl is set by that method and later read by the asynchronous Alipay
 * callback built in handleAlipayNative.
 */
package com.oppo.store.web.delegate

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import android.widget.Toast

import com.alipay.sdk.app.H5PayCallback
import com.alipay.sdk.app.PayTask
import com.alipay.sdk.util.H5PayResultModel
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.util.HttpUtils
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.util.TransformUtils
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.util.PatternUtil
import com.heytap.store.download.DownloadManager
import com.heytap.store.util.thread.MainLooper
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.IStoreUserService
import com.heytap.store.usercenter.LoginCallBack
import com.oppo.store.web.WebBrowserActivity
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.browser.databinding.FragmentWebBrowserBinding
import com.oppo.store.web.helper.CookieHelper
import com.oppo.store.web.jsbridge.jscalljava2.JsCallJava
import com.oppo.store.web.viewmodel.WebViewBrowserViewModel
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

class UrlOverrideDelegate(
    fragment: WebBrowserFragment,
    binding: FragmentWebBrowserBinding?,
    viewModel: WebViewBrowserViewModel?,
) : Delegate(fragment, binding, viewModel) {
    var isWinxinPay = false
    var isWeixinPayUrl: String? = null
    var orderUrl: String? = null
    var payTask: PayTask? = null
    /**
     * Read and cleared only when an alipays start link is routed; if it is true then, the hosting
     * activity is finished.
     */
    var isOpenAlipay = false
    var isLoadCredit = false
    var isFirst = true

    /**
     * Creates one PayTask on first use and reuses it. Returns the interceptor's verdict, which the
     * caller uses to decide whether to consume the URL. The result callback posts its work to the
     * main thread and drops it once the fragment is no longer added.
     */
    private fun handleAlipayNative(view: WebView, url: String): Boolean {
        if (payTask == null) {
            payTask = PayTask(activity)
        }
        return payTask!!.payInterceptorWithUrl(url, true, object : H5PayCallback {
            override fun onPayResult(result: H5PayResultModel) {
                MainLooper.runOnMainThread {
                    if (!fragment.isAdded) return@runOnMainThread
                    val returnUrl = result.b()
                    val resultCode = result.a()
                    //resultCode 为6001、4000时视为支付失败
                    if (!TextUtils.isEmpty(resultCode) && resultCode.isNotEmpty()) {
                        // On these codes the page is told the payment failed, and orderUrl is
                        // reloaded. orderUrl was stored by handleShouldOverrideUrlLoading from
                        // viewModel.getUrl after it started the interception.
                        if ("6001" == resultCode || "4000" == resultCode) {
                            JsCallJava.newInstance().notifyAlipay(view, false)
                            if (orderUrl.isNullOrEmpty()) {
                                return@runOnMainThread
                            }
                            // Alipay pages are kept out of navigation history, the same rule
                            // applied at the main history push.
                            if (orderUrl?.contains("alipay.com") == false) {
                                fragment.delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer?.pushHistoryUrl(
                                    orderUrl!!
                                )
                            }
                            view.loadUrl(orderUrl!!)
                            // Each WebView loadUrl in this class is followed by the same
                            // JSHookAop.loadUrl call with the same arguments.
                            JSHookAop.loadUrl(view, orderUrl!!)
                            // Cleared so that a later failure result cannot reload the same order
                            // page again.
                            orderUrl = null
                        } else {
                            JsCallJava.newInstance().notifyAlipay(view, true)
                        }
                    }
                    // Reached when no failure code came back, or when the failure branch had an
                    // orderUrl; a failure with an empty orderUrl returns earlier and skips this.
                    // If both run, this load comes second and replaces the order page.
                    if (returnUrl != null && returnUrl.isNotEmpty() && returnUrl.contains("alipay.com") == false) {
                        fragment.delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer?.pushHistoryUrl(
                            returnUrl
                        )
                        view.loadUrl(returnUrl)
                        JSHookAop.loadUrl(view, returnUrl)
                    }
                }
            }
        })
    }

    /**
     * 检查是否需要新Activity打开
     * 特征：url参数中包含openWeb=1
     * @param url String
     * @return Boolean
     */
    private fun isOpenNewWebStack(url: String): Boolean {
        // Uri puts anything after '#' in the fragment, so for a URL like /page#/detail?openWeb=1
        // the first lookup gives null. Removing '#' turns it into /page/detail?openWeb=1, whose
        // query yields "1". Any parse or lookup exception counts as false.
        try {
            val uri = Uri.parse(url)
            var openWeb = uri.getQueryParameter("openWeb")
            if (openWeb == null && url.contains("#")) {
                val uri2 = Uri.parse(url.replace("#", ""))
                openWeb = uri2.getQueryParameter("openWeb")
            }
            return openWeb != null && openWeb.equals("1")
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 打开网页到新的webViewActivity
     * @param url String
     */
    private fun openUrlWithNewActivity(url: String) {
        // Nothing is started when the fragment has no activity. The new activity receives the
        // fragment's action bar type and the unmodified URL under "original_link".
        val intent = Intent(activity, WebBrowserActivity::class.java)
        intent.action = "oppo.intent.action_DATA_FROM_CLICK"
        intent.data = Uri.parse(url)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("action_text_type", fragment.mActionBarType)
        val bundle = Bundle()
        bundle.putString("original_link", url)
        intent.putExtras(bundle)
        activity?.startActivity(intent)
    }

    /**
     * Returns true when the URL is consumed here and false only when the WebView should load it
     * itself. The fragment must have an activity, since it is dereferenced with !! below.
     */
    fun handleShouldOverrideUrlLoading(
        webView: WebView,
        strUrl: String,
        headers: MutableMap<String, String>,
    ): Boolean {
        // url may be rewritten later; the cookie, new-stack and product checks all use the
        // unmodified strUrl.
        var url = strUrl
        //设置网页内的Cookie
        CookieHelper.setCookie(strUrl)
        if (isOpenNewWebStack(strUrl)) {
            openUrlWithNewActivity(strUrl)
            return true
        }
        val webViewNavigationMaintainer =
            fragment.delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer
        isLoadCredit = fragment.currentUrl.isNotEmpty() && fragment.currentUrl.contains("taskCenter/index") &&
        null != webViewNavigationMaintainer
        val isProductUrl = strUrl.isNotEmpty() && PatternUtil.find(strUrl, "/product/index[\\s\\S]*")
        if (isProductUrl) isFirst = isProductUrl
        if (strUrl.isNotEmpty() && UrlConfig.ENV.isUdeskUrl(strUrl)) {
            val token =
                HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.token ?: ""
            val phone_model = DeviceInfoUtil.getPhoneModel()
            val soft_version = Build.DISPLAY
            // Appends with '&', so for a URL ending in ?a=1 the result is
            // ?a=1&token=…&product_name=…&soft_version=…, with the device model and Build.DISPLAY
            // as the last two values.
            url = "$strUrl&token=$token&product_name=$phone_model&soft_version=$soft_version"
        }
        // Offline loads are consumed and nothing is loaded. The cookie and the new-activity check
        // have already run by this point.
        if (!ConnectivityManagerProxy.checkNetworkState(activity!!.applicationContext)) {
            return true
        }
        //检测特殊地址（快链、微信小程序）
        if (TransformUtils.isSupportQuickLink(url) || TransformUtils.isWXMiniProgram(url)) {
            HTAliasRouter.getInstance().navigation(
                TransformUtils.subLink(url), activity, null)
            return true
        }
        //点击H5时，下载H5文件到本地
        if (!TextUtils.isEmpty(url) && url.contains("exportPdf")) {
            DownloadManager.getInstance().download(activity, url, null)
            return true
        }
        isWeixinPayUrl = url
        // Reset on every call so that a tenpay flag from a previous URL cannot steer this one into
        // the install check below.
        isWinxinPay = false
        // History is pushed before routing, so URLs later handed to the router are still recorded.
        if (!TextUtils.isEmpty(url) && url.contains("alipay.com") == false && webViewNavigationMaintainer != null) {
            webViewNavigationMaintainer.pushHistoryUrl(url)
        }
        // Only http URLs get special headers; other schemes go straight to the final branch with
        // the headers as they came in.
        if (HttpUtils.isHttpUrl(url)) {
            fragment.delegateManager?.webViewSettingDelegate?.mJsInterfaceObject?.currentUrl = url
            if (HostDomainCenter.allowWebViewActivity(url) && !HttpUtils.isPrivacyUrl(url)) {
                HttpUtils.setDefaultCookieAsync(url, activity)
                val storeUserService =
                    HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
                // The login check runs with empty callbacks, so its outcome does not affect this
                // method.
                storeUserService?.isLogin(false, object : LoginCallBack {
                    override fun loginSuccess(accountInfo: AccountInfo) {}
                    override fun loginFailed() {}
                }, false)
            }
            when {
                // The first matching case wins. The tenpay case sets a Referer and the flag read
                // in the isWinxinPay branch, but that branch is reached only if the first routing
                // branch is not taken.
                url.contains("tenpay.com") -> {
                    if (url.contains("recharge")) {
                        headers["Referer"] = "https://www.topup.shop.example"
                    } else {
                        headers["Referer"] = "https://www.shop.example"
                    }
                    isWinxinPay = true
                }
                url.contains("weixin://wap/pay?") -> { //点击H5直接进入微信支付
                    try {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        fragment.startActivity(intent)
                    } catch (e: Exception) {
                    }
                    // The URL is consumed even if starting the external activity throws.
                    return true
                }
                url.contains("alipay.com") -> {
                    // If the interceptor declines, the URL falls through to normal loading, but
                    // orderUrl is still updated for any later callback.
                    val isIntercepted = handleAlipayNative(webView, url)
                    if (url.isNotEmpty()) {
                        orderUrl = viewModel?.getUrl(url)
                    }
                    if (isIntercepted) {
                        return true
                    }
                }
                url.equals("https://service.os.example/entrance/view?id=1", true) -> {
                    url = GlobalParams.addCommonParamsToUrlForH5(url)
                }
                url.contains("https://ibsbjstar.ccb.com.cn/") -> {
                    headers["Referer"] = "https://secure.shop.example"
                }
                else -> {
                    // Only URLs matching no earlier case get the common H5 headers; the tenpay and
                    // ccb cases send their Referer without them.
                    headers.putAll(GlobalParams.addCommonParamsToHeaderForH5())
                }
            }
        }
        if (fragment.isNeedOpenByNewBrowser || !HostDomainCenter.verifyOtherWebBrowserHttpWhiteList(
                url)
        ) {
            // Unlike the ignore-case match above, this comparison is case-sensitive.
            if (url.equals("shopapp://www.sdk.example/finishTopWebview")) {
                if (activity != null && !activity!!.isFinishing) {
                    activity!!.finish()
                }
                return true
            }
            HTAliasRouter.getInstance().navigation(url, activity, null)
            //如果是支付宝H5支付，直接拉起APP,如果H5进行跳转，finish当前Activty，等待支付宝支付回来
            if (!TextUtils.isEmpty(url) && url.contains("alipays://platformapi/startapp")) {
                //如果拉起支付宝后H5也跳转了，就finish自己
                if (isOpenAlipay) {
                    isOpenAlipay = false
                    activity!!.finish()
                }
            }
        } else if (PatternUtil.find(url, "/product/index[\\s\\S]*")) {
            // The product-detail switch picks native routing; otherwise the page loads in this
            // WebView with the prepared headers.
            if (AppConfig.getInstance().product_detail_switch) {
                HTAliasRouter.getInstance().navigation(url, activity, null)
            } else {
                webView.loadUrl(url, headers)
                JSHookAop.loadUrl(webView, url, headers)
            }
        } else if (isWinxinPay) {
            // Without the package com.tencent.mm the URL is not loaded: a toast is shown and the
            // method still returns true.
            if (DeviceInfoUtil.hasInstalledApk(activity, "com.tencent.mm")) {
                webView.loadUrl(url, headers)
                JSHookAop.loadUrl(webView, url, headers)
            } else {
                ToastUtils.show("未安装微信，请安装后重试", Toast.LENGTH_SHORT)
            }
        } else {
            // With no hit-test result or an empty URL, false hands the load back to the WebView
            // without the prepared headers.
            if (webView.hitTestResult == null || url.isEmpty()) {
                return false
            }
            webView.loadUrl(url, headers)
            JSHookAop.loadUrl(webView, url, headers)
        }
        return true
    }
}
