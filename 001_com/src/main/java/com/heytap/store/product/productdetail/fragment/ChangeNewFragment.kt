/*
 * Shows a web page and passes each page title it receives, after the base handling, to a
 * WebDialogViewModel shared across the host activity, so other screens in that activity can show
 * it.
 */
package com.heytap.store.product.productdetail.fragment

import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.productdetail.viewmodel.WebDialogViewModel
import com.oppo.store.web.WebBrowserFragment

class ChangeNewFragment : WebBrowserFragment() {

    private val activityViewModel by lazy { getActivityScopeViewModelChangeNew(WebDialogViewModel::class.java) }

    /**
     * Scoped to the host activity, so all callers asking for the same class get one shared
     * instance. It is lazy because requireActivity only works once the fragment is attached.
     */
    private val activityScopeViewModelProviderChangeNew: ViewModelProvider by lazy {
        ViewModelProvider(requireActivity())
    }

    private fun <VM : BaseViewModel> getActivityScopeViewModelChangeNew(clazz: Class<VM>): VM {
        return activityScopeViewModelProviderChangeNew.get(clazz)
    }

    override fun setReceivedTitle(view: WebView?, title: String?) {
        super.setReceivedTitle(view, title)
        // A null title leaves the shared value as it was.
        title?.let {
            // URLs reported as titles are not shown
            if (!it.contains("https")) {
                activityViewModel.receivedTitle.value = it
            }
        }
    }

}
