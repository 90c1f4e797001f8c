/*
 * Shows the dialogs and file pickers that pages in a web view ask for, and passes page progress,
 * icon and title on to the owning WebExtFragment. Each JavaScript dialog is a NearAlertDialog
 * whose buttons and back-press settle the JsResult, which is what lets the page's script go on.
 * While a dialog is open, an observer built from that result is registered on the fragment. File
 * requests become a chooser intent that the fragment starts, with a result object that holds the
 * page's callback.
 */
package com.heytap.webview.extension.fragment

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebView
import android.text.TextUtils

import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDialog

import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.nearx.uikit.widget.edittext.NearEditText
import com.heytap.webview.extension.R
import com.heytap.webview.extension.WebExtManager
import com.heytap.webview.extension.utils.ChooserIntentUtil

/**
 * Open so that hosts can override single callbacks; the fragment is the one place that every page
 * event and activity launch is routed through.
 */
open class WebChromeClient(protected var fragment: WebExtFragment) : android.webkit.WebChromeClient() {

    /**
     * Shows the dialog; the observer is registered on the fragment while the dialog is open
     * and removed again once it is dismissed.
     */
    private fun showWithCancelOnDestroy(dialog: AppCompatDialog, result: JsResult) {
        val observer = ResultCancelObserver(result)
        fragment.addLifecycleObserver(observer)
        // The listener is set before show() so that every way of closing the dialog (a button,
        // back press or a dismiss from outside) removes the observer again.
        dialog.setOnDismissListener { fragment.removeLifecycleObserver(observer) }
        dialog.show()
    }

    @CallSuper
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        WebExtManager.consoleMessager.output(consoleMessage)
        // Returning false leaves the message unhandled, so the web view's own console logging
        // still runs after the output above.
        return false
    }

    override fun onJsAlert(webView: WebView, url: String, message: String, result: JsResult): Boolean {
        val dialog = NearAlertDialog
            .Builder(webView.context)
            .setTitle(R.string.on_js_dialog_alert_title)
            .setMessage(message)
            .setPositiveButton(R.string.alert_dialog_ok) { dialog, _ ->
                result.confirm()
                dialog.dismiss()
            }
            .setOnCancelListener { result.confirm() }
            .create()
        showWithCancelOnDestroy(dialog, result)
        // Returning true tells the web view that this client shows the dialog and will settle the
        // result itself.
        return true
    }

    override fun onJsBeforeUnload(webView: WebView, url: String, message: String, result: JsResult): Boolean {
        val dialog = NearAlertDialog
            .Builder(webView.context)
            .setTitle(R.string.on_js_dialog_before_js_unload_title)
            .setMessage(message)
            .setPositiveButton(R.string.alert_dialog_ok) { dialog, _ ->
                result.confirm()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.alert_dialog_cancel) { dialog, _ ->
                result.cancel()
                dialog.dismiss()
            }
            .setOnCancelListener { result.cancel() }
            .create()
        showWithCancelOnDestroy(dialog, result)
        return true
    }

    override fun onJsConfirm(webView: WebView, url: String, message: String, result: JsResult): Boolean {
        val dialog = NearAlertDialog
            .Builder(webView.context)
            .setTitle(R.string.on_js_dialog_confirm_title)
            .setMessage(message)
            .setPositiveButton(R.string.alert_dialog_ok) { dialog, _ ->
                result.confirm()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.alert_dialog_cancel) { dialog, _ ->
                result.cancel()
                dialog.dismiss()
            }
            .setOnCancelListener { result.cancel() }
            .create()
        showWithCancelOnDestroy(dialog, result)
        return true
    }

    override fun onJsPrompt(webView: WebView, url: String, message: String, defaultValue: String, result: JsPromptResult): Boolean {
        val promptView = View.inflate(webView.context, R.layout.dialog_edit_js_prompt_layout, null)
        val editText = promptView.findViewById<NearEditText>(R.id.js_prompt_edit_text)
        // The default value is set as a hint, not as text, so the field starts empty and the
        // fallback on confirm is needed.
        editText.setTopHint(defaultValue)
        val dialog = NearAlertDialog
            .Builder(webView.context)
            .setTitle(R.string.on_js_dialog_prompt_title)
            .setMessage(message)
            .setView(promptView)
            .setPositiveButton(R.string.alert_dialog_ok) { dialog, _ ->
                val input = editText.text.toString()
                // With defaultValue "abc", an empty field confirms "abc" and a typed "x" confirms
                // "x".
                result.confirm(if (TextUtils.isEmpty(input)) defaultValue else input)
                dialog.dismiss()
            }
            .setNegativeButton(R.string.alert_dialog_cancel) { dialog, _ ->
                result.cancel()
                dialog.dismiss()
            }
            .setOnCancelListener { result.cancel() }
            .create()
        showWithCancelOnDestroy(dialog, result)
        return true
    }

    override fun onProgressChanged(webView: WebView, newProgress: Int) {
        // Progress, icon and title are passed on unchanged. Icon and title may be null.
        fragment.onProgressChanged(newProgress)
    }

    override fun onReceivedIcon(view: WebView, icon: Bitmap?) {
        fragment.onReceivedIcon(icon)
    }

    override fun onReceivedTitle(view: WebView, title: String?) {
        fragment.onReceivedTitle(title)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
        val activity = fragment.activity
        // Without an attached activity, no chooser is started.
        if (activity != null) {
            val fileIntent = fileChooserParams.createIntent()
            // Multiple selection is asked for only in MODE_OPEN_MULTIPLE. In every other mode the
            // extra is false.
            fileIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileChooserParams.mode == FileChooserParams.MODE_OPEN_MULTIPLE)
            val intent = Intent(Intent.ACTION_CHOOSER)
            intent.putExtra(Intent.EXTRA_INTENT, fileIntent)
            val imageCaptureChooserIntentResult = ChooserIntentUtil.createCaptureIntent(activity, fileChooserParams.acceptTypes, fileChooserParams.isCaptureEnabled)
            // The capture intents are shown as extra entries next to the page's file intent in the
            // same chooser.
            intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, imageCaptureChooserIntentResult.intents)
            // The result object gets the capture result and filePathCallback, so it is the part
            // that hands the picked files back to the page.
            fragment.startActivityForResult(intent, 65505, FileChooserResult(activity, imageCaptureChooserIntentResult, this, fileChooserParams, filePathCallback))
        }
        return true
    }

    @Deprecated(message = "deprecated for API 19")
    @Keep
    override fun openFileChooser(uploadFile: ValueCallback<Uri>, acceptType: String, capture: String) {
        val activity = fragment.activity
        if (activity != null) {
            val innerIntent = Intent(Intent.ACTION_GET_CONTENT)
            innerIntent.type = acceptType
            innerIntent.addCategory(Intent.CATEGORY_OPENABLE)
            val fileIntent = Intent.createChooser(innerIntent, fragment.getString(R.string.js_file_chooser_title))
            // This uses the same request code as onShowFileChooser. The results are told apart by
            // the result object passed along with it.
            fragment.startActivityForResult(fileIntent, 65505, OpenFileChooserResult(activity, this, acceptType, uploadFile))
        }
    }
}
