/*
 * Row holder for an installment option in the installment dialog, supplying its item layout and
 * carrying title and desc strings for that row.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.sdk.R

/**
 * 分期购 Item
 */
class InstallmentItemViewHolder : ViewHolderProxy {

    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_dialog_installment_item
    var title: String = ""
    var desc: String = ""

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
    }
}
