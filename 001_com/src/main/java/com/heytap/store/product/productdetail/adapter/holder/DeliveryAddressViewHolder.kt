/*
 * Binds one delivery-address row: it decrypts receiver, phone and street with key, builds the
 * address line from the region fields, and wires two clicks. Tapping the row passes bean to
 * clickAction, and tapping the edit view opens addressEditUrl with the address id. key and
 * clickAction are read inside onBindViewHolder, so they need to be set before binding.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.util.encryption.AESHelper
import com.heytap.store.product.businessbase.data.pb.UserAddressDetails
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.databinding.PfProductProductDetailItemDeliveryAddressBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.widget.CornersSpan
import com.heytap.store.sdk.R

class DeliveryAddressViewHolder(var bean: UserAddressDetails, var addressEditUrl: String) :
    ViewHolderProxy {
    override fun getLayoutId(): Int =
        R.layout.pf_product_product_detail_item_delivery_address

    var key = ""
    var clickAction: (bean: UserAddressDetails) -> Unit = {}

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.itemView.noFastClickListener {
            clickAction.invoke(bean)
        }

        holder.bind<PfProductProductDetailItemDeliveryAddressBinding> {
            runCatching {
                // A throw in either decrypt ends the block, so a failed receiver also leaves
                // tvPhone unset.
                tvName.text = AESHelper.decrypt(bean.receiver,key)
                tvPhone.text = AESHelper.decrypt(bean.mobile,key)
            }
            tvAddress.text = buildSpannedString {
                // isDefault is compared after toInt, so only a value of 1 adds the CornersSpan
                // label ahead of the region.
                if (bean.isDefault?.toInt() == 1) {
                    inSpans(CornersSpan()) { append("默认") }
                }
                // Region parts are joined with no separator, and null parts add nothing.
                append(bean.province.orEmpty())
                append(bean.city.orEmpty())
                append(bean.district.orEmpty())
                append(bean.town.orEmpty())
                runCatching {
                    // If decryption fails, the line ends at the region parts.
                    append(AESHelper.decrypt(bean.address.orEmpty(),key))
                }
            }
            viewEdit.noFastClickListener {
                // For example, base "a/edit" and id 7 give "a/edit?native=1&id=7".
                navigation(addressEditUrl +"?native=1&id=${bean.id}", holder.ctx)
            }

        }
    }
}
