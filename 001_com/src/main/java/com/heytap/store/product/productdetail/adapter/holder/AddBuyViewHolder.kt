/*
 * Shows the add-on goods of an AddBuyBean in a nested list and keeps entity.selectGoodsInfo, a
 * LiveData list of selected indices, in step with each item's checked state. entity must be
 * assigned before the first bind.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.heytap.store.product.databinding.PfProductProductDetailItemAddBuyBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.AddBuyBean
import com.heytap.store.sdk.R

class AddBuyViewHolder : ViewHolderProxy {
    val mAdapter = CommonAdapter()
    lateinit var entity: AddBuyBean
    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_item_add_buy
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemAddBuyBinding> {
            recyclerView.adapter = mAdapter
            // Each bind builds fresh item holders, and a null additionGoodsInfo leaves the
            // adapter's previous data in place.
            entity.additionGoodsInfo?.mapIndexed { index, additionGoodsInfo ->
                AddBuyItemViewHolder().apply {
                    val checkList = entity.selectGoodsInfo.value
                    checked.value = checkList?.contains(index) ?: false
                    info = additionGoodsInfo
                    // Without a lifecycle owner on the binding no observer is added, so checks
                    // never reach selectGoodsInfo.
                    this@bind.lifecycleOwner?.let { lifecycle ->
                        checked.observe(lifecycle, Observer {
                            // The list is changed in place and then reassigned so that observers
                            // of selectGoodsInfo are notified. When it is null, nothing is added
                            // and the value is set to null.
                            val checkList = entity.selectGoodsInfo.value as MutableList<Int>?
                            if (it != true && checkList?.contains(index) == true) {
                                checkList.remove(index)
                            } else if (it == true && checkList?.contains(index) == false) {
                                checkList.add(index)
                            }
                            entity.selectGoodsInfo.value = checkList
                        })
                    }
                }
            }?.let { list -> mAdapter.setNewData(list) }
        }
    }
}
