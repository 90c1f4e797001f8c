/*
 * Sets up, wires and tears down the WebView shown by a WebBrowserFragment. initWebView either
 * reuses a WebView from a SoftReference cache or creates one, then applies setWebSetting. It
 * attaches the navigation maintainer, the JS bridge objects, the page and chrome clients and the
 * face-verify helper, and inserts the view into the binding's browserLayout. It then passes the
 * URL and outHeaders to webViewDelegate to be loaded after a login check. destroy detaches the
 * view and releases it, and the two fragment callbacks forward results to faceVerifyHelper, which
 * exists only after initWebView has reached the chrome client step.
 */
package com.oppo.store.web.delegate

import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.util.CommonUtil
import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.core.util.app.HostDomainCenter
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ToastUtils
import com.oppo.store.web.WBH5FaceVerifyHelper
import com.oppo.store.web.WebBrowserDialog
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.WebViewNavigationMaintainer
import com.oppo.store.web.browser.R
import com.oppo.store.web.browser.databinding.FragmentWebBrowserBinding
import com.oppo.store.web.client.StoreJsBridgeWebChromeClient
import com.oppo.store.web.client.StoreWebViewClient
import com.oppo.store.web.helper.CookieHelper
import com.oppo.store.web.jsbridge.jscalljava.HeyTapCommonJSInterface
import com.oppo.store.web.jsbridge.jscalljava.HeyTapJSInterfaceManager
import com.oppo.store.web.jsbridge.jscalljava.JsCallJavaMessageHandler
import com.oppo.store.web.jsbridge.jscalljava1.JavaScriptInterfaceObject
import com.oppo.store.web.viewmodel.WebViewBrowserViewModel
import com.oppo.store.web.widget.ScrollInterceptWebView
import java.lang.ref.SoftReference
import java.util.HashMap

/**
 * Shares the fragment, binding and view model through Delegate; every field below is null until
 * initWebView assigns it.
 */
class WebViewSettingDelegate(fragment: WebBrowserFragment, binding: FragmentWebBrowserBinding?, viewModel: WebViewBrowserViewModel?) : Delegate(fragment, binding, viewModel){

    var webViewNavigationMaintainer: WebViewNavigationMaintainer? = null
    var webBrowserDialog: WebBrowserDialog? = null
    var mJsCallJavaMessageHandler: JsCallJavaMessageHandler? = null
    var mJsInterfaceObject: JavaScriptInterfaceObject? = null
    var heyTapJSInterfaceManager: HeyTapJSInterfaceManager? = null
    var webView: ScrollInterceptWebView? = null
    var faceVerifyHelper: WBH5FaceVerifyHelper? = null
    var storeJsBridgeWebChromeClient: StoreJsBridgeWebChromeClient? = null
    /**
     * Replaced with a fresh map on each initWebView, so headers from an earlier page do not carry
     * over.
     */
    var outHeaders: MutableMap<String, String> = HashMap<String, String>()


    /**
     * Safe to call when initWebView never ran or failed, because everything hangs off the webView
     * null check.
     */
    fun destroy() {

        webView?.let { webView->
            val parent =webView.parent
            if (parent is ViewGroup) {
                // Detaching first lets the same instance be added to another layout later without
                // a second-parent error.
                parent.removeView(this.webView)
            }

            if(webViewNavigationMaintainer != null) {
                webViewNavigationMaintainer!!.clearCacheHistory()
            }

            if (webViewNavigationMaintainer != null) {
                webViewNavigationMaintainer!!.recyle()
            }

            webBrowserDialog = null

            // A WebView whose context is not the fragment's context is only dereferenced here, not
            // stopped or destroyed.
            if(this.webView?.context != fragment.context) {
                this.webView=null
                return
            }

            this.webView?.stopLoading()
            // JavaScript is switched off before clearing and destroy, so page scripts cannot keep
            // calling the bridges during teardown.
            this.webView?.settings?.javaScriptEnabled = false
            this.webView?.clearHistory()
            this.webView?.clearView()
            this.webView?.removeAllViews()
            this.webView?.destroy()
            this.webView=null

        }

    }

