package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.databinding.PfProductProductDetailItemPromoBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.SkuBean
import com.heytap.store.sdk.R

/**
 * 套餐商品的一行规格：规格名（布局绑定 skuBean.title）
 */
class PromoItemViewHolder(var skuBean: SkuBean) : ViewHolderProxy {

    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_promo

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemPromoBinding> {
            // The layout reads skuBean through this holder, so a new skuBean shows on the next
            // bind.
            data = this@PromoItemViewHolder
        }
    }
}
