/*
 * Reports a calendar query result to the page: a failure or an empty ID sends false, and a
 * non-empty ID sends true. Nothing is sent once the fragment is detached. The web view is read
 * from the AtomicReference when the callback fires, so it reflects whatever value is set at that
 * moment.
 */
package com.oppo.store.web.helper

import android.text.TextUtils

import com.heytap.store.base.core.util.calendar.ICalendarStatuCallBack
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil
import com.oppo.store.web.widget.ScrollInterceptWebView

import java.util.concurrent.atomic.AtomicReference

class CalendarHelperCheckCalendarPermissionClosure internal constructor(private val helper: CalendarHelper, private val webView: AtomicReference<ScrollInterceptWebView?>) : ICalendarStatuCallBack {
    override fun onFail(code: Int, message: String?) {
        if (!helper.fragment.isAdded) return
        JavaCallJsUtil.setCalendarStatu(false, webView.get())
    }

    override fun onSuccess(id: String?) {
        if (!helper.fragment.isAdded) return
        if (TextUtils.isEmpty(id)) {
            JavaCallJsUtil.setCalendarStatu(false, webView.get())
        } else {
            JavaCallJsUtil.setCalendarStatu(true, webView.get())
        }

    }
}