    /**
     * reserveToolbarHeight chooses between a fixed pixel height and MATCH_PARENT for the view's
     * layout height.
     */
    fun initWebView(cacheWebBrowser: SoftReference<ScrollInterceptWebView>?, reserveToolbarHeight: Boolean = false) {

       // The cookie for the target URL is written before the view exists, so it is in place for
       // the first request.
       CookieHelper.setCookie(fragment.mReceivedUrl)
        try {
            // A missing reference or one the GC has cleared both lead to a new WebView built on
            // the activity.
            webView = cacheWebBrowser?.get() ?: ScrollInterceptWebView(activity)

            (webView?.parent as? ViewGroup)?.run {
                removeView(webView)
            }
            // Must follow the assignment above, because setWebSetting dereferences webView with
            // !!.
            setWebSetting()

            webViewNavigationMaintainer = WebViewNavigationMaintainer(webView)

            webBrowserDialog = WebBrowserDialog()

            mJsCallJavaMessageHandler =JsCallJavaMessageHandler()
            mJsCallJavaMessageHandler?.setFragment(fragment)
            mJsInterfaceObject = JavaScriptInterfaceObject(mJsCallJavaMessageHandler)

            // Any exception in this block, including a null webView here, lands in the catch and
            // ends setup.
            heyTapJSInterfaceManager = HeyTapJSInterfaceManager(webView!!)
            webViewNavigationMaintainer?.setIJavaCallJsInterface(fragment)

            webView?.setTag(fragment.mReceivedUrl)
            StatisticsUtil.showUpWebView(webView)
        } catch (e: Exception) {
            // On failure the user sees a load-failed toast and the page is closed, and the return
            // skips all wiring below.
            e.printStackTrace()
            val errorMsg =
                ContextGetterUtils.getApp().resources.getString(R.string.page_load_fail)
            ToastUtils.show(errorMsg, Toast.LENGTH_SHORT)
            WebViewNavigationMaintainer.nativeHandleCloseEvent(
                fragment.requireActivity() as AppCompatActivity, webView
            )
            return
        }
        val reserveHeight = when{
            reserveToolbarHeight -> {
                // If the fragment is detached there is no context, and the method returns before
                // the view is ever added.
                val context = fragment.context ?: return
                val screenHeight = DisplayUtil.getScreenHeight(context)
                val statusBarHeight = DisplayUtil.getStatusBarHeight(context)
                val actionBarHeight =
                    context.resources?.getDimension(R.dimen.webbrowser_pre_web_tool_bar_height)?.toInt()
                        ?: 0
                // Example: a 2400 px screen with a 100 px status bar and a 150 px toolbar
                // dimension gives 2400 - (100 + 150) = 2150 px.
                screenHeight - (statusBarHeight + actionBarHeight)
            }
            else -> {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        binding?.browserLayout?.addView(
            webView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            reserveHeight
        )
        // The fragment receives the WebView's touch events.
        webView?.setOnTouchListener(fragment)
        webView?.isScrollbarFadingEnabled = false
        webView?.overScrollMode = View.OVER_SCROLL_NEVER

        webView?.isVerticalFadingEdgeEnabled = false
        webView?.isScrollbarFadingEnabled = false
        webView?.isHorizontalFadingEdgeEnabled = false

        mJsCallJavaMessageHandler?.initHandler(activity)
        mJsInterfaceObject?.setCurrentUrl(fragment.mReceivedUrl)
        mJsInterfaceObject?.let {
            // Page scripts reach mJsInterfaceObject under the global name JSCallJava, and it
            // carries the current URL set just above.
            webView?.addJavascriptInterface(it, "JSCallJava")
        }

        // Handlers are registered on the manager before it is exposed to scripts as
        // oppo_store_native.
        heyTapJSInterfaceManager?.registerJavaScriptInterface()
        webView?.addJavascriptInterface(
            HeyTapCommonJSInterface(heyTapJSInterfaceManager!!), "oppo_store_native"
        )


        webView?.isFocusable = true
         if (!fragment.nightModelEnable) {
             //非暗黑模式
             //android 10适配Android Q全黑暗，强制不开启WebView强制黑夜模式
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && CommonUtil.isDarkTheme()) {
                 // When the fragment does not support night mode, the system's forced darkening is
                 // blocked on Android 10+ under a dark theme.
                 webView?.isForceDarkAllowed = false
             }
         } else {
             //暗黑模式
             //增加一层WebView强制反转适配 优先前端通过暗黑样式适配，如果前端未适配就用WebView强制反转
             //将反转逻辑写在Webview持有方处理（Fragment），通过webView的UA判断是否需要反转
             webViewNavigationMaintainer?.setWebviewForceDark(webView?.settings?.userAgentString ?: "")

             val context = binding?.root?.context ?: return
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                 //深色模式下将background设置为透明，否则背景纯色无法响应Force Dark
                 if (NearDarkModeUtil.isNightMode(context)) {
                     // A transparent background lets Force Dark act on the page on Android 13+ in
                     // night mode.
                     webView?.setBackgroundColor(0)
                 }
             }
         }

         outHeaders = HashMap<String, String>()
        // One specific host gets a Referer header, and every other URL gets Accept-Language
        // instead. The two are never sent together.
        if(fragment.mReceivedUrl.contains("https://ibsbjstar.ccb.com.cn/")) {
            outHeaders.put("Referer","https://msec.store.example")

        }else{
            outHeaders.put("Accept-Language","zh")

        }

        // The page client gets this delegate and the fragment's delegateManager so it can reach
        // the other delegates.
        webView?.webViewClient=StoreWebViewClient(this,fragment.delegateManager)

        storeJsBridgeWebChromeClient = StoreJsBridgeWebChromeClient(
            this,
            fragment.selectImageActivityWrapper,
            fragment.delegateManager?.webVideoDelegate,
            fragment.delegateManager
        )

        // The helper and the chrome client hold each other, so file-chooser and permission flows
        // started by the page can reach face verification.
        val helper = WBH5FaceVerifyHelper(fragment.requireActivity(), storeJsBridgeWebChromeClient)
        faceVerifyHelper = helper
        storeJsBridgeWebChromeClient?.wbh5FaceVerifyHelper = helper

        webView?.setWebChromeClient(storeJsBridgeWebChromeClient)
        //业务线对接如果使用了web.cache需求，最好在接口处添加一个标识，用于区分是否使用了缓存
        fragment.delegateManager?.webViewDelegate?.isWebCache =  cacheWebBrowser?.get()!=null
        // A cached WebView is treated as already holding its page, so only the loading view is
        // hidden and no URL is requested.
        if (fragment.delegateManager?.webViewDelegate?.isWebCache == true) {
            binding?.loadingView?.hideLoadingView()
        } else {
            if (fragment.isNeedLogin) {
                //这个判断是为了业务线对接原生需求
                if (HostDomainCenter.allowWebViewActivity(fragment.mReceivedUrl)) {
                    fragment.delegateManager?.webViewDelegate?.checkLoginBeforeLoadUrl(
                        fragment.mReceivedUrl,
                        outHeaders
                    )
                }
            } else {
                fragment.delegateManager?.webViewDelegate?.checkLoginBeforeLoadUrl(
                    fragment.mReceivedUrl,
                    outHeaders
                )
            }
        }
        val context= binding?.root?.context?:return

        if (fragment.nightModelEnable) {
            //不能在非暗黑模式下通过这个判断
            val isNightMode = NearDarkModeUtil.isNightMode(context)

        }
    }


