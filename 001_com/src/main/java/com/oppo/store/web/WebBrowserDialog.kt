package com.oppo.store.web

import android.app.Activity
import android.webkit.SslErrorHandler
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.heytap.store.base.core.util.dialog.CalendarDialog
import com.oppo.store.web.browser.R
import com.oppo.store.web.jsbridge.javacalljs.JavaCallJsUtil

/** The dialogs of the store's web page: the calendar reminder's, and the one for a page whose certificate fails. */
class WebBrowserDialog {

    fun showCalendarDialog(activity: Activity?, webView: WebView?, onOpenClick: CalendarDialog.OnOpenClick) {
        // Nothing is shown over a missing or finishing activity.
        if (activity == null || activity.isFinishing) return
        CalendarDialog(activity, activity.getString(R.string.webbrowser_calendar_insert_title), onOpenClick).show()
    }

    /** The calendar permission was refused: the page hears that no reminder is set. */
    fun showCalensarDialog(activity: Activity?, webView: WebView?) {
        if (activity == null || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(R.string.webbrowser_calendar_insert_title)
            .setPositiveButton(R.string.ok) { _, _ -> JavaCallJsUtil.setCalendarStatu(false, webView) }
            .show()
    }

    /** Whether to go on to a page whose certificate fails; the page is left unless the user goes on. */
    fun showSslErrorDialog(activity: Activity?, handler: SslErrorHandler, url: String?) {
        // With no dialog the load is cancelled, so the handler is never left unanswered.
        if (activity == null || activity.isFinishing) {
            handler.cancel()
            return
        }
        // Back or an outside tap also cancels, so every way out answers the handler.
        AlertDialog.Builder(activity)
            .setMessage(url)
            .setPositiveButton(R.string.ok) { _, _ -> handler.proceed() }
            .setNegativeButton(R.string.permission_dialog_cancel) { _, _ -> handler.cancel() }
            .setOnCancelListener { handler.cancel() }
            .show()
    }
}
