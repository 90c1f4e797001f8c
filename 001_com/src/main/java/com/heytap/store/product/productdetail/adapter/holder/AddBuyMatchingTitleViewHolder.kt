/*
 * Reports an exposure event for the add-on matching section header each time it is bound. The
 * event is tagged with the SKU ids of every item in `list`. The header's layout receives no data
 * from this holder.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.businessbase.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.sdk.R

class AddBuyMatchingTitleViewHolder(var list: List<AdditionGoodsInfo>) : ViewHolderProxy {

    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_add_buy_matching_title

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // This runs on every bind, so each re-bind of the header makes another call.
        ProductDetailDataReport.elementExposure(
            holder.itemView,
            "300",
            "商品详情页",
            "33",
            "",
            "01",
            "3003301",
            "超值搭配曝光",
            listOf(
                "sku_id" to list.map {
                    // A null goodsSkuId becomes the text "null". SKUs 11 and 22 give "11,22", and
                    // an empty list gives an empty string.
                    it.goodsSkuId.toString()
                }.joinToString(",")
            )
        )
    }
}
