/*
 * Binds a horizontal row of selling points. It copies the list, may append a "查看参数" entry, and
 * turns every entry into a SellingPointViewViewHolder. Each child gets the same total count and
 * scrollProductParam callback. The layout manager and adapter are set again on each bind.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.product.businessbase.data.newdata.SellParamForm
import com.heytap.store.product.databinding.PfProductProductDetailItemSellingPointBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.sdk.R

class SellingPointViewHolder : ViewHolderProxy {

    var list: List<SellParamForm> = ArrayList()
    var isShowLastItem = false
    /**
     * Passed unchanged to each child cell, which calls it on click.
     */
    var scrollProductParam: () -> Unit = {}

    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_selling_point

    val adapter = CommonAdapter()
    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemSellingPointBinding> {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context,RecyclerView.HORIZONTAL,false)
            recyclerView.adapter = adapter
            // A copy is filled so that appending the extra entry never changes `list` itself.
            val data = ArrayList<SellParamForm>()
            data.addAll(list)
            var total = list.size
            // 末尾追加“查看参数”入口
            if (isShowLastItem) {
                data.add(SellParamForm("", "查看参数", ""))
                // total counts the extra entry so its child sees itself as last; 3 points plus the
                // entry give 4, and the cell at position 3 hides its divider.
                total++
            }

            adapter.setNewData(data.map {
                SellingPointViewViewHolder().also { holder ->
                    holder.totalCount = total
                    holder.sellParamForm = it
                    holder.scrollProductParam = this@SellingPointViewHolder.scrollProductParam
                }
            })
        }
    }
}
