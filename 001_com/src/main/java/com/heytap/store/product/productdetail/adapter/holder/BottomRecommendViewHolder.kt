/*
 * Shows a two-column staggered list of recommended products inside a product detail item, and sets
 * it up only once, on the first bind. That first bind configures the RecyclerView and adapter,
 * creates a RecommendLoadMoreHelper that fills the adapter, and requests the first page for skuId.
 * Later pages are requested by the adapter's load-more listener. When a response brings nothing
 * and the list is still empty, an empty layout replaces the loading view. Scrolling clears any
 * card mask parked in the list's tag, and notifyScrollTop returns the list to its first item.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.util.statistics.exposure.ExposureScrollListener
import com.heytap.store.base.core.view.LoadingView2
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.product.databinding.PfProductProductDetailItemBottomRecommendBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.widget.recyclerview.NestedScrollInnerRecyclerView
import com.heytap.store.product_support.adpter.RecommendListAdapter
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.util.RecommendLoadMoreHelper
import com.heytap.store.product_support.viewholder.RecommendCardBaseViewHolder
import com.heytap.store.product_support.widget.TwoCardFlowDecoration

class BottomRecommendViewHolder : ViewHolderProxy {
    var spuId: String = ""
    /**
     * Read only by loadData during the first bind, so it must be set before then; changes made
     * afterwards are never sent.
     */
    var skuId: String = ""
    private var loadMoreHelper: RecommendLoadMoreHelper? = null
    private var recommendListAdapter: RecommendListAdapter = RecommendListAdapter().apply {
        setReportData(
            RecommendReportData(
                moduleName = "商详-底部为你推荐",
                moduleCode = "rs_1727700"
            )
        )
    }
    /**
     * The helper calls this after each response. The empty layout is shown only when the adapter
     * holds no items, so an empty later page leaves cards that are already loaded in place.
     */
    private val responseCallBack: (Int, List<RecommendProductCardInfoBean>?) -> Unit = { _, data ->
        if(data==null || data.isEmpty()){
            val size = recommendListAdapter.data.size
            if(size==0){
                showNoListEmptyView()
            }
        }
    }

    override fun getLayoutId() = com.heytap.store.sdk.R.layout.pf_product_product_detail_item_bottom_recommend

    /**
     * Stops a second bind of the same proxy from building a second helper and sending the
     * first-page request again.
     */
    private var hasInit = false
    private var listView: NestedScrollInnerRecyclerView? = null
    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemBottomRecommendBinding> {
            if (!hasInit) {
                hasInit = true
                initRv(this)
                // loadData calls the helper with a null-safe call, so it must run after
                // initLoadMoreHelper or no request is sent.
                initLoadMoreHelper(root.context)
                loadData()

            }
        }
    }

    private fun initLoadMoreHelper(context: Context) {
        loadMoreHelper = RecommendLoadMoreHelper(context, recommendListAdapter)
        // Passes item removals in the adapter to the helper so its paging state follows the list.
        recommendListAdapter.onItemRemoveCallback = loadMoreHelper?.onItemRemoveCallback
        loadMoreHelper?.responseCallBack = responseCallBack
    }

    private fun initRv(binding: PfProductProductDetailItemBottomRecommendBinding) {
        binding.pfProductProductDetailBottomRecommendList.run {
            val manager =
                CrashCatchStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).also {
                    it.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                }
            layoutManager = manager
            recommendListAdapter.loadMoreView = FooterLoadMoreView()
            recommendListAdapter.run {
                itemBgColor = (
                    ContextCompat.getColor(
                        context,
                        com.heytap.store.sdk.R.color.pf_product_product_detail_empty_list_card_bg_color
                    )
                )
                emptyView = LoadingView2(context).apply {
                    setBackgroundColor(Color.TRANSPARENT)
                }
            }
            recommendListAdapter.setOnLoadMoreListener({
                // Load-more triggers are ignored until more than four cards are present, so a
                // first page of, say, 3 cards never asks for a second page.
                if (recommendListAdapter.data.size > 4) {
                    loadMoreHelper?.loadPageData()
                }
            }, this)
            adapter = recommendListAdapter
            // Removes existing decorations so that only one TwoCardFlowDecoration supplies the
            // spacing.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(TwoCardFlowDecoration())
            addOnScrollListener(ExposureScrollListener(1))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Runs on every scroll delta, so a card mask disappears as soon as the list
                    // moves.
                    hideMaskView()
                }
            })
            listView = this
        }
    }

    private fun loadData() {
        loadMoreHelper?.requestData(
            RecommendTabEntity(
                "",
                "",
                "",
                "goodsDetail",
                skuId = skuId,
                requestModuleName = "商详-底部相关推荐",
                sourceType = "shangxiang_dibu",
                isProductDetail = true
            )
        )
    }

    private fun showNoListEmptyView() {
        recommendListAdapter.setEmptyView(com.heytap.store.sdk.R.layout.pf_product_product_detail_bottom_recommend_empty_view)
    }

    fun hideMaskView() {
        val rv = listView
        // The tag holds the card whose mask is showing. Clearing it after hiding makes later calls
        // do nothing until a card is stored again.
        if (rv != null && rv.tag is RecommendCardBaseViewHolder) {
            (rv.tag as RecommendCardBaseViewHolder).hideMaskView()
            rv.tag = null
        }
    }

    fun notifyScrollTop() {
        listView?.run {
            // Stops a fling that is still running; otherwise the list could keep moving after the
            // jump to position 0.
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                stopScroll()
            }
            layoutManager?.scrollToPosition(0)
        }
    }
}
