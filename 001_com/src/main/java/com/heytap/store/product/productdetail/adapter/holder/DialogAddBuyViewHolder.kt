/*
 * Binds one add-on purchase card in a dialog by picking the initial sku, showing an option row
 * built from each sku's kind, and publishing state through two LiveData fields. currentSku follows
 * the option chosen in the row and gates the add-to-cart click, which either shows a toast or
 * posts this holder to clickHolder for an observer to handle. Each check rewrites the isSelected
 * flags on the entity's skus.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Color
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.common.utils.toast
import com.heytap.store.product.databinding.PfProductProductDetailItemDialogAddBuyBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.AddBuyRecommendSkuItem
import com.heytap.store.product.productdetail.data.AddBuyRecommendSpuItem
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.setDarkBackgroundColor
import com.heytap.store.product.productdetail.utils.setDarkColor
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.sdk.R

/**
 * description: 加价购弹框选择商品
 */
class DialogAddBuyViewHolder(var entity: AddBuyRecommendSpuItem) : ViewHolderProxy {
    override fun getLayoutId(): Int =
        R.layout.pf_product_product_detail_item_dialog_add_buy

    /**
     * 当前展示的 sku
     */
    val currentSku = MutableLiveData<AddBuyRecommendSkuItem>()

    /**
     * 点击的回调
     */
    var clickHolder = MutableLiveData<DialogAddBuyViewHolder>()

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemDialogAddBuyBinding> {
            holder.itemView.run {
                // The corner radius is 8 scaled by system density, so a density of 3 gives 24 px.
                setRectRadius(8 * Resources.getSystem().displayMetrics.density)
                setDarkBackgroundColor(Color.parseColor("#2e2e2e"), Color.WHITE)
            }

            // Falls back to the first sku when none is flagged; if the second sku is flagged,
            // select is 1. addPriceGoods must hold at least one item, since index select is read.
            val select = entity.addPriceGoods.indexOfFirst {
                it.isSelected
            }.takeIf {
                it != -1
            } ?: 0

            originPrice.setDarkColor(0x4dffffff, 0x4d000000)

            currentSku.value = entity.addPriceGoods[select]



            addToCart.noFastClickListener {

                // An already-added sku only shows a toast; otherwise observers of clickHolder
                // receive this holder.
                if (currentSku.value?.hasAdd2Cart == true) {
                    toast("该商品已加入购物车")
                } else {
                    clickHolder.value = this@DialogAddBuyViewHolder
                }
            }

            // Option labels follow addPriceGoods order, so an option's index equals its list
            // index.
            skuLayout.buildItemLayout(
                0, "",
                entity.addPriceGoods.map { it.kind.orEmpty() }
            )

            skuLayout.setListener { position, isChecked, attribute ->
                if (isChecked) {
                    // With the flags rewritten, the next bind restores the same choice. If kinds
                    // repeat, each match is flagged and currentSku ends on the last one.
                    entity.addPriceGoods.forEachIndexed { index, addBuyRecommendSkuItem ->
                        if (addBuyRecommendSkuItem.kind == attribute.value) {
                            addBuyRecommendSkuItem.isSelected = true
                            currentSku.value = addBuyRecommendSkuItem
                            skuLayout.optionItemViewSelectStatus(index)
                        } else {
                            addBuyRecommendSkuItem.isSelected = false
                        }
                    }
                }
            }

            // Highlights the initial choice so the option row matches currentSku.
            skuLayout.optionItemViewSelectStatus(select)
        }
    }
}
