/*
 * Binds a product-detail specification row. When the content view's params are LinearLayout
 * params, the bind only sets the content view's bottom margin from marginBottom.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsSpecificationsBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.Specification

class ProductDetailsSpecificationViewHolder  : ViewHolderProxy{
    var entity:Specification? = null
    var marginBottom = 0f

    override fun getLayoutId(): Int  = com.heytap.store.sdk.R.layout.pf_product_product_detail_item_product_details_specifications

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemProductDetailsSpecificationsBinding> {
            val params = content.layoutParams
            if(params is LinearLayout.LayoutParams){
                // marginBottom is in dp and defaults to 0. Reassigning the params applies the
                // margin, and a row whose params are of another type is left unchanged.
                params.bottomMargin = SizeUtils.dp2px(marginBottom)
                content.layoutParams = params
            }
        }
    }
}
