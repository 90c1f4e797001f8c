/*
 * Routes WebView page, error, SSL and navigation callbacks into the browser fragment's toolbar,
 * menu, loading-view and URL state. Each override calls its parent, then a private helper that
 * returns early once the fragment is detached. A page start resets the title, tabs, top-right
 * control and the menu flag, so the matching page finish can install the default menu. Load errors
 * choose between a page error and a network error screen, and both take a click listener that
 * reloads the received URL.
 */
package com.oppo.store.web.client

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.http.SslError
import android.util.Pair
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.FragmentActivity

import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.util.RxBus
import com.heytap.store.util.PatternUtil
import com.heytap.store.util.thread.MainLooper
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.browser.R
import com.oppo.store.web.delegate.DelegateManager
import com.oppo.store.web.delegate.WebViewSettingDelegate
import com.heytap.store.web.jsbridge.TopRightControlBean

/**
 * The delegate manager may be null, in which case every toolbar, menu and URL-override step is
 * skipped.
 */
class StoreWebViewClient(private val webViewSettingDelegate: WebViewSettingDelegate,
                         val delegateManager: DelegateManager?) : WebViewClient() {
    private val TAG = "javaClass"
    /**
     * Read once at construction, while activity and isAdded are read from the setting delegate on
     * each access.
     */
    val fragment: WebBrowserFragment = webViewSettingDelegate.fragment
    val activity: FragmentActivity
        get() = webViewSettingDelegate.activity

    val isAdded: Boolean
        get() = webViewSettingDelegate.isAdded

    private fun pageFinished(webView: WebView?, url: String?) {
        if (!fragment.isAdded) {
            return
        }
        if (null == webView) {
            return
        }

        // The menu flag is reset to false on every page start, so the default menu is only set if
        // no page script set a menu in between.
        if (delegateManager?.toolBarDelegate?.isSetMenu != true) {
            // Pages whose URL matches the product index pattern keep whatever menu they have
            // instead of getting the default one.
            if (!PatternUtil.find(url, "/product/index[\\s\\S]*")) {
                delegateManager?.toolBarDelegate?.setDefaultMenu(webView)
            }
        }
    }

    private fun pageStarted(webView: WebView?, url: String) {
        if (!fragment.isAdded) {
            return
        }
        if (null == webView) {
            return
        }
        // For a URL containing "taskCenter/index", the page reloads once and the credit flag is
        // cleared, so the second start of that page does not reload again.
        if (delegateManager?.urlOverrideDelegate?.isLoadCredit == true && !(url == null || !url.contains("taskCenter/index"))) {
            webViewSettingDelegate.webView?.reload()
            delegateManager.urlOverrideDelegate?.isLoadCredit = false
        }
        delegateManager?.toolBarDelegate?.startTitle = "加载中..."
        // URLs containing the store-service host do not show the start title in the back-title
        // view, though the title is still stored on the toolbar delegate.
        if (url != null && !url.contains("https://store-service.example")) {
            delegateManager?.toolBarDelegate?.actionBarBinding?.let {
                it.webBrowerBackTitel?.text = delegateManager.toolBarDelegate?.startTitle
            }
        }
        delegateManager?.toolBarDelegate?.clientTitleBean?.title = null
        delegateManager?.toolBarDelegate?.finishTitle = (null)
        // Uses the WebView's current URL, not the callback's url argument.
        updateCurrentUrl(webView.url)
        delegateManager?.menuDelegate?.controlTopRight(TopRightControlBean())
        if (webViewSettingDelegate.binding?.loadingView?.visibility === View.VISIBLE
                && fragment.isAdded) {
            webViewSettingDelegate.binding?.loadingView?.hideLoadingView()
        }
        delegateManager?.toolBarDelegate?.tabStrings = arrayOf()
        // Cleared here so that pageFinished and setErrorState can tell whether the new page set
        // its own menu.
        delegateManager?.toolBarDelegate?.isSetMenu = false
        activity.title = ""
    }

    private fun receivedError() {
        if (!fragment.isAdded) {
            return
        }
        // A working connection means the page itself failed, so the H5 error screen is shown;
        // otherwise the network error screen is shown.
        if (ConnectivityManagerProxy.checkNetworkState(fragment.requireActivity()
                        .applicationContext)
        ) {
            webViewSettingDelegate.binding?.loadingView?.showLoadingH5UrlError(
                    R.string.loading_h5_error, reloadWebView())
            webViewSettingDelegate.binding?.progressBarBrowser?.visibility = View.VISIBLE
        } else {
            webViewSettingDelegate.binding?.loadingView?.showLoadingFragmentNetworkError(reloadWebView())
        }
    }

    /**
     * Clicks do nothing while offline; otherwise navigation history is cleared and the fragment's
     * received URL is loaded again through the login check.
     */
    private fun reloadWebView(): View.OnClickListener {
        return View.OnClickListener { v ->
            if (!ConnectivityManagerProxy.checkNetworkState(v.context.applicationContext)) {
                return@OnClickListener
            }
            webViewSettingDelegate.webViewNavigationMaintainer?.clearCacheHistory()

            delegateManager?.webViewDelegate?.checkLoginBeforeLoadUrl(fragment.mReceivedUrl,
                    null)
            if (webViewSettingDelegate.binding?.loadingView?.visibility === View.VISIBLE) {
                webViewSettingDelegate.binding?.loadingView?.hideLoadingView()
            }
        }
    }

    /**
     * Marks the override delegate as past its first load and falls back to the default menu if the
     * failed page set none.
     */
    private fun setErrorState(view: WebView) {
        view.let {
            delegateManager?.urlOverrideDelegate?.isFirst = false
            if (delegateManager?.toolBarDelegate?.isSetMenu != true) {
                delegateManager?.toolBarDelegate?.setDefaultMenu(it)
            }
        }
    }

    /**
     * A null URL is stored on the fragment as "", but the posted event carries the original value
     * along with isInitValue, which is false unless a caller passes true.
     */
    private fun updateCurrentUrl(url: String?, isInitValue: Boolean = false) {
        fragment.currentUrl = url ?: ""
        RxBus.get().post(RxBus.Event("webview_url_changed", Pair.create(url, isInitValue)))
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished(view, url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // A null URL becomes "", so the null checks inside pageStarted never match.
        pageStarted(view, url ?: "")
    }

    /**
     * Legacy error callback: shows the error screens, whereas the request-based overload below
     * only updates menu state.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        receivedError()
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        super.onReceivedHttpError(view, request, errorResponse)
        setErrorState(view)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        if (!isAdded) {
            return
        }
        // In web-debug builds the certificate error is accepted at once; otherwise the dialog
        // receives the handler and decides.
        if (UrlConfig.WEB_DEBUG) {
            handler.proceed()
            return
        }
        webViewSettingDelegate.webBrowserDialog?.showSslErrorDialog(activity, handler,
                view.url)
    }

    /**
     * WebView calls this off the UI thread, so the view check runs on the main looper; returning
     * the parent's result lets the request load normally.
     */
    @TargetApi(21)
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // Hide the loading view on the UI thread once resources start loading
        MainLooper.runOnMainThread {
            if (webViewSettingDelegate.binding?.loadingView?.visibility === View.VISIBLE
                    && isAdded) {
                webViewSettingDelegate.binding?.loadingView?.hideLoadingView()
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Returning false lets the WebView load the URL itself when no override delegate is present.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
        delegateManager?.urlOverrideDelegate?.let {
            return it.handleShouldOverrideUrlLoading(view, url?:"", webViewSettingDelegate.outHeaders)
        }
        return false
    }

    /**
     * Resource-level errors, including subresources, only reset menu state and do not show an
     * error screen.
     */
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        super.onReceivedError(view, request, error)
        setErrorState(view)
    }
}
