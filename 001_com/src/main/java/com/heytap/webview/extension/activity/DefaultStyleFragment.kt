/*
 * Default page style: a toolbar above a WebView with a status layer. onCreateView inflates the
 * layout, passes the root, WebView and status layer to the receiver, then sets up the toolbar. Its
 * title comes from the "DefaultStyle.title" argument and is null when that is missing, and its
 * navigation button pops this fragment from the host and records the click.
 */
package com.heytap.webview.extension.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.webview.extension.R
import com.heytap.webview.extension.fragment.ViewReceiver
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

@Style(name = "default")
class DefaultStyleFragment : BaseStyleFragment() {

    private fun initView(root: View) {
        val toolbar = root.findViewById<NearToolbar>(R.id.default_style_toolbar)
        toolbar.setNavigationOnClickListener { view ->
            fragmentHost.pop(this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        toolbar.title = arguments?.getString("DefaultStyle.title")
        setToolbar(toolbar)
        showHomeAsUpIndicator(true)
    }

    /**
     * The up indicator is requested again after every configuration change, once the superclass
     * has handled it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        showHomeAsUpIndicator(true)
    }

    override fun onCreateView(container: ViewGroup?, savedInstanceState: Bundle?, receiver: ViewReceiver) {
        val inflater = LayoutInflater.from(activity)
        val rootView = inflater.inflate(R.layout.fragment_default_style_layout, null)
        val webView = rootView.findViewById<WebView>(R.id.webext_webview)
        val statusLayer = rootView.findViewById<ViewGroup>(R.id.default_status_Layer)
        receiver.receiveRoot(rootView).receiveWebView(webView).receiveStatusLayer(statusLayer)
        initView(rootView)
        setStatusBarModel(true)
    }
}
