package com.heytap.store.base.widget.view

import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.heytap.store.base.widget.R

/** The store lists' load-more footer: loading, failed (tap to retry) or the end of the list, in the text colour set. */
class FooterLoadMoreView : LoadMoreView() {

    /**
     * 0 means no colour was set, so the layout's own colours stay and fully transparent black
     * cannot be chosen.
     */
    private var textColor = 0

    fun setTextColor(color: Int) {
        // Applied at the next convert, not immediately.
        textColor = color
    }

    override fun convert(holder: BaseViewHolder) {
        // super binds the views for the current status first; the colour is applied afterwards.
        super.convert(holder)
        if (textColor == 0) return
        // All three texts are coloured, whichever one is showing.
        for (id in intArrayOf(loadingViewId, loadFailViewId, loadEndViewId)) {
            holder.getView<TextView>(id)?.setTextColor(textColor)
        }
    }

    override fun getLayoutId(): Int = R.layout.pf_base_footer_load_more_view

    override fun getLoadingViewId(): Int = R.id.load_more_loading_view

    override fun getLoadFailViewId(): Int = R.id.load_more_load_fail_view

    override fun getLoadEndViewId(): Int = R.id.load_more_load_end_view
}
