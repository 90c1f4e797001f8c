package com.heytap.store.product.productdetail.utils.status

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Loading status pages over a view: [wrap] puts the view in a frame whose status view (from the [Adapter]) shows
 * loading, loaded (the view itself), failed (with a retry) or empty; any other status is a layout id to show.
 */
class Gloading private constructor(private val adapter: Adapter) {

    interface Adapter {
        fun getView(holder: Holder, convertView: View?, status: Int): View
    }

    fun wrap(view: View): Holder {
        val wrapper = FrameLayout(view.context)
        val lp = view.layoutParams
        val parent = view.parent as? ViewGroup
        // The frame takes the view's place, index and layout params in the parent, so the layout
        // keeps its order; the view fills the frame.
        if (parent != null) {
            val index = parent.indexOfChild(view)
            parent.removeView(view)
            wrapper.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            if (lp != null) parent.addView(wrapper, index, lp) else parent.addView(wrapper, index)
        } else {
            // With no parent, the caller places holder.wrapper itself.
            wrapper.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        return Holder(adapter, view.context, wrapper)
    }

    class Holder internal constructor(
        private val adapter: Adapter,
        val context: Context,
        val wrapper: ViewGroup
    ) {
        var retryTask: Runnable? = null
            private set
        private var statusView: View? = null
        /**
         * 0 is no status yet, so the first show call always runs.
         */
        var curStatus = 0
            private set

        fun withRetry(task: Runnable): Holder {
            retryTask = task
            return this
        }

        fun showLoading() = showLoadingStatus(STATUS_LOADING)

        fun showLoadSuccess() = showLoadingStatus(STATUS_LOAD_SUCCESS)

        fun showLoadFailed() = showLoadingStatus(STATUS_LOAD_FAILED)

        fun showEmpty() = showLoadingStatus(STATUS_EMPTY_DATA)

        fun showLoadingStatus(status: Int) {
            // Repeating the current status does nothing, so repeated calls do not rebuild the
            // view.
            if (curStatus == status) return
            curStatus = status
            // The current status view is passed in, so the adapter can reuse it.
            val view = adapter.getView(this, statusView, status)
            // A new view replaces the old one; a reused view is added again only when it has been
            // detached.
            if (view !== statusView || view.parent == null) {
                statusView?.let { if (it !== view) wrapper.removeView(it) }
                (view.parent as? ViewGroup)?.removeView(view)
                // The view is first removed from any other parent, since a view can have only one
                // parent.
                wrapper.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                statusView = view
            }
            // On success the status view hides, and the wrapped view shows through.
            view.visibility = if (status == STATUS_LOAD_SUCCESS) View.GONE else View.VISIBLE
            // Keeps the status view above the wrapped view within the frame.
            view.bringToFront()
        }
    }

    companion object {
        const val STATUS_LOADING = 1
        const val STATUS_LOAD_SUCCESS = 2
        const val STATUS_LOAD_FAILED = 3
        const val STATUS_EMPTY_DATA = 4

        private var default: Gloading? = null

        @JvmStatic
        fun getDefault(): Gloading {
            return default ?: Gloading(GlobalAdapter()).also { default = it }
        }

        @JvmStatic
        fun initDefault(adapter: Adapter) {
            // Holders made earlier keep the adapter of the Gloading that wrapped them.
            default = Gloading(adapter)
        }
    }
}
