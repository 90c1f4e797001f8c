package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.businessbase.data.newdata.HeytapInfo
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.databinding.PfProductProductDetailItemProductVipBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.sdk.R

/**
 * The HeyTap membership line of the product page: its icon and text, and the button that opens its link
 * ([clickAction] is told first, so the page refreshes the member state when it shows again).
 */
class ProductVipViewHolder(private val heytapInfo: HeytapInfo) : ViewHolderProxy {

    var clickAction: () -> Unit = {}

    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_product_vip

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemProductVipBinding> {
            // Nothing is loaded when iconUrl is null. Missing texts show as empty.
            heytapInfo.iconUrl?.let { ImageLoader.load(it, productDetailVipIcon) }
            productDetailVipName.text = heytapInfo.desc.orEmpty()
            vipGet.text = heytapInfo.buttonDesc.orEmpty()
            vipGet.noFastClickListener {
                // Runs before navigation, so whatever clickAction records is in place when the
                // link opens.
                clickAction()
                // A missing buttonUrl is passed on as an empty string.
                heytapInfo.buttonUrl.orEmpty().navigation(it.context)
            }
        }
    }
}
