/*
 * Debug page style: a WebView with a URL field and confirm button above it. onCreateView inflates
 * the layout, hands its root, WebView and status layer to the receiver, then wires the button. A
 * click loads the typed text into the WebView that getWebView returns and records the click, while
 * empty text only records the click.
 */
package com.heytap.webview.extension.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText

import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.webview.extension.R
import com.heytap.webview.extension.fragment.ViewReceiver
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop

@Style(name = "debug")
class DebugStyleFragment : BaseStyleFragment() {

    private var editText: EditText? = null
    private var confirmBtn: NearButton? = null

    private fun init() {
        confirmBtn?.setOnClickListener { view ->
            val inputUrl = editText?.text.toString()
            // Empty input still records the click before leaving, so every click is recorded
            // exactly once.
            if (TextUtils.isEmpty(inputUrl)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
                return@setOnClickListener
            }
            getWebView(WebView::class.java)?.let { web ->
                web.loadUrl(inputUrl)
                JSHookAop.loadUrl(web, inputUrl)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onCreateView(
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        receiver: ViewReceiver
    ) {
        val inflater = LayoutInflater.from(activity)
        val rootView = inflater.inflate(R.layout.fragment_debug_style_layout, null)
        val webView = rootView.findViewById<WebView>(R.id.webext_webview)
        val statusLayer = rootView.findViewById<ViewGroup>(R.id.debug_status_Layer)
        editText = rootView.findViewById(R.id.debug_style_url_input)
        confirmBtn = rootView.findViewById(R.id.debug_style_confirm)

        receiver.receiveRoot(rootView).receiveWebView(webView).receiveStatusLayer(statusLayer)

        setStatusBarModel(true)
        // init must follow the findViewById calls, because before them confirmBtn is null and the
        // safe call sets no listener.
        init()
    }
}
