/*
 * Supplies the layout for a parameter comparison row, and binding sets nothing, so the row shows
 * only what its layout defines.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.sdk.R

class ParamsComparisonViewHolder : ViewHolderProxy {
    override fun getLayoutId() = R.layout.pf_product_product_detail_item_params_comparison

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {

    }

}
