/*
 * Drives the web browser's native toolbar for a WebBrowserFragment from what the loaded page asks
 * for. setMenu takes a ClientTitleBean and stores it. From it, setMenu derives the background
 * color, title text, tab mode and right-icon target, then passes the toolbar binding and views to
 * the navigation maintainer owned by webViewSettingDelegate. dynamicChangeWebViewToolbar stores
 * that binding and attaches the tab, back, right-icon and right-text listeners, so it must run
 * before any title method can write text. The listeners read fields that setMenu rewrites later.
 * The title methods choose among bean, finish, page and received titles, and each candidate must
 * pass isTitleValid.
 */
package com.oppo.store.web.delegate

import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.widget.RelativeLayout
import com.google.android.material.tabs.TabLayout
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.databinding.PfCoreBaseToolBarLayoutBinding
import com.heytap.store.util.HttpUtils
import com.heytap.store.util.NoFastClickListener
import com.heytap.store.util.navigationbar.SystemUiHelper
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.util.PatternUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.oppo.store.web.WebBrowserActivity
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.bean.ClientTitleBean
import com.oppo.store.web.browser.R
import com.oppo.store.web.browser.databinding.FragmentWebBrowserBinding
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil
import com.oppo.store.web.viewmodel.WebViewBrowserViewModel
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import org.json.JSONException
import org.json.JSONObject
import java.util.regex.Matcher
import java.util.regex.Pattern

