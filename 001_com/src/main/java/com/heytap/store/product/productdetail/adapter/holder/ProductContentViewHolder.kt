/*
 * Hosts the content recommendation section as a horizontal list of card holders built from an
 * InformationFlow. Setting info replaces the whole list. Setting articles copies like data into
 * matching cards. onBindViewHolder attaches the adapter to the RecyclerView and wires the title
 * click. The adapter lives as long as this holder, so list data set through info is still there on
 * each rebind.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Color
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.content.IContentService
import com.heytap.store.content.bean.Articles
import com.heytap.store.content.bean.InformationFlow
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product.databinding.PfProductProductDetailItemProductContentBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.changeAlpha
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.setAllowedDark
import com.heytap.store.sdk.R

/**
 * 商品详情页内容推荐
 */
class ProductContentViewHolder : ViewHolderProxy {
    /**
     * Shared by info, articles and every bind; its data list is what the articles setter scans.
     */
    private val adapter = CommonAdapter()
    /**
     * Null is only stored. A non-null value copies likeCnt and up into each big or small card
     * whose article has the same encodeId. Every big or small card position is notified as
     * changed, whether it matched or not.
     */
    var articles: Articles? = null
        set(value) {
            field = value
            if (value == null) return
            adapter.data.forEachIndexed { index, viewHolderProxy ->
                if (viewHolderProxy is ProductContentBigViewHolder) {
                    if (viewHolderProxy.article.encodeId == value.encodeId){
                        viewHolderProxy.article.articleInteraction.likeCnt = value.articleInteraction.likeCnt
                        viewHolderProxy.article.articleInteraction.up = value.articleInteraction.up
                    }
                    adapter.notifyItemChanged(index)
                }
                if (viewHolderProxy is ProductContentSmallViewHolder){
                    if (viewHolderProxy.article.encodeId == value.encodeId){
                        viewHolderProxy.article.articleInteraction.likeCnt = value.articleInteraction.likeCnt
                        viewHolderProxy.article.articleInteraction.up = value.articleInteraction.up
                    }
                    adapter.notifyItemChanged(index)
                }
            }
        }
    var info: InformationFlow<Articles>? = null
        set(value) {
            field = value
            if (value == null) return
            // More than four articles adds the extra item after the four small cards; exactly four
            // does not.
            val haveMore = (value.articles.size > 4)
            //一条是走大图样式的 其余为小图轮播样式
            if (value.articles.size == 1) {
                adapter.setNewData(value.articles.take(1).map {
                    ProductContentBigViewHolder(it, value.algorithmTags)
                })
            } else {
                val list = value.articles.take(4).map {
                    ProductContentSmallViewHolder(it, value.algorithmTags)
                }.toMutableList<ViewHolderProxy>().also {
                    if (haveMore)
                        it.add(ProductContentMoreViewHolder())
                }
                adapter.setNewData(list)
            }
        }

    override fun getLayoutId(): Int =
        R.layout.pf_product_product_detail_item_product_content

    override fun onBindViewHolder(
        holder: ItemViewHolder<ViewDataBinding>,
        position: Int
    ) {
        holder.bind<PfProductProductDetailItemProductContentBinding> {
            tvContentMore.setAllowedDark(false)
            tvContentMore.config {
                // White or black at 30% alpha, chosen by darkColor; the arrow sizes below are dp
                // values scaled by the system density.
                color = holder.ctx.darkColor(Color.WHITE.changeAlpha(0.3f),Color.BLACK.changeAlpha(0.3f))
                arrowWidth = 4.33f * Resources.getSystem().displayMetrics.density
                arrowHeight = 8.67f * Resources.getSystem().displayMetrics.density
            }
            // Opens the information page only when spuId is non-empty and the content service
            // resolves, but the click is reported either way.
            tvContentTitle.noFastClickListener {
                HTAliasRouter.getInstance()
                    .getService(IContentService::class.java)
                    ?.run {
                        ProductDetailDataReport.spuId.takeIf { id -> id.isNotEmpty() }?.let { spuId->
                            startInformationPage(holder.ctx, spuId)
                        }
                    }
                ProductDetailDataReport.productPageClick("好物测评", "", "")
            }
            // A new horizontal layout manager is set on every bind, before the shared adapter is
            // attached.
            rvContent.layoutManager =
                LinearLayoutManager(rvContent.context, LinearLayoutManager.HORIZONTAL, false)
            rvContent.adapter = adapter
        }
    }
}
