package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.Articles
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.sdk.R

class ProductContentBigViewHolder(var article: Articles, var algorithmTags: String?) : ViewHolderProxy {

    /**
     * These start as empty strings and change only when the article has a first medium.
     */
    val avatar = MutableLiveData("")
    val name = MutableLiveData("")

    /**
     * Returns the URL of the first image whose category is 0, or "" when there are no images or
     * none match.
     */
    fun getCover(): String {
        return article.images?.firstOrNull {
            it.category == 0
        }?.url ?: ""
    }

    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_product_content_big

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        val mediums = article.articleMedia?.mediums?.firstOrNull()
        // With no medium, avatar and name keep whatever they held before.
        if (mediums != null) {
            avatar.value = mediums.avatar ?: ""
            name.value = mediums.name ?: ""
        }

        holder.itemView.setOnClickListener {
            // If the service lookup returns null, the click still reports but opens nothing.
            HTAliasRouter.getInstance().getService(IContentService::class.java)?.startDetailPage(
                holder.ctx, article, algorithmTags ?: ""
            )
            ProductDetailDataReport.productPageClick("好物测评", "", "")
        }
        // Element indices come from the position: position 0 gives "01" and "3004001", and
        // position 9 gives "010" and "30040010".
        ProductDetailDataReport.elementExposure(
            holder.itemView,
            "300",
            "商品详情页",
            "40",
            "",
            "0${position + 1}",
            "300400${position + 1}",
            "信息流内容曝光",
            listOf(
                "sku_id" to ProductDetailDataReport.skuId,
                "page_title" to "${article.title}",
                "adId" to "${article.id}",
                "addetail" to "${article.addetail}",
                "adName" to "${article.articleMedia?.mediums?.firstOrNull()?.name}",
                "content_transparent" to article.transparent
            )
        )
    }
}
