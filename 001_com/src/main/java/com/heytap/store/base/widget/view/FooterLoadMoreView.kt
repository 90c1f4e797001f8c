package com.heytap.store.base.widget.view

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.heytap.store.base.widget.R

/** The store lists' load-more footer: loading, failed (tap to retry) or the end of the list. */
class FooterLoadMoreView : LoadMoreView() {

    override fun getLayoutId(): Int = R.layout.pf_base_footer_load_more_view

    override fun getLoadingViewId(): Int = R.id.load_more_loading_view

    override fun getLoadFailViewId(): Int = R.id.load_more_load_fail_view

    override fun getLoadEndViewId(): Int = R.id.load_more_load_end_view
}
