/*
 * Supplies the bottom row of the preferential panel: a layout id plus a bind step that, when the
 * promotion tips carry a link, makes the row's text view open that link and record a product page
 * click.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.businessbase.data.newdata.PromotionBottomTips
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.databinding.PfProductProductDetailItemPreferentialBottomBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.sdk.R

class PreferentialBottomViewHolder(var entity: PromotionBottomTips) : ViewHolderProxy {

    override fun getLayoutId() = R.layout.pf_product_product_detail_item_preferential_bottom

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {

        // A null link ends binding here, so no click listener is attached to the text view.
        val link= entity.link?:return

        holder.bind<PfProductProductDetailItemPreferentialBottomBinding> {

        // Each accepted click first navigates using the clicked view's context, then sends the
        // report below.
        tv.noFastClickListener{

            link.navigation(it.context)

            // The report label is a fixed string that does not depend on the entity or the
            // position.
            ProductDetailDataReport.productPageClick(
                    "优惠说明面板-价格说明"
            )
        }
        }
    }


}
