/*
 * Hosts a WebView-based browser page in a fragment and hands nearly all WebView, toolbar, menu,
 * URL-override and touch work to a DelegateManager built in onViewCreated. Loading starts in
 * initView through checkNetBeforeLoadUrl. That method either creates or reattaches the WebView and
 * loads the URL, or shows a network-error view whose retry calls the same method again; the
 * network listener also calls it when connectivity returns. Login results arrive over an RxBus
 * subscription and through IJavaCallJsInterface callbacks, and lead to cookie setup and reloads.
 * Lifecycle hooks report page visibility through callJSVisibleChanged, reload payment or cart
 * pages on resume, and release the delegates, the listener and the subscription.
 */
package com.oppo.store.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Pair
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.databinding.PfCoreBaseToolBarLayoutBinding
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.util.NoFastClickListener
import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.RxBus
import com.heytap.store.base.core.util.app.ActivityStartUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.usercenter.AccountInfo
import com.heytap.store.usercenter.LoginCallBack
import com.heytap.store.web.SelectImageActivityWrapper
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.util.thread.MainLooper
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener
import com.heytap.store.platform.tools.SimpleNetworkInfo
import com.heytap.store.usercenter.IStoreUserService
import com.oppo.store.web.bean.ClientTitleBean
import com.oppo.store.web.browser.R
import com.oppo.store.web.browser.databinding.FragmentWebBrowserBinding
import com.oppo.store.web.delegate.DelegateManager
import com.oppo.store.web.helper.CalendarHelper
import com.oppo.store.web.helper.CookieHelper
import com.oppo.store.web.helper.PermissionsResultHelper
import com.heytap.store.web.jsbridge.TopRightControlBean
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil
import com.oppo.store.web.jsbridge.jscalljava2.JSCommondMethod
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper
import com.oppo.store.web.viewmodel.WebViewBrowserViewModel
import com.oppo.store.web.widget.ScrollInterceptWebView
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.SoftReference

/**
 * Arguments are read in onCreate, delegates are built in onViewCreated, and the listener and RxBus
 * subscription are released in onDestroyView. Each public helper below forwards to a delegate or
 * helper through safe calls, so a call made before those objects exist does nothing.
 */
