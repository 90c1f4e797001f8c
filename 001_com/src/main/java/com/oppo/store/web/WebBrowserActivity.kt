/*
 * Hosts one WebBrowserFragment in a container and forwards page bridge calls, activity results,
 * permission results and visibility changes to it. initBaseView creates the fragment and, when the
 * intent URI has a fragment_cache_key, copies the web reference, toolbar setting and title from
 * the cached fragment. It then copies intent extras into the fragment's arguments and places it in
 * fl_fragment_container. The back key and back press go to the fragment's JS back handler first,
 * and fall back to default handling only when that returns null. The flags isSetDark, isSetH5Title
 * and appbarStatusHide record what page calls set, and setTitle, setMenu and hideAppBar read them.
 */
package com.oppo.store.web

import android.content.Intent
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment

import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.util.navigationbar.SystemUiHelper
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.RxBus
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.FragmentUtils
import com.oppo.store.web.bean.ClientTitleBean
import com.oppo.store.web.browser.R
import com.oppo.store.web.helper.WebFragmentCache
import com.heytap.store.web.jsbridge.TopRightControlBean
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.web.util.AndroidBug5497Workaround
import com.oppo.store.web.viewmodel.EmptyBaseVModel
import com.readystatesoftware.systembartint.SystemBarTintManager

class WebBrowserActivity : AbstractWebCallbackActivity() {

    /**
     * Created in initWebData only in night mode, or in setMenu when the navigation bar is a
     * gradient. Paused and resumed with the activity, and dropped by removeOnGlobalLayoutListener
     * only in day mode.
     */
    var softWorkaround: AndroidBug5497Workaround? = null
    /**
     * Set by changeNavgationStatu: false only for "light", true for any other non-empty value.
     * Handed to the fragment's setMenu.
     */
    private var isSetDark: Boolean = false
    /**
     * Becomes true at the first setMenu call and is never reset, so setTitle no longer overwrites
     * the toolbar titles after that.
     */
    private var isSetH5Title = false
    override val needAppBar: Boolean by lazy { true }
    override val needLoadingView: Boolean by lazy { false }
    override val layoutId: Int by lazy { R.layout.activity_web_browser }
    /**
     * Null before initBaseView and after onDestroy. Every forwarding method uses safe calls, so
     * calls made then do nothing.
     */
    var mWebBrowserFragment: WebBrowserFragment? = null
    /**
     * Last value given to hideAppBar. setMenu reads it to show a hidden bar again.
     */
    private var appbarStatusHide: Boolean = false

    override fun sdkInitFinish() {

    }

    override fun isNeedFinishActivityWhenUnexpectedRecovery(): Boolean {
        return true
    }

    override fun initBaseView() {
        initWebData()
    }

    override fun createViewModel(): BaseViewModel {
        return EmptyBaseVModel()
    }

    override fun onCreateActivityFragment() {

    }

    /**
     * The fragment must exist before getCacheWebWebView copies the cached fields into it.
     * reserveToolbarHeight is read after that copy, so the arguments carry the cached value.
     */
    private fun initWebData() {
        mWebBrowserFragment = WebBrowserFragment()
        if (NearDarkModeUtil.isNightMode(this)) {
            softWorkaround = AndroidBug5497Workaround.assistActivity(this)
        }
        getCacheWebWebView()
        mWebBrowserFragment?.let {
            setFragmentArgumentsByIntent(it, it.reserveToolbarHeight)
            FragmentUtils.replace(this.supportFragmentManager, it, R.id.fl_fragment_container, false)

        }
    }

    /**
     * The cache entry is removed as it is read, so one key serves one activity. If the key has no
     * entry or the soft reference was cleared, webRef becomes null, reserveToolbarHeight false and
     * the title "". Any exception also sets an empty title.
     */
    private fun getCacheWebWebView() {
        try {
            val uri = Uri.parse(this.intent.dataString)
            if (null != uri) {
                val fragmentCacheKey = uri.getQueryParameter("fragment_cache_key")
                if (null != fragmentCacheKey) {
                    val fragmentSoftWebBrowserRef = WebFragmentCache.getAndRemoveWebBrowserFragmentRef(fragmentCacheKey)
                    val webBrowserFragment = fragmentSoftWebBrowserRef?.get()
                    mWebBrowserFragment?.webRef = webBrowserFragment?.webRef
                    mWebBrowserFragment?.reserveToolbarHeight = webBrowserFragment?.reserveToolbarHeight ?: false
                    setTitle(webBrowserFragment?.getTitle() ?: "")
                }
            }
        } catch (e: Exception) {
            setTitle("")
            e.printStackTrace()
        }
    }

