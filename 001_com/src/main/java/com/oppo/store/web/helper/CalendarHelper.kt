/*
 * Bridges calendar requests from a web page to the hosting fragment and its view model. Each entry
 * point first checks that the fragment is still added. Where needed it stores the page's JSON on
 * the view model, then sets the mode in flag and calls checkCalendarPermission.
 * PermissionsResultHelper reads flag when the calendar permission result (request 106) arrives and
 * chooses insertCalendarEvent, insertCalendarEvent1 or getCalendarRemind, so the mode must be set
 * before that result is handled. The web view is looked up through the fragment's delegateManager
 * on each call rather than kept.
 */
package com.oppo.store.web.helper

import android.text.TextUtils
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.heytap.store.base.core.util.calendar.ICalendarStatuCallBack
import com.heytap.store.base.core.util.dialog.CalendarDialog
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.browser.R
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil
import com.oppo.store.web.viewmodel.WebViewBrowserViewModel
import com.oppo.store.web.widget.ScrollInterceptWebView

class CalendarHelper(internal val fragment: WebBrowserFragment, private val viewModel: WebViewBrowserViewModel) {
    /**
     * Resolved once at construction with requireActivity, so the helper must be created while the
     * fragment is attached; getCalendarRemind uses it for string resources.
     */
    val activity: FragmentActivity = fragment.requireActivity()

    /**
     * Also takes 3 (set by the calendar dialog's open button) and 4 (set by deleteCalendar).
     */
    var flag: Int = 0 //0-初始化,2-查询,1插入数据到日历

    /**
     * Shows the dialog only when the fragment is added, has an activity and the delegate chain has
     * a webBrowserDialog; the web view passed along may still be null.
     */
    fun showCalendarRemind() {
        if (fragment.isAdded) {
            if (fragment.activity == null) return
            var webView: ScrollInterceptWebView? = null
            if (fragment.delegateManager != null && fragment.delegateManager?.webViewSettingDelegate != null) {
                webView = fragment.delegateManager?.webViewSettingDelegate?.webView
            }
            if (fragment.delegateManager != null && fragment.delegateManager?.webViewSettingDelegate?.webBrowserDialog != null) {
                fragment.delegateManager?.webViewSettingDelegate?.webBrowserDialog
                        ?.showCalendarDialog(
                                fragment.activity,
                                webView,
                                object : CalendarDialog.OnOpenClick {
                                    override fun click(view: View?) {
                                        // Mode 3 makes the permission result handler call
                                        // insertCalendarEvent1 once calendar access is granted.
                                        flag = 3
                                        checkCalendarPermission()
                                    }

                                    override fun close(view: View?) {
                                    }
                                })
            }
        }
    }

    fun getCalendarRemind(json: String?, jsCallback: JavaCallJs?) {
        if (!fragment.isAdded) return
        // The JSON is kept on the view model so later steps can read it, such as the emptiness
        // check in getCalendarRemind(callback).
        viewModel.calendarJson = json
        flag = 2
        checkCalendarPermission()
    }

    fun setCalendarRemind(json: String?, jsCallback: JavaCallJs?) {
        if (!fragment.isAdded) return
        viewModel.calendarJson = json
        flag = 1
        checkCalendarPermission()
    }

    fun showCalendarRemindAlert(jsCallback: JavaCallJs?) {
        if (!fragment.isAdded) return
        showCalendarRemind()
    }

    fun deleteCalendar(json: String?, jsCallback: JavaCallJs?) {
        if (!fragment.isAdded) return
        viewModel.calendarJson = json
        flag = 4
        checkCalendarPermission()
    }

    private fun checkCalendarPermission() {
        val webView: ScrollInterceptWebView? = if (fragment.delegateManager == null || fragment.delegateManager?.webViewSettingDelegate == null) null else fragment.delegateManager?.webViewSettingDelegate?.webView
        // Only query mode 2 acts here, and it reports a false status to the page at once. For
        // example, getCalendarRemind(json, cb) ends in setCalendarStatu(false, webView), while
        // modes 1, 3 and 4 return without a call.
        if (flag == 2) {
            JavaCallJsUtil.setCalendarStatu(false, webView)
        }
    }

    /**
     * Never reports success. An empty or null stored JSON gives code 300 with the insert-title
     * string, and any other JSON gives code 5 with a fixed not-found message.
     */
    fun getCalendarRemind(iCalendarStatuCallBack: ICalendarStatuCallBack?) {
        if (TextUtils.isEmpty(viewModel.calendarJson)) {
            iCalendarStatuCallBack?.onFail(300, activity.resources.getString(R.string.webbrowser_calendar_insert_title))
        } else {
            iCalendarStatuCallBack?.onFail(5, "未查询到日历")
        }
    }

    fun insertCalendarEvent() {
        val webView: ScrollInterceptWebView? = if (fragment.delegateManager == null || fragment.delegateManager?.webViewSettingDelegate == null) null else fragment.delegateManager?.webViewSettingDelegate?.webView
        // The fragment must be added and a web view found, or the insert is dropped without
        // notice; this passes 2 as the last argument, while insertCalendarEvent1 passes 1.
        if (fragment.isAdded && webView != null) {
            viewModel.insertCalendarEvent(fragment, webView, 2)
        }
    }

    fun insertCalendarEvent1() {
        val webView: ScrollInterceptWebView? = if (fragment.delegateManager == null || fragment.delegateManager?.webViewSettingDelegate == null) null else fragment.delegateManager?.webViewSettingDelegate?.webView
        if (fragment.isAdded && webView != null) {
            viewModel.insertCalendarEvent1(fragment, webView, 1)
        }
    }
}
