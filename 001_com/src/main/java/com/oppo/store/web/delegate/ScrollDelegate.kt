package com.oppo.store.web.delegate

import android.webkit.WebView
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.browser.databinding.FragmentWebBrowserBinding
import com.oppo.store.web.viewmodel.WebViewBrowserViewModel

/**
 * Hands the web view's scrolling to the fragment (scrollChangeUi), which may change its tool bar with it.
 */
class ScrollDelegate(fragment: WebBrowserFragment, binding: FragmentWebBrowserBinding?, viewModel: WebViewBrowserViewModel?) :
    Delegate(fragment, binding, viewModel) {

    fun scrollWebView(webView: WebView) {
        // Replaces any scroll listener set earlier. Passes the vertical change, positive as
        // scrollY grows: 300 to 420 gives 120. The isAdded check skips calls after detach.
        webView.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (fragment.isAdded) fragment.scrollChangeUi(scrollY - oldScrollY)
        }
    }
}
