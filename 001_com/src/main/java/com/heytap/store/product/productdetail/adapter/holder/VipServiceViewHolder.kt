/*
 * Serves a detail-page row with fixed content: it names one layout resource and binds no data into
 * it.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.databinding.PfProductProductDetailItemVipServiceBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.sdk.R

/**
 * @Description VIP专享服务
 */
class VipServiceViewHolder: ViewHolderProxy {

    /**
     * The layout resource comes from the sdk package's R class, not from this package.
     */
    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_item_vip_service
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // 静态布局，无需绑定数据
        holder.bind<PfProductProductDetailItemVipServiceBinding> {
        }
    }
}
