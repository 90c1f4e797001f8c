/*
 * Provides a fixed layout for a title item in the preferential dialog, with no data bound.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.sdk.R

//优惠弹窗中的优惠券标题项
class PreferentialCouponTitleViewHolder:ViewHolderProxy {
    override fun getLayoutId()= R.layout.pf_product_product_detail_dialog_preferential_item3

    /**
     * Nothing is bound, so the item shows only what its layout defines, at any position.
     */
    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {

    }
}
