/*
 * Holder for a fixed bottom spacing row; it only supplies its layout, and binding sets no data.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.sdk.R

class BottomMarginViewHolder : ViewHolderProxy {
    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_bottom_margin

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
    }
}
