/*
 * Binds the advertisement section as a four-column grid of ProductAdvertiseItemViewHolder cells
 * built from list. Only ProductDetails groups with exactly four infos are used, so each accepted
 * group fills one grid row.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import com.heytap.store.product.businessbase.data.pb.ProductDetailInfos
import com.heytap.store.product.businessbase.data.pb.ProductDetails
import com.heytap.store.product.databinding.PfProductProductDetailItemProductAdvertiseBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.sdk.R

class ProductAdvertiseViewHolder() :
    ViewHolderProxy {

    override fun getLayoutId(): Int =
        R.layout.pf_product_product_detail_item_product_advertise

    /**
     * One adapter is reused across binds; setNewData replaces its cells each time.
     */
    val adapter = CommonAdapter()
    var list: List<ProductDetails>? = null

    override fun onBindViewHolder(
        holder: ItemViewHolder<ViewDataBinding>,
        position: Int
    ) {
        holder.bind<PfProductProductDetailItemProductAdvertiseBinding> {
            recyclerView.run {
                layoutManager = GridLayoutManager(context, 4)
                adapter = this@ProductAdvertiseViewHolder.adapter
            }
            // A null list leaves this empty, so the grid is cleared.
            val data = ArrayList<ProductDetailInfos>()
            list?.forEach {
                it.infos?.apply {
                    // For groups of 4, 3 and 4 entries, this gives 8 cells, and the group of 3 is
                    // dropped.
                    if (count() == 4) data.addAll(this)
                }
            }
            adapter.setNewData(data.map {
                ProductAdvertiseItemViewHolder(it)
            })
        }
    }
}