    /**
     * 设置fragment的属性，便于fragment获取
     * @param fragment 对应的fragment
     * @param reserveToolbarHeight 是否保留ToolBar的高度
     */
    private fun setFragmentArgumentsByIntent(fragment: Fragment, reserveToolbarHeight: Boolean) {
        // The fragment gets the page address as "url" from the intent's data string.
        // action_text_type is -1 when the extra is absent.
        val intent = intent
        val bundle = Bundle()
        bundle.putString("key_come_from", intent.getStringExtra("key_come_from"))
        bundle.putString("url", intent.dataString)
        bundle.putBoolean("reserveToolbarHeight", reserveToolbarHeight)
        bundle.putInt("action_text_type", intent.getIntExtra("action_text_type", -1))
        fragment.arguments = bundle
    }

    /**
     * The workaround is unpaused before super.onResume. The page is told it is visible after
     * super.onResume, and onPause sends false in the same order.
     */
    override fun onResume() {
        softWorkaround?.setPause(false)
        super.onResume()
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment?.callJSVisibleChanged(true)
        }
        if (!isFinishing) {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mWebBrowserFragment?.onFragmentActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mWebBrowserFragment?.onFragmentRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun getAssets(): AssetManager {
        return resources.assets
    }

    override fun onPause() {
        softWorkaround?.setPause(true)
        super.onPause()
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment?.callJSVisibleChanged(false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The app channel and app id are stored in the state bundle next to the framework's own
        // saved state.
        outState.putString("channel", GlobalParams.APP_CHANNEL)
        outState.putString("appId", GlobalParams.APP_ID)
        super.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // A non-null result from the fragment becomes the handled flag. Null, including when no
        // fragment exists, falls through to default key handling.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.notifyJsBackEvent() ?: super.onKeyDown(keyCode, event)
        } else super.onKeyDown(keyCode, event)

    }

    override fun onBackPressed() {
        // Only a null result reaches super. If the fragment returns false, the press is still
        // consumed and the activity stays open.
        notifyJsBackEvent() ?: super.onBackPressed()
    }

    fun nativeHandleBackEvent(): Boolean {
        return mWebBrowserFragment?.nativeHandleBackEvent() ?: false
    }

    fun nativeHandleCloseEvent() {
        mWebBrowserFragment?.nativeHandleCloseEvent()
    }

    fun updataScore(newScore: String?) {
        mWebBrowserFragment?.updataScore(newScore)
    }

    fun JSNavigation() {
        mWebBrowserFragment?.setIntegralValue("")
    }

    /**
     * Hiding takes effect only while the fragment container is visible. Showing returns early if
     * the app bar is already visible. On show the toolbar is made visible and then gone, so it
     * ends hidden, as onInitToolBar leaves it. For example, hideAppBar(true) followed by setMenu
     * calls hideAppBar(false), which shows the app bar again and clears the fullscreen flags.
     */
    fun hideAppBar(hide: Boolean) {
        mWebBrowserFragment?.setAppbarStatus(hide)
        appbarStatusHide = hide
        val webview = findViewById<View>(R.id.fl_fragment_container)
        if (hide && webview.visibility == View.VISIBLE) {
            appBar?.visibility = View.GONE
            toolbar?.visibility = View.GONE
            SystemUiHelper.setFullscreen(this)
            sheFullscreen(true)
        } else if (!hide) {
            if (appBar != null) {
                if (appBar?.visibility == View.VISIBLE) {
                    return
                }
                appBar?.visibility = View.VISIBLE
                toolbar?.visibility = View.VISIBLE
                toolbar?.visibility = View.GONE
                sheFullscreen(false)
            }

        }
    }

    /**
     * 设置是否全屏显示
     * @param isFulllScreen
     */
    private fun sheFullscreen(isFulllScreen: Boolean) {
        // FLAG_FULLSCREEN is added with OR and removed with AND of its inverse, so all other
        // window flags keep their values.
        if (isFulllScreen) {
            val params = window.attributes
            params.flags = params.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.attributes = params
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
            val params = window.attributes
            params.flags = params.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            window.attributes = params
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    /**
     * An empty statusType is ignored. "light" gives a white bar and any other value a black one.
     * The tint manager is created once and reused.
     */
    fun changeNavgationStatu(statusType: String) {
        if (!TextUtils.isEmpty(statusType)) {
            var colorStr = ""
            if ("light" == statusType) {
                isSetDark = false
                colorStr = "#ffffff"
            } else {
                isSetDark = true
                colorStr = "#000000"
            }
            if (mSystemBarTintManager == null) {
                mSystemBarTintManager = SystemBarTintManager(this)
            }
            SystemUiHelper.setStatusBarWebView(this, mSystemBarTintManager, 1f, colorStr)
        }

    }

    /**
     * A gradient navigation bar needs the layout workaround even in day mode. It is created only
     * if none exists yet.
     */
    fun setMenu(clientTitleBean: ClientTitleBean) {
        if (clientTitleBean.isGradientNav) {
            if (softWorkaround == null) {
                softWorkaround = AndroidBug5497Workaround.assistActivity(this)
            }
        }
        isSetH5Title = true
        if (appbarStatusHide) {
            this.hideAppBar(false)
        }
        mWebBrowserFragment?.setMenu(isSetDark, clientTitleBean)
    }


    fun setCheckLocationPermissionCb(call: JavaCallJs?) {
        if (mWebBrowserFragment != null) {
            mWebBrowserFragment?.setCheckLocationPermissionCb(call)
        }
    }

    fun notifyClientEventValue(value: String) {
        mWebBrowserFragment?.notifyClientEventValue(value)
    }

    override fun doLogin(resq: JavaCallJs?, isFresh: Boolean) {
        // Login goes through the fragment's delegate chain. A null at any link drops the call
        // without notice.
        mWebBrowserFragment?.delegateManager?.webViewSettingDelegate?.webViewNavigationMaintainer?.doLogin(resq, isFresh)
    }

    /**
     * Returns null when there is no fragment, and both back paths treat null as not handled.
     */
    fun notifyJsBackEvent(): Boolean? {
        return mWebBrowserFragment?.notifyJsBackEvent()

    }

    /**
     * 设置日历提醒
     * @param data
     * @param call
     */
    fun setCalendarRemind(data: String?, call: JavaCallJs?) {
        mWebBrowserFragment?.setCalendarRemind(data, call)
    }

    /**
     * 获取日历提醒
     * @param data
     * @param call
     */
    fun getCalendarRemind(data: String?, call: JavaCallJs?) {
        mWebBrowserFragment?.getCalendarRemind(data, call)
    }

    /**
     * Delete goes to the fragment's deleteCalendar.
     */
    fun deleteCalendarRemind(data: String?, call: JavaCallJs?) {
        mWebBrowserFragment?.deleteCalendar(data, call)
    }

    fun downLoadFile(downUrl: String?) {
        mWebBrowserFragment?.downLoadFile(downUrl)
    }

    /**
     * Returns "" instead of null when the title view, its binding or its text is missing or empty.
     */
    fun getToolBarTitleText(): String? {
        return if (actionBarView?.dataBinding?.webBrowerBackTitel?.text?.isNotEmpty() == true) {
            actionBarView?.dataBinding?.webBrowerBackTitel?.text.toString()
        } else {
            ""
        }
    }

    fun goToSetting(b: Boolean) {
        mWebBrowserFragment?.isGotoSetting(b)
    }

    fun showCalendarRemindAlert(call: JavaCallJs?) {
        mWebBrowserFragment?.showCalendarRemindAlert(call)
    }

    fun controlTopRight(shopBean: TopRightControlBean) {
        mWebBrowserFragment?.controlTopRight(shopBean)

    }

    /**
     * Acts only in day mode. In night mode the workaround created in initWebData stays attached.
     */
    fun removeOnGlobalLayoutListener() {
        if (!NearDarkModeUtil.isNightMode(this)) {
            if (softWorkaround != null) {
                softWorkaround?.removeGlobalLayoutListener(this)
                softWorkaround = null
            }
        }
    }

    fun jsGetVersionValue() {
        mWebBrowserFragment?.setVersionValue()
    }


    /**
     * super.onDestroy runs first, then the action bar is detached and the fragment removed. When
     * the activity is finishing and its launch URI contains "finishTopWebview", a "heytapResponse"
     * event with a null payload is posted on RxBus. Any exception in that step is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        setSupportActionBar(null)
        if (mWebBrowserFragment != null) {
            FragmentUtils.remove(mWebBrowserFragment!!)
            mWebBrowserFragment = null
        }
        try {
            val uri = intent.data
            if (isFinishing && uri != null) {
                val uriStr = uri.toString()
                if (uriStr.contains("finishTopWebview")) {
                    RxBus.get().post(RxBus.Event("heytapResponse", null))
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Both title views are updated only until setMenu sets isSetH5Title, so page-supplied titles
     * are not overwritten.
     */
    fun setTitle(title: String) {
        if (!isSetH5Title) {
            Log.d(TAG, "setTitle: $title")
            toolbarTitle?.text = title
        }
        if (!isSetH5Title) {
            toolbarTitle1?.text = title
        }
    }

    /**
     * Hides the base toolbar layout and the toolbar. In night mode the app bar gets top padding
     * equal to the status bar height, and in day mode the padding is 0. The binding is then passed
     * to the fragment, if it already exists, for its own toolbar changes.
     */
    override fun onInitToolBar(appBar: NearAppBarLayout?, toolbar: NearToolbar?) {
        super.onInitToolBar(appBar, toolbar)
        actionBarView?.dataBinding?.baseToolbarLayout?.visibility = View.GONE
        toolbar?.visibility = View.GONE
        val isNightMode = NearDarkModeUtil.isNightMode(this)
        this.appBar?.setPadding(0, if (isNightMode) DisplayUtil.getStatusBarHeight(this) else 0, 0, 0)
        actionBarView?.dataBinding?.let {
            mWebBrowserFragment?.dynamicChangeWebViewToolbar(it)
        }
    }

    companion object {
        private const val TAG = "WebBrowserActivity"
    }
}
