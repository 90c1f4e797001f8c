package com.heytap.store.base.core.creator

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.heytap.store.base.core.callback.CallBack
import com.heytap.store.base.core.state.StateViewService
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.ViewModelFragment

/**
 * The empty / error / network-error state page of a store fragment: a line saying which, and for the error pages
 * a tap loads the page again (the fragment's reload).
 */
class StatePageFragmentCreator(
    private val fragment: ViewModelFragment<BaseViewModel>,
    private val state: String
) : StateViewService {

    override fun createStateView(context: Context): View? = TextView(context).apply {
        gravity = Gravity.CENTER
        // States are the strings of StoreBackInterceptActivity's constants; any other one shows
        // the failure text with retry.
        text = when (state) {
            "empty" -> "Nothing here yet"
            "network_error" -> "No network connection. Tap to retry"
            else -> "Loading failed. Tap to retry"
        }
        // The tap reloads only when the fragment implements CallBack; otherwise it does nothing.
        if (state != "empty") setOnClickListener { (fragment as? CallBack)?.reload() }
    }
}
