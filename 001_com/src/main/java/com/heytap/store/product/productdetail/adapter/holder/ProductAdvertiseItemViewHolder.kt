/*
 * Binds one image-and-text advertisement cell. A throttled click opens the entry's link and then
 * reports an ad-click event built from the entry and the product's current skuId.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.product.businessbase.data.pb.ProductDetailInfos
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.sdk.R

class ProductAdvertiseItemViewHolder(var entity: ProductDetailInfos) :
    ViewHolderProxy {

    override fun getLayoutId(): Int =
        R.layout.pf_product_product_detail_item_product_advertise_item

    override fun onBindViewHolder(
        holder: ItemViewHolder<ViewDataBinding>,
        position: Int
    ) {
        holder.itemView.noFastClickListener {
            // A null link is passed on as an empty string.
            navigation(entity.link ?: "", it.context)
            // The column within the four-column grid that holds these cells; for example, position
            // 6 gives index 2.
            val index = position % 4
            SensorsBean().apply {
                setValue("module", "商详-图文广告")
                setValue("toolid", "00000")
                setValue("adPosition", "$index")
                // A null skuId is reported as an empty string.
                setValue("adId", "${entity.skuId ?: ""}")
                setValue("adName", entity.title ?: "")
                setValue("attach", ProductDetailDataReport.skuId)
                StatisticsUtil.storeAppAdClick(this)
            }
        }
    }
}
