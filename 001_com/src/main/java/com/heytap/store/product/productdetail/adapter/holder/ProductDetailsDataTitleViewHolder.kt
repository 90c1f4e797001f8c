/*
 * Binds a parameter section title in the product details tab using fields the caller sets before
 * binding: the text, the divider visibility and the top margin.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsItemTitleBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.sdk.R

/**
 * 商品详情tab参数标题
 */
class ProductDetailsDataTitleViewHolder : ViewHolderProxy {
    var title = ""
    override fun getLayoutId() = R.layout.pf_product_product_detail_item_product_details_item_title
    var isFirstTitle = false
    /**
     * Holds a View visibility constant, applied as-is to the divider.
     */
    var showDiv = View.GONE
    /**
     * Given in dp and converted to pixels at bind. It is applied only when the root's layout
     * params are RecyclerView.LayoutParams; otherwise the margin is left unchanged.
     */
    var marginTop = 0f

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemProductDetailsItemTitleBinding> {
            titleTv.text = title
            div.visibility = showDiv
            val params = constraintLayout.layoutParams
            if (params is RecyclerView.LayoutParams) {
                params.topMargin = SizeUtils.dp2px(marginTop)
                constraintLayout.layoutParams = params
            }
        }
    }
}
