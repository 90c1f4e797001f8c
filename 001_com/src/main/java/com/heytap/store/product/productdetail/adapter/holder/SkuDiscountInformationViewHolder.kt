/*
 * Styles the SKU discount information item. On bind it rounds the container's corners and sets a
 * background colour chosen by darkColor from two hex values. The promotion tips object is taken at
 * construction.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources

import androidx.databinding.ViewDataBinding

import com.heytap.store.product.databinding.PfProductProductDetailItemSkuDiscountInformationBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.DialogPromotionTips
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.sdk.R

class SkuDiscountInformationViewHolder(var dialogPromotionTips: DialogPromotionTips):
    ViewHolderProxy {

    override fun getLayoutId(): Int =
        R.layout.pf_product_product_detail_item_sku_discount_information

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemSkuDiscountInformationBinding> {
            // The radius is 12 dp converted with the system display density, so at density 3.0 the
            // corners are 36 px.
            container.setRectRadius(
                12 * Resources.getSystem().displayMetrics.density
            )
            // darkColor on the holder's context picks one of the two colour strings.
            container.setBackgroundColor(
                holder.ctx.darkColor(
                    "#404040",
                    "#0A000000"
                )
            )

        }
    }
}