open class WebBrowserFragment : StoreBaseFragment<WebViewBrowserViewModel, FragmentWebBrowserBinding>(),
        View.OnTouchListener, WebViewNavigationMaintainer.IJavaCallJsInterface {

    /**
     * Null until onViewCreated creates it and calls initAllDelegate; onDestroy empties it through
     * removeAllDelegate but does not null the field.
     */
    var delegateManager: DelegateManager? = null

    /**
     * Filled only by cacheWebView. checkNetBeforeLoadUrl passes it to initWebView whenever the
     * settings delegate has no WebView yet.
     */
    var webRef: SoftReference<ScrollInterceptWebView>? = null

    /**
     * Copied from the settings delegate only in the branch of checkNetBeforeLoadUrl that creates
     * the WebView; most other code reads the delegate's webView directly.
     */
    open var mWebView: WebView? = null
    private var calendarHelper: CalendarHelper? = null

    /**
     * Created in onAttach with the host activity and given activity results in
     * onFragmentActivityResult.
     */
    var selectImageActivityWrapper: SelectImageActivityWrapper? = null

    /**
     * Set through isGotoSetting; onResume uses it once to refresh the integral value and then
     * clears it.
     */
    private var isGoto: Boolean = false
    /**
     * Last visibility sent to the page by callJSVisibleChanged.
     */
    private var mWebViewVisible = false
    /**
     * True only when onPause hid a page that was visible, so onResume shows again only what
     * onPause itself hid.
     */
    private var mCallOnPause: Boolean = false
    /**
     * Passed unchanged to the navigation maintainer when a login result is handled.
     */
    var isNeedLogin: Boolean = false
    /**
     * Read from the "url_need_open_by_new_browser" argument. It switches on the status-bar padding
     * in setLayoutPadding, goes into login handling, and blocks the cart reload in onResume.
     */
    open var isNeedOpenByNewBrowser: Boolean = false
    /**
     * Read from arguments and passed to initWebView when the WebView is created.
     */
    var reserveToolbarHeight: Boolean = false
    var isNoToolbar: Boolean = false

    /**
     * Last known network availability. onViewCreated seeds it before the listener is registered,
     * and the listener compares each event against it.
     */
    private var isHaveNet: Boolean = false
    /**
     * Set once checkNetBeforeLoadUrl has run; the network listener ignores all events before that
     * first load attempt.
     */
    private var isNetFirst: Boolean = false
    /**
     * Becomes true at the first onPause, so the cart reload in onResume runs only when the user
     * returns to the page, not on the first resume.
     */
    private var mHasBeenOnPause: Boolean = false

    /**
     * Set together with subscription in initRxBus; onDestroyView releases both and sets them back
     * to null.
     */
    private var obServable: Observable<RxBus.Event>? = null
    private var subscription: Disposable? = null

    /**
     * JS callback stored by setCheckLocationPermissionCb and passed to PermissionsResultHelper on
     * each permission result.
     */
    var mCheckLocationPermissionCb: JavaCallJs? = null

    open var outHeaders: MutableMap<String, String>? = null;


    /**
     * The RxBus event can arrive after the fragment has detached, so it is ignored unless the
     * fragment is added and still has an activity.
     */
    private fun handleLoginResult() {
        if (isAdded) {
            if (activity == null) return
            delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer?.handleLoginResult(mReceivedUrl, isNeedOpenByNewBrowser, isNeedLogin)
        }
    }

    /**
     * Registers for RxBus events and delivers them on the main thread. "loginSUCCESS" is acted on
     * only when isThreeBrand is false, and "location" opens the service-net activity. Errors and
     * completion are ignored. onSubscribe keeps the Disposable so onDestroyView can dispose it; a
     * call from each onViewCreated is paired with that release.
     */
    private fun initRxBus() {
        obServable = RxBus.get().register(RxBus.Event::class.java)
        obServable!!.observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<RxBus.Event> {
            override fun onSubscribe(d: Disposable) {
                subscription = d
            }

            override fun onNext(event: RxBus.Event) {
                if (event.tag == "loginSUCCESS") {
                    if (!DeviceInfoUtil.isThreeBrand()) {
                        handleLoginResult()
                    }
                }else if (event.tag == "location"){
                    ActivityStartUtil.startServiceNetActivity(activity)
                }
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        })
    }

    /**
     * The subscription is made before loading starts so login events raised during the first load
     * are received. The progress bar becomes INVISIBLE rather than GONE, so its space stays in the
     * layout.
     */
    private fun initView() {
        initRxBus()
        binding?.progressBarBrowser?.visibility = if (needLoadingProgress()) View.VISIBLE else View.INVISIBLE
        binding?.loadingView?.hideLoadingView()
        checkNetBeforeLoadUrl(mReceivedUrl)
        setFitsSystemWindowIfNeeded()

        if (AppConfig.getInstance().sdkEnv) {
            binding?.browserToolbarShare?.visibility = View.INVISIBLE
        }
        binding?.browserToolbarShare?.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL.toLong()) {
            override fun onNoFastClick(view: View) {
                if (!isAdded) return
                JavaCallJsUtil.navShare("success", delegateManager?.webViewSettingDelegate?.webView)
            }
        })
        binding?.browserToolbarBack?.setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL.toLong()) {
            override fun onNoFastClick(view: View) {
                // Any non-null result, true or false, means the page handled the back action; only
                // null falls back to the activity's back handling.
                var isEventConsume = notifyJsBackEvent()
                if (isEventConsume == null) {//h5未注册backEvent事件
                    requireActivity().onBackPressed()
                }
            }
        })
        // Set after the click listeners are attached, so the share button starts hidden until a
        // page asks for it.
        delegateManager?.toolBarDelegate?.showShareBtn = false
    }

    /**
     * Uses the WebView's current URL when it is non-empty and otherwise falls back to the initial
     * mReceivedUrl. Cookies are set for the chosen URL before the network check. Nothing happens
     * when no WebView exists yet.
     */
    private fun reloadH5() {
        val webView = delegateManager?.webViewSettingDelegate?.webView
        webView?.let {
            // The elvis binds tighter than the comparison, so a null URL counts as length 0 and
            // uses the fallback branch.
            if (webView.url != null && webView.url?.length ?: 0 > 0) {
                CookieHelper.setCookie(webView.url)
                checkNetBeforeLoadUrl(webView.url)
            } else {
                CookieHelper.setCookie(mReceivedUrl)
                checkNetBeforeLoadUrl(mReceivedUrl)
            }
        }
    }

    open var mReceivedUrl: String = ""
    var currentUrl: String = ""

    /**
     * Posts "webview_url_changed" with the pair (url, isInitValue) so other RxBus subscribers can
     * follow the page; initArguments calls it with the default false.
     */
    private fun updateCurrentUrl(url: String, isInitValue: Boolean = false) {
        currentUrl = url
        RxBus.get().post(RxBus.Event("webview_url_changed", Pair<String, Boolean>(url, isInitValue)))
    }

    /**
     * Read from "action_text_type"; stays -1 when the argument is absent.
     */
    var mActionBarType = -1
    /**
     * Path checked in onResume to decide whether the cart page needs a login check and reload.
     */
    private val mCartPath = "/cn/app/cart/index"

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        selectImageActivityWrapper = SelectImageActivityWrapper(activity)
    }

    override fun createViewModel(): WebViewBrowserViewModel {
        return WebViewBrowserViewModel()
    }

    /**
     * The options menu is enabled so onCreateOptionsMenu runs. Arguments are read before
     * CalendarHelper is built, and the helper takes the viewModel.
     */
    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        initArguments()
        calendarHelper = CalendarHelper(this, viewModel)
    }

    /**
     * With no arguments it returns at once and all defaults stay. Example: "…?nightModelEnable=1"
     * gives a non-empty parameter, so nightModelEnable becomes false; a URL without the parameter
     * sets it to true. updateCurrentUrl runs even for an empty URL, so subscribers still receive
     * an initial value.
     */
    protected open fun initArguments() {
        arguments ?: return
        isNeedOpenByNewBrowser = arguments!!.getBoolean("url_need_open_by_new_browser", false)
        reserveToolbarHeight = arguments!!.getBoolean("reserveToolbarHeight", false)
        if (null == arguments!!.getString("url")) {
            mReceivedUrl = ""
        } else {
            mReceivedUrl = arguments!!.getString("url") ?: ""
            val uri = Uri.parse(mReceivedUrl)
            nightModelEnable = TextUtils.isEmpty(uri.getQueryParameter("nightModelEnable"))
        }
        updateCurrentUrl(mReceivedUrl)
        mActionBarType = arguments!!.getInt("action_text_type", -1)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Subclasses override this to hide the progress bar; initView reads it once.
     */
    protected open fun needLoadingProgress(): Boolean {
        return true
    }

    override val needLoadingView: Boolean by lazy { false }

    override val layoutId: Int by lazy { R.layout.fragment_web_browser }

    /**
     * Delegates must exist before initView, because checkNetBeforeLoadUrl goes through them.
     * isHaveNet is seeded before the listener is registered, so the first callback has a value to
     * compare with.
     */
    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        delegateManager = DelegateManager()
        delegateManager!!.initAllDelegate(this, binding, viewModel)
        isHaveNet = NetworkUtils.isAvailable()
        initView()
        setLayoutPadding()
        NetworkUtils.registerNetworkStatusChangedListener(mNetworkObserver)
    }

    /**
     * The menu is inflated before setMenuDelegate so the delegate can find its items.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.actionbar_menu_icon, menu)
        delegateManager?.setMenuDelegate(this, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Main loader. It returns when the fragment is detached and marks that a load was tried. When
     * online, it creates the WebView if none exists; otherwise it moves the existing WebView into
     * browserLayout and runs the login check before loading. When offline, it shows a back-only
     * toolbar and the network-error view.
     */
    protected fun checkNetBeforeLoadUrl(url: String?) {
        if (!isAdded) return
        isNetFirst = true
        if (ConnectivityManagerProxy.hasAvailableNet(requireActivity())) {
            if (delegateManager?.webViewSettingDelegate?.webView == null) {
                delegateManager?.webViewSettingDelegate?.initWebView(webRef, reserveToolbarHeight)
                mWebView = delegateManager?.webViewSettingDelegate?.webView
                outHeaders = delegateManager?.webViewSettingDelegate?.outHeaders
            } else {
                // This WebView can still sit in another parent, for example a layout from an
                // earlier view. It is moved into browserLayout with full-size layout params before
                // loading.
                val webView = delegateManager?.webViewSettingDelegate?.webView!!
                val viewGroup = webView.parent as ViewGroup
                if (viewGroup != binding?.browserLayout) {
                    viewGroup.removeView(webView)
                    binding?.browserLayout?.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                }
                delegateManager?.webViewDelegate?.checkLoginBeforeLoadUrl(url, delegateManager?.webViewSettingDelegate?.outHeaders)
            }
        } else {
            // Offline toolbar with only the back icon, so the user can leave the error page.
            val titleBean = ClientTitleBean()
            titleBean.isNeedBackIcon = true
            delegateManager?.toolBarDelegate?.setMenu(false, titleBean)
            binding?.loadingView?.showLoadingFragmentNetworkError(View.OnClickListener {
                // Retry does nothing while still offline. Otherwise it reloads currentUrl, unless
                // that is empty or "about:blank", and falls back to mReceivedUrl.
                if (!ConnectivityManagerProxy.checkNetworkState(requireActivity().applicationContext)) return@OnClickListener
                if (currentUrl.isNotEmpty() && currentUrl != "about:blank") {
                    checkNetBeforeLoadUrl(currentUrl)
                } else {
                    checkNetBeforeLoadUrl(mReceivedUrl)
                }
                binding?.loadingView?.showLoadingProcess()
            })
        }
    }


    /**
     * Override point for subclasses; it forwards to the webViewDelegate with the settings
     * delegate's current outHeaders.
     */
    open fun checkLoginBeforeLoadUrl(url: String?, headers: MutableMap<String, String>?) {
        delegateManager?.webViewDelegate?.checkLoginBeforeLoadUrl(url, delegateManager?.webViewSettingDelegate?.outHeaders)
    }

    /**
     * Records the state so onPause and onResume can decide later whether to send it, then passes
     * it to the WebView's setShow.
     */
    fun callJSVisibleChanged(visible: Boolean) {
        mWebViewVisible = visible
        delegateManager?.webViewSettingDelegate?.webView?.setShow(visible)
    }

    open fun setReceivedTitle(view: WebView?, title: String?) {
        delegateManager?.toolBarDelegate?.setReceivedTitle(title)
    }

    fun notifyClientEventValue(tabIndex: String) {
        if (isAdded) delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer?.notifyClientEventValue(tabIndex)
    }

    /**
     * Null when there is no delegate or the page has no back handler; initView's back button
     * depends on that null.
     */
    fun notifyJsBackEvent(): Boolean? {
        return delegateManager?.webViewDelegate?.notifyJsBackEvent()
    }

    fun nativeHandleBackEvent(): Boolean {
        return delegateManager?.webViewDelegate?.nativeHandleBackEvent() ?: false
    }

    fun nativeHandleCloseEvent() {
        delegateManager?.webViewDelegate?.nativeHandleCloseEvent()
    }

    protected open fun setFitsSystemWindowIfNeeded() {
    }

    open fun setMenu(isSetDark: Boolean, clientTitleBean: ClientTitleBean) {
        delegateManager?.toolBarDelegate?.setMenu(isSetDark, clientTitleBean)
    }

    fun controlTopRight(controlBean: TopRightControlBean) {
        delegateManager?.menuDelegate?.controlTopRight(controlBean)
    }

    open fun setTitle() {
        delegateManager?.toolBarDelegate?.setTitle()
    }

    fun getTitle(): String? {
        return delegateManager?.toolBarDelegate?.webViewTitle
    }

    /**
     * Returns false when no delegate exists, which by the WebViewClient contract lets the WebView
     * load the URL itself.
     */
    open fun handleShouldOverrideUrlLoading(webView: WebView, url: String, headers: MutableMap<String, String>): Boolean {
        return delegateManager?.urlOverrideDelegate?.handleShouldOverrideUrlLoading(webView, url, headers) ?: false
    }

    /**
     * No-op hook for subclasses that react to page scrolling.
     */
    open fun scrollChangeUi(dy: Int) {

    }

    /**
     * The calendar methods forward JS requests to calendarHelper, which onCreate creates; calls
     * made before that are dropped.
     */
    fun getCalendarRemind(data: String?, jsCallback: JavaCallJs?) {
        calendarHelper?.getCalendarRemind(data, jsCallback)
    }

    fun deleteCalendar(data: String?, jsCallback: JavaCallJs?) {
        calendarHelper?.deleteCalendar(data, jsCallback)
    }

    fun setCalendarRemind(data: String?, jsCallback: JavaCallJs?) {
        calendarHelper?.setCalendarRemind(data, jsCallback)
    }

    fun showCalendarRemindAlert(jsCallback: JavaCallJs?) {
        calendarHelper?.showCalendarRemindAlert(jsCallback)
    }

    fun setCheckLocationPermissionCb(locationCheckJsCallback: JavaCallJs?) {
        mCheckLocationPermissionCb = locationCheckJsCallback
    }

    /**
     * This callback can come from the JS bridge off the UI thread, and WebView methods must run on
     * the UI thread, so the reload is posted to the main looper.
     */
    override fun onReloadH5() {
        MainLooper.runOnMainThread(Runnable { reloadH5() })
    }

    /**
     * The cookie is set before loading; a null or empty URL loads "".
     */
    override fun onResLoginNotifyH5(url: String?) {
        CookieHelper.setCookie(url)
        if (!TextUtils.isEmpty(url)) {
            delegateManager?.webViewDelegate?.loadUrlByWebView(url!!, null)
        } else {
            delegateManager?.webViewDelegate?.loadUrlByWebView("", null)
        }
    }

    /**
     * Binds the analytics id and refreshes cookies for the initial URL, not for the current one.
     */
    override fun onLoginSuccess() {
        viewModel?.bindSensorsId(mReceivedUrl)
        CookieHelper.setCookie(mReceivedUrl)
    }

    /**
     * Handles at most one reload case, checked in this order: payment flag with a recorded pay
     * URL, credit flag on a task-center page, then a cart page after a pause. The integral refresh
     * and the visibility restore follow, regardless of which case ran.
     */
    override fun onResume() {
        super.onResume()
        val isWinxinPay = delegateManager?.urlOverrideDelegate?.isWinxinPay
        val isCreditPay = delegateManager?.urlOverrideDelegate?.isLoadCredit

        val weixinPayUrl = delegateManager?.urlOverrideDelegate?.isWeixinPayUrl
        val mWebView = delegateManager?.webViewSettingDelegate?.webView
        // Reloads only when the payment flag is set, the recorded pay URL is non-empty and is not
        // the app-scheme pay URL tested below. The flag is cleared so the next resume does not
        // reload again.
        if ((isWinxinPay?.equals(true) == true) && !TextUtils.isEmpty(weixinPayUrl)
                && !weixinPayUrl!!.contains("weixin://wap/pay") && mWebView != null) {
            mWebView.reload()
            delegateManager?.urlOverrideDelegate?.isWinxinPay = false
        } else if ((isCreditPay?.equals(true) == true) && !TextUtils.isEmpty(currentUrl)
                && currentUrl.contains("taskCenter/index")) {
            if (mWebView != null) {
                mWebView.reload()
            }
            // The credit flag is cleared even when no WebView exists, so this reload is tried only
            // once.
            delegateManager?.urlOverrideDelegate?.isLoadCredit = false
        } else if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains(mCartPath) && mHasBeenOnPause
                && !isNeedOpenByNewBrowser) {
            // The cart page is reloaded only after the user service confirms login; loginFailed
            // leaves the page as it is.
            val service = HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
            service?.isLogin(false, object : LoginCallBack {
                // reload the cart page once the login check has succeeded
                override fun loginSuccess(account: AccountInfo) {
                    mWebView?.reload()
                }

                override fun loginFailed() {
                }
            }, false)
        }
        // Returning from settings refreshes the integral value once.
        if (activity != null && isGoto) {
            setIntegralValue("")
            isGoto = false
        }
        // A fragment hidden through onHiddenChanged keeps mCallOnPause false, so pause and resume
        // do not show it again.
        if (mCallOnPause && !mWebViewVisible) {
            mCallOnPause = false
            callJSVisibleChanged(true)
        }
    }

    fun getPosterUrl(handler: Handler) {
    }

    fun setAppbarStatus(hide: Boolean) {
        delegateManager?.toolBarDelegate?.setAppbarStatus(hide)
    }

    /**
     * Reloads the page when connectivity comes back after a load was tried.
     */
    private val mNetworkObserver = object : OnNetworkStatusChangedListener {

        override fun onDisconnected() {
        }

        override fun onConnected(networkInfo: SimpleNetworkInfo?) {
            if (networkInfo == null) return
            //检当前连接的网络是否可用。不支持判断该状态的设备，返回null
            if (!isNetFirst || (isHaveNet && networkInfo.isAvailable == true) || (!isHaveNet && networkInfo.isAvailable == false) || networkInfo.isAvailable == false) return
            // A null availability keeps the last known value.
            if (networkInfo.isAvailable != null) {
                isHaveNet = networkInfo.isAvailable as Boolean
            }
            if (networkInfo.isAvailable == true) {
                // Simulates a click on the loading view when the network is usable again.
                binding?.loadingView?.callOnClick()
            }
            // Uses the same URL choice as the retry in checkNetBeforeLoadUrl: currentUrl unless
            // empty or "about:blank", otherwise mReceivedUrl.
            if (currentUrl.isNotEmpty() && currentUrl != "about:blank") {
                checkNetBeforeLoadUrl(currentUrl)
            } else {
                checkNetBeforeLoadUrl(mReceivedUrl)
            }
        }
    }

    /**
     * Passes mWebView, which is null until checkNetBeforeLoadUrl has created the WebView.
     */
    fun dynamicChangeWebViewToolbar(dataBinding: PfCoreBaseToolBarLayoutBinding?) {
        delegateManager?.toolBarDelegate?.dynamicChangeWebViewToolbar(dataBinding, mWebView)
    }

    /**
     * Show and hide transactions tell the page it is visible or hidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        callJSVisibleChanged(!hidden)
    }

    /**
     * action_menu4 carries out the top-right control. A showType of 0 does nothing. Deep-link type
     * 0 loads clickAction in the current WebView, and only while online; other types go through
     * the router. Exceptions, for example while parsing clickAction, are printed and swallowed.
     * Each branch still returns the superclass result.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_menu4) {
            try {
                val controlBean = delegateManager?.menuDelegate?.mtrControlBean ?: return super.onOptionsItemSelected(item)
                if (controlBean.showType != 0) {
                    val deeplinkInterpreter = DeepLinkInterpreter(controlBean.clickAction)
                    if (deeplinkInterpreter.deepLinkCommand.deepLinkUrlType == 0) {
                        if (ConnectivityManagerProxy.checkNetworkState(requireActivity().applicationContext)) {
                            val webView = delegateManager?.webViewSettingDelegate?.webView
                            webView?.run {
                                controlBean.clickAction?.let {
                                    webView.loadUrl(it)
                                    // The same URL is also passed to JSHookAop.loadUrl right after
                                    // the WebView load.
                                    JSHookAop.loadUrl(webView, it)
                                }
                            }
                        }
                    } else {
                        HTAliasRouter.getInstance().navigation(controlBean.clickAction, activity!!, null)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (item.itemId == R.id.action_menu5) {
            // action_menu5 opens the right-icon deeplink when one is set and otherwise sends a
            // close event to the page.
            if (delegateManager?.toolBarDelegate?.rightIconTextUrl?.isNotEmpty() == true) {
                val activity = activity
                if (activity == null) {
                    return super.onOptionsItemSelected(item)
                }
                DeeplinkHelper.navigation(activity, delegateManager?.toolBarDelegate?.rightIconTextUrl!!)
            } else {
                delegateManager?.webViewDelegate?.notifyJsCloseEvent()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        onFragmentActivityResult(requestCode, resultCode, data)
    }

    /**
     * Array<out String> and Array<String> are both String[] on the JVM, so the cast succeeds.
     * Calendar and location callbacks are handled first, then the settings delegate.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsResultHelper.onFragmentRequestPermissionsResult(this, requestCode, permissions as Array<String>, grantResults, calendarHelper, mCheckLocationPermissionCb)
        delegateManager?.webViewSettingDelegate?.onFragmentRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Same handling for results that a host forwards by calling this method directly.
     */
    fun onFragmentRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        PermissionsResultHelper.onFragmentRequestPermissionsResult(this, requestCode, permissions as Array<String>, grantResults, calendarHelper, mCheckLocationPermissionCb)
        delegateManager?.webViewSettingDelegate?.onFragmentRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Public entry so a host activity can forward results. The image picker wrapper sees them
     * before the settings delegate.
     */
    fun onFragmentActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        selectImageActivityWrapper?.handleOnActivityResult(requestCode, resultCode, data)
        delegateManager?.webViewSettingDelegate?.onFragmentActivityResult(requestCode, resultCode, data)
    }

    /**
     * Sends hidden only when the page was visible, and records that, so onResume can undo exactly
     * this change.
     */
    override fun onPause() {
        super.onPause()
        if (mWebViewVisible) {
            mCallOnPause = true
            callJSVisibleChanged(false)
        }
        mHasBeenOnPause = true
    }

    /**
     * The WebView is destroyed through webViewDelegate before removeAllDelegate clears the
     * delegates; the superclass runs last.
     */
    override fun onDestroy() {
        delegateManager?.webViewDelegate?.destroy()
        delegateManager?.removeAllDelegate()
        super.onDestroy()
    }

    /**
     * Shows the up arrow when the host is an AppCompatActivity.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (activity is AppCompatActivity) {
            val supportActionBar = (activity as AppCompatActivity).supportActionBar
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * In new-browser mode, rlContent gets the status-bar height as its top padding, for example 72
     * px, and takes browserLayout's bottom padding before that padding is set to zero. The
     * device-specific block runs next and replaces all rlContent padding with (0, statusBar, 0,
     * 0).
     */
    open fun setLayoutPadding() {
        if (!isAdded) return
        if (isNeedOpenByNewBrowser && binding?.browserLayout != null) {
            val statusBarHeight = DisplayUtil.getStatusBarHeight(requireActivity())
            binding?.rlContent?.let {
                it.setPadding(it.paddingLeft, statusBarHeight, it.paddingRight, binding?.browserLayout!!.paddingBottom)
            }
            binding?.browserLayout?.setPadding(0, 0, 0, 0)
        }
        if (isNeedOpenByNewBrowser && "R7s" == Build.DEVICE) {
            val statusBarHeight = DisplayUtil.getStatusBarHeight(requireActivity())
            binding?.rlContent?.setPadding(0, statusBarHeight, 0, 0)
        }
    }

    /**
     * 获取h5积分数值
     */
    fun setIntegralValue(url: String?) {
        // Does nothing while detached; otherwise passes currentUrl and mReceivedUrl to the
        // navigation maintainer.
        if (!isAdded) return
        delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer?.setIntegralValue(currentUrl, mReceivedUrl)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    fun downLoadFile(downUrl: String?) {
        // The isAdded check comes first because activity!! would throw on a detached fragment.
        if (isAdded) {
            viewModel?.downLoadFile(activity!!, downUrl)
        }
    }

    /**
     * Stored for onResume, which uses it once.
     */
    fun isGotoSetting(isGoto: Boolean) {
        this.isGoto = isGoto
    }

    /**
     * 刷新页面
     */
    fun reloadWeb() {
        delegateManager?.webViewSettingDelegate?.webView?.reload()
    }

    /**
     * Returns false, meaning the event is not consumed, when no delegate exists.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return delegateManager?.touchEventDelegate?.onTouch(v, event) ?: false
    }

    /**
     * Keeps the current WebView in a SoftReference, which the garbage collector may clear under
     * memory pressure. checkNetBeforeLoadUrl passes it to initWebView when it next creates a
     * WebView.
     */
    fun cacheWebView() {
        if (delegateManager?.webViewSettingDelegate?.webView != null) {
            webRef = SoftReference(delegateManager?.webViewSettingDelegate?.webView)
        }
    }

    fun setVersionValue() {
        val webView = delegateManager?.webViewSettingDelegate?.webView
        // Needs an attached fragment, a non-empty initial URL and an existing WebView.
        if (isAdded && mReceivedUrl.isNotEmpty() && webView != null) {
            JavaCallJsUtil.setVersionValue(webView)
        }
    }

    fun updataScore(newScore: String?) {
        if (!isAdded) return
        delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer?.updataScore(newScore)
    }

    /**
     * Starts true; initArguments changes it only when a URL argument is present.
     */
    var nightModelEnable = true

    /**
     * Unregisters the network listener that onViewCreated registered. The subscription is disposed
     * before RxBus unregisters it, and both fields are set to null so the next view creation
     * registers again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        NetworkUtils.unregisterNetworkStatusChangedListener(mNetworkObserver)
        if (obServable != null) {
            subscription!!.dispose()
            RxBus.get().unregister(RxBus.Event::class.java, obServable!!)
            obServable = null
            subscription = null
        }
    }

    /**
     * The init block runs once, when the class is first loaded, before any instance builds its
     * WebView. It registers JSCommondMethod with NativeMethodInjectHelper and then calls inject,
     * in that order.
     */
    companion object {
        private val TAG = WebBrowserFragment::class.java.simpleName

        private const val MAX_REQUEST_POSTER = 5

        init {
            NativeMethodInjectHelper.getInstance().clazz(JSCommondMethod::class.java)
            NativeMethodInjectHelper.getInstance().inject()
        }
    }

}
