/*
 * Binds a product-detail item that shows recommended products as a paged carousel. Each inner list
 * of `list` becomes one RecommendForYouProductViewHolder page. `isGone` reports emptiness to
 * observers. The inner adapter is built on the first bind and reused after that. Each bind
 * replaces the pages and rebinds the indicator to the page count.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

import com.heytap.widget.recycler.BannerLayoutManager
import com.heytap.store.product.databinding.PfProductProductDetailItemRecommendForYouBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.sdk.R

class RecommendForYouViewHolder : ViewHolderProxy {

    var list: List<List<RecommendProductCardInfoBean>> = listOf()

    val isGone = MutableLiveData<Boolean>()

    var adapter: CommonAdapter? = null

    var mHostGoodsSkuId = ""

    var mHostGoodsSpuId = ""

    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_recommend_for_you

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // Set before the empty check so observers learn of an empty list even though the binding
        // is then left untouched.
        isGone.value = list.isEmpty()

        if (list.isEmpty()) {
            return
        }

        holder.bind<PfProductProductDetailItemRecommendForYouBinding> {
            if (adapter == null) {
                adapter = CommonAdapter()
                recycleView.onFlingListener = null
                recycleView.layoutManager = BannerLayoutManager(recycleView.context, recycleView)
                recycleView.adapter = adapter
                indicator.setDarkColor(indicator.context)
            }
            // Each inner list becomes one page carrying the host SKU and SPU ids; [[a,b,c],[d]]
            // yields two pages and an indicator count of 2.
            adapter?.setNewData(list.map {
                val holder = RecommendForYouProductViewHolder()
                holder.list = it
                holder.mHostGoodsSkuId = mHostGoodsSkuId
                holder.mHostGoodsSpuId = mHostGoodsSpuId
                holder
            })
            //轮播列表的指示器
            indicator.bindRecyclerView(recycleView,list.size)
        }
    }

}
