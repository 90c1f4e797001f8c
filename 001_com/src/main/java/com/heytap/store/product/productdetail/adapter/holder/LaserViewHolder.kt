/*
 * Shows a single selectable customization tag and tells the host when it is toggled; selection
 * lives in isCheckable, so the state survives rebinding.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.product.databinding.PfProductProductDetailItemLaserBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.SkuAttribute
import com.heytap.store.product.productdetail.widget.newsku.SkuStatus
import com.heytap.store.sdk.R

class LaserViewHolder : ViewHolderProxy {
    override fun getLayoutId() = R.layout.pf_product_product_detail_item_laser

    /**
     * 是否能够选择该项
     */
    var isCheckable = false

    var laserOnChangeListener :((Boolean)->Unit)={ }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // The view's status is rebuilt from isCheckable on every bind; the click handler therefore
        // has to update that flag as well as the view.
        holder.bind<PfProductProductDetailItemLaserBinding> {
            tvTag.status =
                if (isCheckable) SkuStatus.Selected else SkuStatus.Unselected

            // Fixed attribute: the key text is the label shown, with no value.
            tvTag.skuAttribute = SkuAttribute(
                value = "",
                key = "图案或文字定制服务"
            )

            // Flips isCheckable and the view status together, then passes the new state, true when
            // now selected, to laserOnChangeListener.
            tvTag.setOnClickListener {
                isCheckable = !isCheckable

                if (tvTag.status == SkuStatus.Unselected){
                    tvTag.status = SkuStatus.Selected
                    laserOnChangeListener(true)
                }else{
                    tvTag.status = SkuStatus.Unselected
                    laserOnChangeListener(false)
                }
            }
        }
    }
}
