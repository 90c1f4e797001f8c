/*
 * Shows one recommended article as a small card in the product detail content row. On bind it
 * fills the avatar and name LiveData from the article's first media author and hides a marker
 * unless the content type is 2 or 5. It also rounds the card corners, opens the article detail
 * through the content service on click, and reports an exposure event built from the article's
 * fields.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.Articles
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.sdk.R

/**
 * 商品详情页内容推荐
 */
class ProductContentSmallViewHolder(
    var article: Articles,
    var algorithmTags: String?,
) : ViewHolderProxy {
    /**
     * These start empty and keep their previous values when the article has no media author, since
     * they are only overwritten inside the let block.
     */
    val avatar = MutableLiveData("")
    val name = MutableLiveData("")
    val isGone = MutableLiveData(true)

    /**
     * Recomputed on every read: the URL of the first image whose category is 0, or an empty string
     * when there are no images or none match.
     */
    val cover: String
        get() = article.images?.firstOrNull{
            it.category == 0
        }?.url ?: ""
    override fun getLayoutId(): Int =
        R.layout.pf_product_product_detail_item_product_content_small

    override fun onBindViewHolder(
        holder: ItemViewHolder<ViewDataBinding>,
        position: Int
    ) {
        article.articleMedia?.mediums?.firstOrNull()?.let {
            avatar.value = it.avatar ?: ""
            name.value = it.name ?: ""
        }
        // 仅视频类内容(2、5)显示
        isGone.value = !(article.contentType == 2 || article.contentType == 5)
        // A 12 dp corner radius converted with the system density; for example, density 3 gives 36
        // px.
        holder.itemView.setRectRadius(12 * Resources.getSystem().displayMetrics.density)
        holder.itemView.setOnClickListener {
            HTAliasRouter.getInstance()
                .getService(IContentService::class.java)
                ?.startDetailPage(holder.ctx, article, algorithmTags ?: "")
            ProductDetailDataReport.productPageClick("好物测评", "", "")
        }
        // Report ids are 1-based: position 0 gives positionId "01" and elementId "3004001", and
        // position 9 gives "010" and "30040010".
        ProductDetailDataReport.elementExposure(
            view = holder.itemView,
            pageId = "300",
            pageName = "商品详情页",
            moduleId = "40",
            module = "",
            positionId = "0${position + 1}",
            elementId = "300400${position + 1}",
            elementName = "信息流内容曝光",
            others = listOf(
                "sku_id" to ProductDetailDataReport.skuId,
                "page_title" to article.title.toString(),
                "adId" to article.id.toString(),
                "addetail" to article.addetail,
                "adName" to article.articleMedia?.mediums?.firstOrNull()?.name.toString(),
                "content_transparent" to article.transparent
            )
        )
    }
}
