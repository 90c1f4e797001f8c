/*
 * Binds a ranking entry on the product detail page. On each bind it attaches an exposure report to
 * the item view. Tapping the view opens the bean's link and then sends a click report. entity
 * starts with an empty RankingBean.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.RankingBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.sdk.R

class RankingViewHolder : ViewHolderProxy {
    var entity: MutableLiveData<RankingBean> = MutableLiveData(RankingBean())
    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_item_ranking
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // The exposure is attached whenever isGone() yields a non-null value, whatever that value
        // is; only a null bean skips it.
        entity.value?.isGone()?.let {
            ProductDetailDataReport.attachExposure(holder.itemView, "榜单详情页", "0")
        }

        holder.itemView.noFastClickListener {
            // A null or empty link makes the tap do nothing, and no click report is sent.
            if (entity.value?.link.isNullOrEmpty()) {
                return@noFastClickListener
            }
            navigation(entity.value?.link ?: "", it.context)
            // The click report goes out only after navigation has been started.
            ProductDetailDataReport.productPageClick(
                "热销排行榜", //	控件名称
                "",
                "",
            )
        }
    }
}
