/*
 * Binds one product-detail image row: it registers exposure reporting for the row, sets the image
 * URL, and on tablets narrows the image with equal side margins. A debounced click on the row
 * opens the entity's link and reports the click, but only when a link is present.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Configuration
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.heytap.store.util.DisplayUtil
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsImageBinding
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.ScreenUtil
import com.heytap.store.product.productdetail.utils.noFastClickListener

class ProductDetailsImageViewHolder : DetailsViewHolderProxy() {

    override fun getLayoutId(): Int  = com.heytap.store.sdk.R.layout.pf_product_product_detail_item_product_details_image

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // Exposure is attached before binding, with the entity's report type and the row's report
        // index as a string.
        ProductDetailDataReport.attachExposure(holder.itemView,entity.reportType,reportIndex.toString())
        holder.bind<PfProductProductDetailItemProductDetailsImageBinding> {
            if (ScreenUtil.isPad()) {
                val orientation = ctx.resources.configuration.orientation
                // Portrait or a fold window gets the smaller 115 dp side padding, and landscape
                // gets 323 dp, so the image stays narrower in wide layouts.
                val paddingDp = if ((orientation == Configuration.ORIENTATION_PORTRAIT) || DisplayUtil.isFoldWindow()) {
                    //竖屏或折叠屏
                    SizeUtils.dp2px(115)
                } else {
                    SizeUtils.dp2px(323)
                }
                val screenWidth = DisplayUtil.getScreenWidth(ctx)
                val layoutParams = iv.layoutParams
                if(layoutParams is ViewGroup.MarginLayoutParams){
                    // The width is the screen width minus padding on both sides. For example, a
                    // 2000 px screen with padding converting to 230 px gives 1540 px. The width is
                    // only changed when the params support margins.
                    layoutParams.width =screenWidth - 2*paddingDp
                    layoutParams.marginStart = paddingDp
                    layoutParams.marginEnd = paddingDp
                }
            }
            // The image URL is left untouched when the entity has no URL.
            entity.url?.let {
                iv.url = it
            }
        }
        holder.itemView.noFastClickListener {
            // A null or empty link ends the click early, so no navigation and no click report
            // happen.
            if (entity.link.isNullOrEmpty()) return@noFastClickListener
            entity.link.orEmpty().navigation(it.context)
            ProductDetailDataReport.productPageClick("图文广告","","")
        }
    }
}
