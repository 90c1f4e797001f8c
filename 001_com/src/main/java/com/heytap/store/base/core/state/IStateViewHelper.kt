package com.heytap.store.base.core.state

import android.view.ViewGroup

/** The state pages (loading, empty, error, network error, or any keyed one) a store page shows over its content. */
interface IStateViewHelper {
    /**
     * Any string can key a state page; the named methods cover loading, empty, error and network
     * error.
     */
    fun addCreator(stateViewKey: String, service: StateViewService)
    fun addEmptyViewCreator(service: StateViewService)
    fun addErrorViewCreator(service: StateViewService)
    fun addLoadingViewCreator(service: StateViewService)
    fun addNetworkErrorViewCreator(service: StateViewService)
    fun bindStateLayout(stateLayout: ViewGroup?)
    fun containsNoneStateView(): Boolean
    fun containsStateView(stateViewKey: String): Boolean
    fun hideLoadingView()
    fun hideStateLayout()
    fun hideStateView(stateViewKey: String)
    fun showContentView()
    fun showEmptyView()
    fun showErrorView()
    fun showLoadingView()
    fun showNetWorkErrorView()
    fun showStateLayout()
    fun showStateView(stateViewKey: String)
}