class ToolBarDelegate(
    fragment: WebBrowserFragment,
    binding: FragmentWebBrowserBinding?,
    viewModel: WebViewBrowserViewModel?
) :Delegate(fragment, binding, viewModel) {
    val TAG="javaClass";
    var actionBarBinding: PfCoreBaseToolBarLayoutBinding?=null
    /**
     * Created lazily in dynamicChangeWebViewToolbar only in night mode, then reused by the first
     * tab's handler, where it may still be null.
     */
    var mSystemBarTintManager: SystemBarTintManager?=null
    /**
     * Last bean passed to setMenu; its title takes precedence over every other source in setTitle
     * and blocks the fallback in setReceivedTitle.
     */
    var clientTitleBean: ClientTitleBean?=null
    private var isSetTitle=false
    var isSetMenu=false
    var isShowNavigation=false
    var isGradientNav=false
    private var rightIconText: String?=null
    /**
     * Sent to the page as "id" on every right text or icon click; becomes empty when the bean
     * carries no id.
     */
    var rightIconTextCallbackId:String=""

    /**
     * An http(s) value is loaded in the fragment's main WebView; any other non-empty value is
     * handed to the alias router.
     */
    var rightIconTextUrl:String?=null
    /**
     * Latest title from setReceivedTitle, or the online-service string set by setDefaultMenu; used
     * as the fallback when the page's own title looks like a URL.
     */
    var webViewTitle=""
    var startTitle: String?=null
    /**
     * Used by setTitle only when the bean has no title, ahead of the page's own title.
     */
    var finishTitle: String?=null
    /**
     * True when the received URL matches the product index path or the bean has tabContent; makes
     * the right icon trigger the page share call instead of share or close.
     */
    var isShangxiang=false
    var color: String?=null
    /**
     * tabContent split on "/", indexed by tab position for click statistics; "Home/Detail" gives
     * ["Home","Detail"]. Keeps old values when a later bean has no tabContent.
     */
    var tabStrings= arrayOf<String>()
    /**
     * Makes the first onTabSelected call go unreported; it is cleared after that call whether or
     * not a label existed.
     */
    var isFirstSelectTab=true
    var showShareBtn = false
    var appBarStatusHide = false
    /**
     * Matches a host-like head: letters, digits, hyphens or dots, then a dot and two or more
     * letters, then an optional path. "shop.example.com" matches; "My Orders" does not.
     */
    val pattern: Pattern = Pattern.compile("^[a-zA-Z0-9\\-\\.]+\\.[a-zA-Z]{2,}(\\/\\S*)?\$")

    /**
     * Notifies the page first, so the page hears the click even when there is no URL to open. A
     * non-empty URL is then opened, and the click is reported under a label.
     */
    private fun clickSign(webview: WebView?) {
        if (!isAdded) return
        if (webview != null) {
            val javaCallJs = JavaCallJs.newInstance(webview, "'onTitleRightIconTextClick'")
            val jsonObject = JSONObject()
            try {
                jsonObject.put("id", rightIconTextCallbackId)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            javaCallJs.call(true, jsonObject, "0")
        }
        if (rightIconTextUrl == null || rightIconTextUrl!!.isEmpty()) {
            return
        }
        if (HttpUtils.isHttpUrl(rightIconTextUrl)) {
            // The URL opens in the delegate manager's WebView, not the one passed in for the JS
            // call; nothing loads if that WebView is null.
            val webViewSettingDelegate =
                fragment.delegateManager?.webViewSettingDelegate
            val webBrowerWebview = webViewSettingDelegate?.webView
            if (webBrowerWebview != null) {
                val url = rightIconTextUrl ?: ""
                webBrowerWebview.loadUrl(url)
                JSHookAop.loadUrl(webBrowerWebview, url)
            }
        } else {
            HTAliasRouter.getInstance().navigation(rightIconTextUrl!!, activity, null)
        }
        // Credit-history targets are reported under a fixed label; all others use rightIconText,
        // or "" when unset.
        if (rightIconTextUrl?.contains("store/credit-history") == true) {
            StatisticsUtil.nagvationClk("积分", "")
        } else {
            StatisticsUtil.nagvationClk(rightIconText ?: "", "")
        }
    }

    /**
     * Rejects null or empty strings, strings starting with "http" (which covers "https") or the
     * shop host, and strings whose text before the first "/" looks like a domain.
     * "shop.example.com/cart" has head "shop.example.com", which matches, so it returns false.
     * "Orders/Detail" has head "Orders", with no dot, so it returns true.
     */
    private fun isTitleValid(title: String?): Boolean {
        if (title.isNullOrEmpty() || title.startsWith("https") || title.startsWith("http") || title.startsWith(
            "shop.example"
        )
        ) return false
        try {
            if (title.contains("/")) {
                val headName = title.substring(0, title.indexOf("/"))
                val matcher: Matcher = pattern.matcher(headName)
                if (matcher.matches()) {
                    return false
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
        return true
    }

    /**
     * Changes the activity title only inside WebBrowserActivity; other hosts keep theirs.
     */
    private fun setToolbarTitle(){
        if (!isAdded) return
        if (activity is WebBrowserActivity) {
            activity.title = webViewTitle
        }
    }

    /**
     * The WebView passed in serves only the right-click JS notification. Tab and share calls use
     * the delegate manager's WebView captured here, so a WebView replaced later is not seen. Each
     * call adds one more tab listener.
     */
    fun dynamicChangeWebViewToolbar(dataBinding: PfCoreBaseToolBarLayoutBinding?, webview: WebView?) {
        actionBarBinding = dataBinding
        // Captured once; a later setMenu with a different shareId does not reach the right-icon
        // listener.
        val shareId = clientTitleBean?.shareId
        val activity = fragment.requireActivity()
        var view: View? = null
        val webView = fragment.delegateManager?.webViewSettingDelegate?.webView
        // In night mode the status bar is forced to opaque black before any URL check.
        if (NearDarkModeUtil.isNightMode(activity)) {
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = SystemBarTintManager(getActivity())
            }
            SystemUiHelper.setStatusBarWebView(getActivity(), mSystemBarTintManager, 1.0f, "#000000")
        }
        isShangxiang = false
        // With no received URL yet, no visibility changes and isShowNavigation keeps its value.
        if (fragment.mReceivedUrl.isNotEmpty()) {
            isShangxiang = PatternUtil.find(fragment.mReceivedUrl, "/product/index[\\s\\S]*")
            isShowNavigation = !isShangxiang
            if (isShangxiang) {
                view = actionBarBinding?.baseToolbarLayoutWebview
                view?.visibility = View.GONE
            } else {
                // Requires the progress bar to sit in a RelativeLayout. It is pushed 50dp down,
                // and the content is padded by the same 50dp, so both sit below the visible page
                // toolbar.
                val rp = binding?.progressBarBrowser?.layoutParams as RelativeLayout.LayoutParams
                rp.setMargins(0, DisplayUtil.dip2px(fragment.requireActivity(), 50f), 0, 0)
                binding?.progressBarBrowser?.layoutParams = rp
                actionBarBinding?.webBrowerBackTitel?.visibility = View.VISIBLE
                actionBarBinding?.baseToolbarLayoutWebview?.visibility = View.VISIBLE
                view = binding?.browserToolbar
                view?.visibility = View.GONE
                binding?.browserLayout?.setPadding(0,  DisplayUtil.dip2px(fragment.requireActivity(), 50f), 0, 0)
            }
        }
        actionBarBinding?.tab?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            @SensorsDataInstrumented
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A detached fragment still reports the selection to analytics but changes nothing
                // else.
                if (!fragment.isAdded) {
                    SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                    return
                }
                val position = tab.position
                // Tab 0 returns to the native browser toolbar with no top padding. Other tabs pad
                // the content by the page toolbar's height. Both posts run after layout, so
                // measuredHeight is set and the fragment is rechecked.
                if (position == 0) {
                    viewModel?.tabFlag = true
                    binding?.browserToolbar?.visibility = View.VISIBLE
                    actionBarBinding?.baseToolbarLayoutWebview?.visibility = View.GONE
                    isShowNavigation = false
                    binding?.browserLayout?.post {
                        if (fragment.isAdded) {
                            var hasWindowVideo = false
                            if (clientTitleBean != null)
                                hasWindowVideo = clientTitleBean?.isHasWindowVideo == true
                            // A page with a window video also gets a black status bar when tab 0
                            // is chosen.
                            if (hasWindowVideo && getActivity() != null) {
                                SystemUiHelper.setStatusBarWebView(
                                    getActivity()!!,
                                    mSystemBarTintManager,
                                    1.0f,
                                    "#000000"
                                )
                            }
                            binding!!.browserLayout?.setPadding(0, 0, 0, 0)
                        }
                    }
                } else {
                    viewModel?.tabFlag = false
                    binding?.browserLayout?.post {
                        if (fragment.isAdded) {
                            binding!!.browserLayout?.setPadding(
                                0, actionBarBinding?.baseToolbarLayoutWebview!!.measuredHeight, 0, 0
                            )
                        }
                    }
                }
                // The page learns the selected position as a string on every selection, including
                // the first.
                JavaCallJsUtil.clickTab("$position", "success", webView)
                if (tabStrings.size > position) {
                    // Reports the tab label with the page URL and current title text, but only
                    // when the label exists and this is not the first selection.
                    if (actionBarBinding?.webBrowerBackTitel != null && !isFirstSelectTab)
                        StatisticsUtil.nagvationClk(
                            tabStrings[position],
                            webView?.url ?: "",
                            actionBarBinding?.webBrowerBackTitel?.text?.toString() ?: ""
                        )
                }
                isFirstSelectTab = false
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) { }
            override fun onTabReselected(tab: TabLayout.Tab) { }
        })
        // Text and sign icon share clickSign. The debounce listener ignores clicks that come
        // within FAST_CLICK_INTERVAL of the last one.
        actionBarBinding?.webBrowerRightText?.setOnClickListener(object :
            NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(view: View) = clickSign(webview)
        })
        actionBarBinding?.webBrowerRightSignIcon?.setOnClickListener(object :
            NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(view: View) = clickSign(webview)
        })

        actionBarBinding?.webBrowerBack?.setOnClickListener(object :
            NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View) {
                if (!fragment.isAdded) return
                // The page may handle back itself; only a null result from notifyJsBackEvent falls
                // through to the activity's back.
                if (fragment.notifyJsBackEvent() == null) {
                    fragment.requireActivity().onBackPressed()
                }
            }

        })
        actionBarBinding?.webBrowerRightIcon?.setOnClickListener(object :
            NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View) {
                if (!fragment.isAdded) return
                // In the SDK environment the right icon acts as back; otherwise it shares or
                // closes.
                if (AppConfig.getInstance().sdkEnv) {
                    if (fragment.notifyJsBackEvent() == null) {
                        fragment.requireActivity().onBackPressed()
                    }
                } else {
                    if (isShangxiang) {
                        JavaCallJsUtil.navShare("success", webView)
                    } else {
                        // With no shareId captured, the page gets a close event; otherwise share
                        // info is fetched through the view model.
                        if (TextUtils.isEmpty(shareId)) {
                            fragment.delegateManager?.webViewDelegate?.notifyJsCloseEvent()
                        } else {
                            StatisticsUtil.nagvationClk("分享", "")
                            viewModel?.getShareInfo(fragment, shareId)
                        }
                    }
                }
            }
        })
    }

    /**
     * Returns "" when the host is not a WebBrowserActivity.
     */
    fun getToolBarTitleText(): String? {
        var title: String? = ""
        if (activity is WebBrowserActivity) {
           title  = (activity as WebBrowserActivity).getToolBarTitleText()
        }
        return title
    }

    /**
     * The hide flag is recorded only when both the browser layout and toolbar exist.
     */
    fun setAppbarStatus(hide: Boolean) {
        if (!isAdded) return
        if (binding?.browserLayout == null || binding?.browserToolbar == null) return
        appBarStatusHide = hide
        val webViewNavigationMaintainer = fragment.delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer
        webViewNavigationMaintainer?.setAppbarStatu(getActivity(), binding?.browserLayout, hide)
    }

    fun setContentPadding(top: Int) {
        // Only the top padding changes; the other three sides are preserved.
        binding?.rlContent?.let { it.setPadding(it.paddingLeft,top,it.paddingRight,it.paddingBottom) }
    }

    /**
     * Builds a bean that shows only a back icon. For chat URLs the title becomes the
     * online-service string, also stored in webViewTitle. Otherwise the page title is used, or
     * webViewTitle if the page title is a URL. If both are URLs, the title stays unset. A null
     * view does nothing.
     */
    fun setDefaultMenu(view: WebView?) {
        if (view != null) {
            val newTitleBean = ClientTitleBean()
            newTitleBean.needBackIcon = true
            if (view.url != null && (view.url?.startsWith("https://support-chat") == true || view.url?.startsWith(
                    "https://vendor-chat.example"
                ) == true)
            ) {
                webViewTitle = activity.resources.getString(R.string.webbrowser_online_service)
                newTitleBean.title = webViewTitle
            } else {
                if (!HttpUtils.isHttpUrl(view.title)) {
                    newTitleBean.title = view.title
                } else if (!HttpUtils.isHttpUrl(webViewTitle))
                    newTitleBean.title = webViewTitle
            }
            setMenu(false, newTitleBean)
        }
    }

    fun setMenu(isSetDark: Boolean, clientTitleBean: ClientTitleBean) {
        if (getActivity() == null) {
            return
        }
        this.clientTitleBean = clientTitleBean
        isGradientNav = clientTitleBean.isGradientNav == true
        // Without a gradient nav, the activity's global layout listener is removed.
        if (!isGradientNav && fragment.isAdded && fragment.requireActivity() is WebBrowserActivity) {
            (fragment.requireActivity() as WebBrowserActivity).removeOnGlobalLayoutListener()
        }
        rightIconTextUrl = clientTitleBean.rightIconUrl
        rightIconTextCallbackId = clientTitleBean.rightIconTextCallbackId.orEmpty()
        isSetTitle = true
        isSetMenu = true
        // Trims the value and prefixes "#": " ff6600 " becomes "#ff6600". Only an exact "#ffffff"
        // is swapped to black in night mode. With no color given, the result is white by day and
        // black at night.
        if (!TextUtils.isEmpty(clientTitleBean.backgroundColor)) {
            var backgroundColor = "#ffffff"
            try {
                val color = clientTitleBean.backgroundColor ?: ""
                val index = color.trim { it <= ' ' }
                backgroundColor = "#$index"
            } catch (ignore: Exception) {
            }
            this.color = backgroundColor
            if (NearDarkModeUtil.isNightMode(getActivity())
                && TextUtils.equals("#ffffff", this.color)
            ) {
                this.color = "#000000"
            }
        } else {
            this.color = if (NearDarkModeUtil.isNightMode(getActivity())) {
                "#000000"
            } else {
                "#ffffff"
            }
        }
        // An invalid title leaves the old text in place, while isSetTitle stays true.
        if (clientTitleBean.title.isNullOrEmpty()) {
            isSetTitle = false
        } else {
            if (isTitleValid(clientTitleBean.title)) {
                actionBarBinding?.webBrowerBackTitel?.text = clientTitleBean.title
            }
        }
        // A bean with tabContent switches to tab mode and hides the navigation; without it,
        // navigation shows.
        if (!TextUtils.isEmpty(clientTitleBean.tabContent)) {
            isShangxiang = true
            isShowNavigation = false
            tabStrings = clientTitleBean.tabContent.orEmpty().split("/").toTypedArray()
        } else {
            isShangxiang = false
            isShowNavigation = true
        }


        // The maintainer lays out the toolbar from the color, flags and views computed above, and
        // gets showShareBtn as it is now.
        val navigationDelegate = fragment.delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer
        navigationDelegate?.dynamicChangeWebviewToolbar(actionBarBinding)
        navigationDelegate?.setMenu(
            getActivity(),
            fragment.currentUrl,
            color,
            isSetDark,
            binding?.browserLayout,
            binding?.progressBarBrowser,
            binding?.browserToolbar,
            clientTitleBean,
            showShareBtn
        )

        //渐变导航栏：内容顶到状态栏下方，标题初始透明
        if (isGradientNav) {
            // Shares one class-level lock with the padding block below, so padding updates run one
            // at a time. With a gradient nav, the content reaches the top and the title starts
            // transparent.
            synchronized(WebBrowserFragment::class.java) {
                setContentPadding(0)
            }
            actionBarBinding?.webBrowerBackTitel?.alpha = 0f
        } else {
            actionBarBinding?.webBrowerBackTitel?.alpha = 1f
            val activity = fragment.requireActivity()
            // Only in night mode, and only outside the two named activities, is the content pushed
            // below the status bar; in day mode the padding is left as it is.
            if (NearDarkModeUtil.isNightMode(activity)
                && getActivity().javaClass.simpleName != "ProductDetailActivity"
                && getActivity().javaClass.simpleName != "MainActivity"
            ) {
                //TCAudienceActivity 无工具栏时不留顶部间距
                synchronized(WebBrowserFragment::class.java) {
                    if (getActivity().javaClass.simpleName == "TCAudienceActivity" && fragment.isNoToolbar) {
                        setContentPadding(0)
                    } else {
                        setContentPadding(
                            DisplayUtil.getStatusBarHeight(getActivity())
                        )
                    }
                }
            }
        }
    }

    /**
     * A pending JS-back flag is consumed here and the activity title updated. Otherwise the
     * activity title changes only for pages on the listed article host. The toolbar text changes
     * only for brand-chat pages with a valid title.
     */
    fun setReceivedTitle(title: String?) {
        webViewTitle = title ?: ""
        if (fragment.delegateManager?.webViewDelegate?.isJsBack == true){
            fragment.delegateManager?.webViewDelegate?.isJsBack = false
            setToolbarTitle()
        } else {
            if (fragment.currentUrl.contains("https://mp.weixin.qq.com/")){
                setToolbarTitle()
            }else if(fragment.mReceivedUrl.contains("https://mp.weixin.qq.com/")){
                setToolbarTitle()
            }
            if (actionBarBinding?.webBrowerBackTitel != null && !title.isNullOrEmpty()){
                if (fragment.currentUrl?.contains("https://brand-chat.example") == true && isTitleValid(title)) {
                    actionBarBinding?.webBrowerBackTitel?.text = title
                }
            }
        }
        // On vendor-chat pages with no bean title, a title containing "https" is still shown if
        // valid. "Support - https:" has no "/" before its head ends with a space, so it passes.
        if (title!=null && title.isNotEmpty() && title.contains("https")){
            if(fragment.mReceivedUrl.contains("vendor-chat.example")){
                if (clientTitleBean?.title.isNullOrEmpty() && isTitleValid(title)) actionBarBinding?.webBrowerBackTitel?.text = title
            }
        }
    }

    fun setTitle(){
        if (!isAdded) return
        // Only shows the cart text and divider; no title text changes.
        binding?.webCartText?.visibility = View.VISIBLE
        binding?.dividerLine?.visibility = View.VISIBLE
    }

    fun setTitle(view: WebView?, urlParam: String?) {
        val realTitle = view?.title ?: ""
        val currentUrl = urlParam ?: ""
        if (actionBarBinding != null) {
            var title: String? = ""
            if (clientTitleBean?.title.isNullOrEmpty()) {
                if (!TextUtils.isEmpty(finishTitle)) {
                    title = finishTitle
                } else {
                    if (actionBarBinding != null && !TextUtils.isEmpty(currentUrl) && (currentUrl.startsWith(
                            "http"
                        ) || currentUrl.startsWith("https"))
                    ) {
                        if (view != null && !TextUtils.isEmpty(realTitle) && !realTitle.startsWith("https") && !realTitle.startsWith(
                                "http"
                            )
                        ) {
                            title = view.title
                        } else {
                            if (webViewTitle.isNotEmpty() && !HttpUtils.isHttpUrl(
                                    webViewTitle
                                )
                            ) {
                                title = webViewTitle
                            }
                        }
                    }
                }
            } else {
                title = clientTitleBean?.title
            }
            // Chat hosts always show the online-service string, overriding any title chosen above;
            // otherwise a null or invalid title leaves the text unchanged.
            if (!TextUtils.isEmpty(currentUrl) && (currentUrl.contains("https://support-chat.example") || currentUrl.contains(
                    "https://www.sobot.com"
                ) || currentUrl.contains("https://www.echatsoft.com") || currentUrl.contains(
                    "https://vendor-chat.example"
                ))
            ) {
                actionBarBinding?.webBrowerBackTitel?.text = activity.getString(R.string.webbrowser_online_service)
            } else if (title != null && isTitleValid(title)) {
                actionBarBinding?.webBrowerBackTitel?.text = title
            }
        }
    }
}
