package com.oppo.store.web.delegate

import android.view.Menu
import com.oppo.store.web.WebBrowserFragment
import com.oppo.store.web.browser.databinding.FragmentWebBrowserBinding
import com.oppo.store.web.viewmodel.WebViewBrowserViewModel

/**
 * Holds the web fragment's delegates; the fragment makes them when its view is made and drops them when it goes.
 */
class DelegateManager {

    var webViewSettingDelegate: WebViewSettingDelegate? = null
    var webViewDelegate: WebViewDelegate? = null
    var toolBarDelegate: ToolBarDelegate? = null
    var urlOverrideDelegate: UrlOverrideDelegate? = null
    var webVideoDelegate: WebVideoDelegate? = null
    var menuDelegate: MenuDelegate? = null
    var touchEventDelegate: TouchEventDelegate? = null
    var scrollDelegate: ScrollDelegate? = null

    /**
     * Each call builds a fresh set and replaces the previous delegates; binding and viewModel may
     * be null. The menu delegate is not built here because it needs the Menu, which arrives later
     * through setMenuDelegate.
     */
    fun initAllDelegate(fragment: WebBrowserFragment, binding: FragmentWebBrowserBinding?, viewModel: WebViewBrowserViewModel?) {
        webViewSettingDelegate = WebViewSettingDelegate(fragment, binding, viewModel)
        webViewDelegate = WebViewDelegate(fragment, binding, viewModel)
        toolBarDelegate = ToolBarDelegate(fragment, binding, viewModel)
        urlOverrideDelegate = UrlOverrideDelegate(fragment, binding, viewModel)
        webVideoDelegate = WebVideoDelegate(fragment, binding, viewModel)
        touchEventDelegate = TouchEventDelegate(fragment, binding, viewModel)
        scrollDelegate = ScrollDelegate(fragment, binding, viewModel)
    }

    fun setMenuDelegate(fragment: WebBrowserFragment, menu: Menu) {
        menuDelegate = MenuDelegate(fragment, menu)
    }

    /**
     * Drops every reference, menuDelegate included, so that no delegate keeps the fragment,
     * binding or view model reachable after the view is gone.
     */
    fun removeAllDelegate() {
        webViewSettingDelegate = null
        webViewDelegate = null
        toolBarDelegate = null
        urlOverrideDelegate = null
        webVideoDelegate = null
        menuDelegate = null
        touchEventDelegate = null
        scrollDelegate = null
    }
}
