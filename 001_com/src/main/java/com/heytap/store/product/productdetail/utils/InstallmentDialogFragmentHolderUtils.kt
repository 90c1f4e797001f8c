/*
 * Flattens the pay-period data of a goods detail into an ordered list of view holder proxies for
 * the installment dialog. Each period type adds one title holder, followed by one item holder for
 * each of its entries, and null strings become empty ones.
 */
package com.heytap.store.product.productdetail.utils

import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.InstallmentItemViewHolder
import com.heytap.store.product.productdetail.adapter.holder.InstallmentTitleViewHolder

fun getInstallmentDialogFragmentHolder(data: GoodsDetailForm): ArrayList<ViewHolderProxy>{
    val arrayList = ArrayList<ViewHolderProxy>()
    data.payPeriodInfo?.payPeriodItem?.let {
        if(it.isNotEmpty()){
            it.forEach { typeItem ->
                arrayList.add(InstallmentTitleViewHolder().apply {
                    typeDesc = typeItem.typeDesc ?: ""
                    tips = typeItem.tips ?: ""
                    type = typeItem.type ?: ""
                })

                // A type whose items are null or empty still adds its title holder, so the list
                // can hold a title with nothing beneath it.
                val items = typeItem.items
                if(items != null && items.isNotEmpty()){
                    items.forEach { item ->
                        arrayList.add(InstallmentItemViewHolder().apply {
                            title = item.title ?: ""
                            desc = item.desc ?: ""
                        })
                    }
                }
            }
        }
    }

    return arrayList

}
