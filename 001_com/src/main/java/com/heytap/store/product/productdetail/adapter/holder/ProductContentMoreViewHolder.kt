/*
 * Binds the "more content" entry. A throttled click opens the content information page for the
 * current spuId through the routed IContentService, then reports a click event.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.content.IContentService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.sdk.R

class ProductContentMoreViewHolder :
    ViewHolderProxy {

    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_item_product_content_more
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.itemView.noFastClickListener {
            val service = HTAliasRouter.getInstance().getService(IContentService::class.java)
            // An empty spuId becomes null here, which skips navigation, but the click is still
            // reported.
            val spuId = ProductDetailDataReport.spuId.takeIf {
                it.isNotEmpty()
            }
            if (spuId != null) {
                // No page opens if the service lookup returned null.
                service?.startInformationPage(holder.ctx, spuId)
            }
            ProductDetailDataReport.productPageClick("好物测评", "", "")
        }
    }
}