    fun onFragmentActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Does nothing until initWebView has created the helper.
        faceVerifyHelper?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Forwarded unchanged, so the helper must recognise its own request codes.
     */
    fun onFragmentRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        faceVerifyHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    /**
     * Called from initWebView after webView is assigned. With a null webView the !! below throws.
     */
    fun setWebSetting() {
        val settings: WebSettings = webView?.settings!!
        settings.javaScriptEnabled = true
        // Keeps network images loading together with loadsImagesAutomatically.
        settings.blockNetworkImage = false // 这条属性一定要设置为false
        settings.pluginState = WebSettings.PluginState.ON
        settings.loadsImagesAutomatically = true
        settings.setSupportZoom(false) //不支持缩放
        settings.builtInZoomControls = false
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.domStorageEnabled = true
        settings.setGeolocationEnabled(true)
        // With useWideViewPort the page's viewport meta tag controls layout width, and zoom stays
        // disabled.
        settings.defaultZoom = WebSettings.ZoomDensity.FAR
        settings.useWideViewPort = true
        settings.displayZoomControls = false
        // 禁止App中webView加载文件
        settings.allowFileAccess = false
        settings.allowContentAccess = false

        val dir: String = activity.cacheDir.absolutePath
        // Each call appends the app version to the user agent string the view currently has.
        settings.userAgentString = settings.userAgentString + DeviceInfoUtil.getAppFormatVersion(
            activity
        )

        // 禁止从file文件中访问资源文件
        settings.allowUniversalAccessFromFileURLs = false
        settings.allowFileAccessFromFileURLs = false

        // Hooks scroll tracking onto the view during setup, before any page loads.
        fragment.delegateManager?.scrollDelegate?.scrollWebView(webView!!)
        //为涉及到需要写入第三方cookie,进行的配置更改
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
        // An HTTPS page will not load HTTP subresources.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        //如果服务器没返回charset编码，使用指定编码。
        settings.defaultTextEncodingName = "utf-8"
        //添加强制字体属性
        settings.textZoom = 100
        // web调试设置
        WebView.setWebContentsDebuggingEnabled(UrlConfig.WEB_DEBUG)
    }
}
