/*
 * Builds the product detail review card. Setting entity turns the review data into four cached
 * results: a comment list of at most six rows plus a trailing view-all row, a list of tag rows, a
 * title string and a positive-rate string. onBindViewHolder then only copies these into the
 * binding. The two CommonAdapter instances persist across binds, so entity must be assigned before
 * the holder is bound. Every click path, whether from a comment row, the view-all row or a tag,
 * ends in showCommentListener with the comment detail page URL or an empty string.
 */
package com.heytap.store.product.productdetail.adapter.holder

import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.databinding.PfProductProductDetailItemEvaluationBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.CommentImgBean
import com.heytap.store.product.productdetail.data.bean.EvaluationBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.sdk.R

class EvaluationViewHolder : ViewHolderProxy {

    override fun getLayoutId(): Int = R.layout.pf_product_product_detail_item_evaluation
    var entity: EvaluationBean? = null
        set(value) {
            field = value
            if (value == null) return
            // When goodsCommentsForms is null or empty, commentAdapter is left unchanged and keeps
            // whatever rows it held from an earlier entity.
            value.comment
                ?.goodsCommentsForms
                ?.take(6)
                ?.takeIf { it.isNotEmpty() }
                ?.let { list ->
                    val showEvaluateImage = list.any { !it.imageList.isNullOrEmpty() }
                    commentAdapter.setNewData(
                        arrayListOf<ViewHolderProxy>().apply {
                            addAll(list.map { commentDto ->
                                ItemEvaluationCommentViewHolder().apply {
                                    // The listener is copied when entity is set, so
                                    // imageClickListener must be assigned before entity; a later
                                    // assignment does not reach rows already built.
                                    imageClickListener = this@EvaluationViewHolder.imageClickListener
                                    entity = commentDto
                                    showImage = showEvaluateImage
                                    // Unlike the image listener, this goes through goComment,
                                    // which reads this holder's showCommentListener at click time,
                                    // so reassigning it later still takes effect.
                                    showCommentListener = { _, _ ->
                                        goComment()
                                    }
                                }
                            })
                            add(
                                ItemEvaluationMoreViewHolder().apply {
                                    showImage = showEvaluateImage
                                    showCommentListener = { _, _ ->
                                        goComment()
                                        ProductDetailDataReport.elementClick(
                                            "300",
                                            "商品详情页",
                                            "17",
                                            "用户评价商详入口",
                                            "03",
                                            "3001703",
                                            "评价点击查看全部",
                                            arrayListOf<Pair<String, Any?>>().apply {
                                                add("sku_id" to ProductDetailDataReport.skuId)
                                                add("spu_id" to ProductDetailDataReport.spuId)
                                            }
                                        )
                                    }
                                }
                            )
                        }
                    )
                }

            // 标签
            value.tags?.goodsCommentTags
                ?.map { tag ->
                    ItemEvaluationTagsViewHolder().apply {
                        entity.value = tag
                        // The URL is read from the holder's current entity at click time, and the
                        // tag id is passed as the second argument; when tags are null, tagsAdapter
                        // keeps its previous rows.
                        showCommentListener = { _, tagId ->
                            this@EvaluationViewHolder.showCommentListener(
                                this@EvaluationViewHolder.entity?.comment?.commentDetailPage ?: "",
                                tagId
                            )
                        }
                    }
                }
                ?.let(tagsAdapter::setNewData)

            // 用户评价
            val commentCount = value.comment?.totalCount?.toLong() ?: 0L
            // For example, a totalCount of 25 gives the title followed by （25）, while a zero, null
            // or negative count gives the bare title.
            userCommentCount = buildString {
                append("用户评价")
                if (commentCount > 0) append("（${commentCount}）")
            }
            // 好评率，评价数不少于 10 时显示百分比。
            val beautyPercent = value.comment?.beautyPercent?.toDouble() ?: 0.0
            // Three cases by count: 0 or less shows the no-reviews text, 1 to 9 shows nothing, and
            // 10 or more shows the rate. For example, 12 reviews with beautyPercent 98.5 show the
            // prefix, toPrice(98.5) and a percent sign.
            this.beautyPercent = when {
                commentCount <= 0 -> "暂无用户评价"
                commentCount < 10 -> ""
                else -> "好评率 ${DecimalFormatUtils.toPrice(beautyPercent)}%"
            }
        }
    private val commentAdapter = CommonAdapter()
    private val tagsAdapter = CommonAdapter()
    private var userCommentCount: String = ""
    private var beautyPercent: String = ""
    var imageClickListener: ((image: CommentImgBean) -> Unit) = {}
    var showCommentListener: ((url: String, tagName: String) -> Unit) = { _, _ -> }

    /**
     * Opens the full comment list with no tag filter; a missing detail page URL becomes an empty
     * string.
     */
    fun goComment() {
        showCommentListener(entity?.comment?.commentDetailPage ?: "", "")
    }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        holder.bind<PfProductProductDetailItemEvaluationBinding> {
            // With no entity the binding is left as it was, since the cached strings and adapters
            // were never filled.
            this@EvaluationViewHolder.entity ?: return@bind
            // 用户评价标题
            tvUserCommentCount.text = userCommentCount
            // 好评率
            tvBeautyPercent.text = beautyPercent
            // 用户评论列表
            recyclerView.setHasFixedSize(true)
            recyclerView.setItemViewCacheSize(5)
            recyclerView.adapter = commentAdapter
            // Visibility follows the adapter's current rows, not the entity, so it reflects the
            // last non-empty comment list that was set.
            recyclerView.isVisible = !commentAdapter.data.isNullOrEmpty()

            // 标签
            recyclerViewTags.setHasFixedSize(true)
            recyclerViewTags.adapter = tagsAdapter
            recyclerViewTags.isVisible = !tagsAdapter.data.isNullOrEmpty()
        }
    }
}
