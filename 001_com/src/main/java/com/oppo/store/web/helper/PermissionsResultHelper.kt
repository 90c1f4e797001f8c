/*
 * Routes runtime permission results from the web fragment to a handler for each permission, chosen
 * by request code. Each handler turns a grant or a denial into a web-view callback, a follow-up
 * action or an explanatory dialog. Every handler reads only the first entry of grantResults. The
 * calendar handler depends on the mode that CalendarHelper stored in flag before the request. The
 * location handler depends on the callback and origin that the chrome client kept from the page's
 * request.
 */
package com.oppo.store.web.helper

import android.content.pm.PackageManager

import androidx.fragment.app.FragmentActivity

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder
import com.heytap.store.base.core.util.calendar.ICalendarStatuCallBack
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.core.util.permission.PermissionUtil
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.browser.R
import com.oppo.store.web.delegate.DelegateManager
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJs
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil
import com.oppo.store.web.widget.ScrollInterceptWebView

object PermissionsResultHelper {
    fun onFragmentRequestPermissionsResult(fragment: WebBrowserFragment, requestCode: Int, permissions: Array<String>, grantResults: IntArray, calendarHelper: CalendarHelper?, checkLocationPermissionCb: JavaCallJs?) {
        // Codes 11, 106, 14 and 108 go to the handlers below, and 10 and 109 are passed to
        // PermissionUtil; any other code is ignored.
        when (requestCode) {
            11 -> handleLocationPermission(fragment.requireActivity(), grantResults, checkLocationPermissionCb, fragment.delegateManager)
            106 -> handleCalendarPermission(fragment, grantResults, calendarHelper, fragment.delegateManager)
            14 -> handleCameraPermission(fragment, grantResults)
            108 -> handleStoragePermission(fragment, grantResults)
            10, 109 -> PermissionUtil.onRequestPermissionsResult(fragment.requireActivity(), requestCode, permissions, grantResults)
            else -> {
            }
        }
    }

    private fun handleLocationPermission(activity: FragmentActivity, grantResults: IntArray, checkLocationPermissionCb: JavaCallJs?, delegateManager: DelegateManager?) {
        // An empty result array returns without invoking either callback.
        if (grantResults.isEmpty()) {
            return
        }
        val grantResult = grantResults[0]
        val callback = delegateManager?.webViewSettingDelegate?.storeJsBridgeWebChromeClient?.callback
        val origin = delegateManager?.webViewSettingDelegate?.storeJsBridgeWebChromeClient?.origin
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            // The chrome client's stored callback gets the origin, the grant, and false as its
            // third argument; the JS callback runs only if the page supplied one.
            callback?.invoke(origin, true, false)
            if (checkLocationPermissionCb != null)
                JavaCallJs.invokeJsCallback(checkLocationPermissionCb, true, null, null)
        } else {
            // On denial the explanatory dialog is shown first, and its button only dismisses it.
            // Both callbacks then get false, and the JS one also gets a denial message.
            val builder: NearAlertDialogBuilder? = PermissionDialog().showCalensarDialog(activity, activity.resources.getString(R.string.permission_location_dialog_context)) { dialog, which -> dialog.dismiss() }
            builder?.show()
            callback?.invoke(origin, false, false)
            if (checkLocationPermissionCb != null)
                JavaCallJs.invokeJsCallback(checkLocationPermissionCb, false, null, "The user denied permission.")
        }
    }

    private fun handleCalendarPermission(fragment: WebBrowserFragment, grantResults: IntArray, calendarHelper: CalendarHelper?, delegateManager: DelegateManager?) {
        // Looked up once before the callback below is built, so that callback reports to this web
        // view even if it fires later.
        var webView: ScrollInterceptWebView? = if (delegateManager == null || delegateManager?.webViewSettingDelegate == null) null else delegateManager?.webViewSettingDelegate?.webView
        // Flags 1 and 3 are checked separately, so the else-if pairs only 3 with 2. With flag 2
        // the query goes through getCalendarRemind, which as shown always ends in onFail and so
        // sends false. Flags 0 and 4 trigger nothing on a grant.
        if (grantResults.size != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (calendarHelper != null && calendarHelper.flag == 1) {
                calendarHelper.insertCalendarEvent()
            }
            if (calendarHelper != null && calendarHelper.flag == 3) {
                calendarHelper.insertCalendarEvent1()
            } else if (calendarHelper != null && calendarHelper.flag == 2) {
                calendarHelper.getCalendarRemind(object : ICalendarStatuCallBack {
                    override fun onFail(code: Int, message: String?) {
                        if (fragment.isAdded) {
                            JavaCallJsUtil.setCalendarStatu(false, webView)
                        }
                    }

                    override fun onSuccess(id: String?) {
                        if (!fragment.isAdded) return
                        if (id.isNullOrEmpty()) {
                            JavaCallJsUtil.setCalendarStatu(false, webView)
                        } else {
                            JavaCallJsUtil.setCalendarStatu(true, webView)
                        }
                    }
                })
            }
        } else {
            // A denial or an empty result shows the calendar explanation dialog only when the
            // whole delegate chain down to webBrowserDialog exists.
            if (delegateManager != null && delegateManager?.webViewSettingDelegate != null && delegateManager?.webViewSettingDelegate?.webBrowserDialog != null) {
                delegateManager?.webViewSettingDelegate?.webBrowserDialog?.showCalensarDialog(fragment.requireActivity(), webView)
            }
        }
    }

    private fun handleCameraPermission(fragment: WebBrowserFragment, grantResults: IntArray) {
        // A grant opens the system camera through the fragment's image picker wrapper. A denial or
        // an empty result cancels the pending selection before the camera dialog is shown.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (fragment.selectImageActivityWrapper != null) {
                fragment.selectImageActivityWrapper?.openSystemCamera()
            }
        } else {
            if (fragment.selectImageActivityWrapper != null) {
                fragment.selectImageActivityWrapper?.onCancelSelectImage()
            }
            PermissionUtil.showCameraDialog(fragment.requireActivity())
        }
    }

    private fun handleStoragePermission(fragment: WebBrowserFragment, grantResults: IntArray) {
        // Only an explicit denial shows the write dialog; a grant or an empty result does nothing.
        if (grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            PermissionUtil.showWriteDialog(fragment.requireActivity())
        }
    }
}
