/*
 * Shows the "recommended for you" block as a fixed grid of product cards. On each bind it builds
 * one item holder per entry of `list` and passes the host goods ids and its own position to each.
 * The inner adapter and grid layout manager are created only on the first bind and are then
 * reused, so later binds only replace the data.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.heytap.store.product.databinding.PfProductProductDetailItemRecommendForYouProductBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ScreenUtil
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.sdk.R

class RecommendForYouProductViewHolder : ViewHolderProxy {
    /**
     * Created on first bind. Being non-null also marks that the recycler view has already been set
     * up.
     */
    var adapter: CommonAdapter? = null
    var list: List<RecommendProductCardInfoBean> = listOf()
    var mHostGoodsSkuId: String = ""
    var mHostGoodsSpuId: String = ""
    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_recommend_for_you_product

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // Three columns, or six on a pad. This is read only when the layout manager is first
        // created.
        var spanCount = 3
        if (ScreenUtil.isPad()) {
            spanCount = 6
        }
        holder.bind<PfProductProductDetailItemRecommendForYouProductBinding> {
            // This setup runs once per holder, so the span count picked at the first bind is kept
            // afterwards.
            if (adapter == null) {
                adapter = CommonAdapter()
                // Fixed grid; scrolling is left to the enclosing list
                recyclerView.layoutManager = object :
                    GridLayoutManager(recyclerView.context, spanCount) {
                    override fun canScrollHorizontally() = false

                    override fun canScrollVertically() = false
                }
                recyclerView.adapter = adapter
            }
            // Each bind replaces the adapter data with fresh item holders, one per entry in
            // `list`; an empty list gives an empty grid.
            adapter?.setNewData(list.map {
                RecommendForYouProductItemViewHolder()
                    .apply {
                        entity = it
                        page = position
                        mHostGoodsSkuId = this@RecommendForYouProductViewHolder.mHostGoodsSkuId
                        mHostGoodsSpuId = this@RecommendForYouProductViewHolder.mHostGoodsSpuId
                    }
            })
        }
    }
}
