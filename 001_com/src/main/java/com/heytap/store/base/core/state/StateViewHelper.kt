package com.heytap.store.base.core.state

import android.view.View
import android.view.ViewGroup

/**
 * Keeps the state-page makers of a page by key and shows one at a time in the page's state layout (made on first
 * show); the content shows when the state layout is hidden.
 */
class StateViewHelper : IStateViewHelper {

    /**
     * One maker per key; adding another under the same key replaces the earlier one.
     */
    private val creators = LinkedHashMap<String, StateViewService>()
    /**
     * Views already made, one per key, reused on later shows until that key's maker is replaced.
     */
    private val views = HashMap<String, View>()
    private var stateLayout: ViewGroup? = null

    override fun addCreator(stateViewKey: String, service: StateViewService) {
        creators[stateViewKey] = service
        // Drop the cached view so the next show builds it with the new maker instead of reusing
        // the old one.
        views.remove(stateViewKey)
    }

    override fun addEmptyViewCreator(service: StateViewService) = addCreator(EMPTY, service)
    override fun addErrorViewCreator(service: StateViewService) = addCreator(ERROR, service)
    override fun addLoadingViewCreator(service: StateViewService) = addCreator(LOADING, service)
    override fun addNetworkErrorViewCreator(service: StateViewService) = addCreator(NETWORK_ERROR, service)

    override fun bindStateLayout(stateLayout: ViewGroup?) {
        this.stateLayout = stateLayout
    }

    /**
     * True only while no maker at all has been added.
     */
    override fun containsNoneStateView(): Boolean = creators.isEmpty()

    override fun containsStateView(stateViewKey: String): Boolean = creators.containsKey(stateViewKey)

    override fun hideLoadingView() = hideStateView(LOADING)

    override fun hideStateLayout() {
        stateLayout?.visibility = View.GONE
    }

    override fun hideStateView(stateViewKey: String) {
        // Removes only this key's view; another state's view that is showing stays.
        val layout = stateLayout ?: return
        views[stateViewKey]?.let { layout.removeView(it) }
        // Once the last child is gone the whole state layout hides, so the content under it shows
        // again.
        if (layout.childCount == 0) hideStateLayout()
    }

    override fun showContentView() {
        stateLayout?.removeAllViews()
        hideStateLayout()
    }

    override fun showEmptyView() = showStateView(EMPTY)
    override fun showErrorView() = showStateView(ERROR)
    override fun showLoadingView() = showStateView(LOADING)
    override fun showNetWorkErrorView() = showStateView(NETWORK_ERROR)

    override fun showStateLayout() {
        stateLayout?.visibility = View.VISIBLE
    }

    /**
     * Does nothing without a bound layout or a maker for the key.
     */
    override fun showStateView(stateViewKey: String) {
        val layout = stateLayout ?: return
        val service = creators[stateViewKey] ?: return
        // A null view is not cached, so the maker is asked again on the next show.
        val view = views[stateViewKey] ?: service.createStateView(layout.context)?.also { views[stateViewKey] = it } ?: return
        // Only one state view shows at a time. A cached view may still sit in another parent, and
        // addView fails for a view that already has one, so it is detached first.
        layout.removeAllViews()
        (view.parent as? ViewGroup)?.removeView(view)
        layout.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        showStateLayout()
    }

    companion object {
        const val LOADING = "loading"
        const val EMPTY = "empty"
        const val ERROR = "error"
        const val NETWORK_ERROR = "network_error"
    }
}
