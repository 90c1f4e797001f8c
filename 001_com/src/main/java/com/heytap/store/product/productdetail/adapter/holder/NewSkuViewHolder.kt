/*
 * Renders one SKU attribute group as a wrapping row of chips, one per entry in skuBean.list. Each
 * bind clears and rebuilds the chips from the current attribute statuses. A tap never changes
 * state itself; it reports the row position, the value and the desired checked state through
 * checkListener, so the host must update skuBean and rebind for the chip to change.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.google.android.flexbox.FlexboxLayout
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductDetailItemNewSkuBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.SkuBean
import com.heytap.store.product.productdetail.widget.newsku.SkuItemView
import com.heytap.store.product.productdetail.widget.newsku.SkuStatus
import com.heytap.store.sdk.R
import android.view.ViewGroup

class NewSkuViewHolder(var skuBean: SkuBean): ViewHolderProxy {
    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_new_sku

    var checkListener: (depth: Int, value: String, checkable: Boolean) -> Unit = { _, _, _ -> }


    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemNewSkuBinding> {
            // Clearing first keeps rebinding from adding a second set of chips.
            flexboxLayout.removeAllViews()
            skuBean.list.forEach { attr ->
                val itemView = SkuItemView(flexboxLayout.context)
                itemView.layoutParams = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).also {
                    // Each chip gets 6dp at start, end and bottom; the top has no margin.
                    it.marginStart = SizeUtils.dp2px(6f)
                    it.marginEnd = SizeUtils.dp2px(6f)
                    it.bottomMargin = SizeUtils.dp2px(6f)
                }
                itemView.skuAttribute = attr
                itemView.status = attr.status
                itemView.setOnClickListener {
                    // Both Selected and SelectedOutOfStock count as checked, so tapping either
                    // asks for unchecking; any other status asks for checking.
                    val isChecked: Boolean =
                        attr.status == SkuStatus.Selected || attr.status == SkuStatus.SelectedOutOfStock
                    // The adapter position is passed as the depth; a null value becomes an empty
                    // string.
                    checkListener(position, attr.value ?: "", !isChecked)
                }
                flexboxLayout.addView(itemView)
            }
        }
    }
}
