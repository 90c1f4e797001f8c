/*
 * Binds one user-review card on the product detail page from `entity`. It sets the card height
 * from `showImage` and attaches tap handlers that call the listener lambdas and send click
 * reports. It then fills up to three thumbnails, the video badge, the star rating, the member
 * badge and a description line, and finally registers an exposure report. `entity` is lateinit and
 * is read both during binding and inside the tap lambdas, so it must be assigned before
 * `onBindViewHolder` runs. The listeners default to no-ops, so callers replace them to receive
 * taps.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Color
import android.view.View

import androidx.core.text.buildSpannedString
import androidx.core.text.color
import androidx.databinding.ViewDataBinding

import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.databinding.PfProductProductDetailItemItemEvaluationCommentBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.CommentDTO
import com.heytap.store.product.productdetail.data.bean.CommentImgBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.aliThumbUriMatch
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.sdk.R

class ItemEvaluationCommentViewHolder : ViewHolderProxy {
    /**
     * Read again when a tap happens, so a tap acts on whatever entity is assigned at that moment;
     * reading it unassigned throws.
     */
    lateinit var entity: CommentDTO
    /**
     * True gives a 205dp card and false gives 118dp; it must be set before binding.
     */
    var showImage = false
    /**
     * A tap on the whole card calls this with two empty strings.
     */
    var showCommentListener: (String, String) -> Unit = { _, _ -> }
    /**
     * Receives a fresh CommentImgBean built on each thumbnail tap.
     */
    var imageClickListener: (CommentImgBean) -> Unit = { }

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // Changes the existing layout params in place, so itemView must already have them; dp2px
        // converts to pixels.
        holder.itemView.layoutParams.height =
            SizeUtils.dp2px(if (showImage) 205 else 118)


        holder.itemView.noFastClickListener {
            showCommentListener("", "")
            // The event fields are fixed; the sku and spu ids are read from
            // ProductDetailDataReport when the tap happens, not at bind time.
            ProductDetailDataReport.elementClick(
                "300",
                "商品详情页",
                "17",
                "用户评价商详入口",
                "02",
                "3001702",
                "点击用户评价模块",
                mutableListOf(
                    Pair("sku_id", ProductDetailDataReport.skuId),
                    Pair("spu_id", ProductDetailDataReport.spuId)
                )
            )
        }
        holder.bind<PfProductProductDetailItemItemEvaluationCommentBinding> {
            // Up to three thumbnail slots; slots without a picture stay invisible
            for (index in 0..2) {
                // The loop range 0..2 means the else branch only ever receives index 2.
                val img = when (index) {
                    0 -> productCommentImg1
                    1 -> productCommentImg2
                    else -> productCommentImg3
                }
                img.noFastClickListener {
                    // The bean carries the full picture list plus the tapped slot. For example,
                    // tapping the third slot gives currentClickPosition 2 even if the comment has
                    // five pictures.
                    imageClickListener.invoke(CommentImgBean().apply {
                        this.imageList = entity.getPicList()
                        this.currentClickPosition = index
                        this.data = entity
                    })
                    ProductDetailDataReport.elementClick(
                        "300",
                        "商品详情页",
                        "17",
                        "用户评价商详入口",
                        "04",
                        "3001704",
                        "查看评价大图",
                        mutableListOf(
                            Pair("sku_id", ProductDetailDataReport.skuId),
                            Pair("spu_id", ProductDetailDataReport.spuId)
                        )
                    )
                }
                // getOrNull handles short lists: with two pictures, index 2 yields null and the
                // third slot is hidden.
                val pic = entity.getPicList().getOrNull(index)
                // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots
                // stay in place.
                img.visibility = if (pic.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                if (!pic.isNullOrEmpty()) {
                    // Requests an 80dp square thumbnail URL; nothing is loaded for an empty slot.
                    ImageLoader.load(
                        aliThumbUriMatch(
                            pic,
                            SizeUtils.dp2px(80f),
                            SizeUtils.dp2px(80f),
                        ), img
                    )
                }
            }
            val videos = entity.videoInfoDTOList

            // A null or empty video list hides both the play icon and the duration, and GONE also
            // removes their space.
            if (!videos.isNullOrEmpty()) {
                productCommentVideoPlay.visibility = View.VISIBLE
                productCommentVideoTime.visibility = View.VISIBLE
                // Converts 16dp to pixels with the system density; for example, density 3 gives a
                // 48px radius.
                productCommentVideoTime.setRectRadius(16 * Resources.getSystem().displayMetrics.density)
                productCommentVideoTime.text = entity.getVideoTime()
            } else {
                productCommentVideoPlay.visibility = View.GONE
                productCommentVideoTime.visibility = View.GONE
            }
            // A null star shows as zero.
            ratingBar.rating = entity.star?.toFloat() ?: 0.0f
            // The branch order sets priority: heytapVip beats any grade, and only gold and diamond
            // grades get a badge; any other grade or a null userInfo gives 0.
            val resource = when {
                entity.userInfo?.heytapVip == true -> {
                    R.drawable.pf_product_product_detail_heytap_vip_logo
                }
                entity.userInfo?.gradeCode == GOLD_CARD -> {
                    R.drawable.pf_product_product_detail_comment_gold_card_logo
                }
                entity.userInfo?.gradeCode == DIAMOND_CARD -> {
                    R.drawable.pf_product_product_detail_comment_diamond_card_logo
                }
                else -> 0
            }
            // Resource 0 means no badge, so the view is collapsed.
            productCommentVip.visibility =
                if (resource != 0) View.VISIBLE else View.GONE
            productCommentVip.setImageResource(resource)
            // The text is the optional colored label, then commentTimeDec, then " | " with the sku
            // attribute when it is non-empty. For example, time text "T" and attribute "A" give "T
            // | A". The label is not separated from the time text.
            productCommentDes.text = buildSpannedString {
                if (entity.myComment) {
                    color(Color.parseColor("#FFA100")) {
                        append("我的评价")
                    }
                }
                entity.commentTimeDec?.let { append(it) }
                entity.orderItemInfo?.skuAttrValue?.apply {
                    if (isNotEmpty()) {
                        append(" | $this")
                    }
                }

            }
        }

        // Registered on every bind, tagged with this comment's id as evaluate_id.
        ProductDetailDataReport.elementExposure(
            holder.itemView,
            "300",
            "商品详情页",
            "17",
            "用户评价商详入口",
            "01",
            "3001701",
            "评价列表曝光",
            mutableListOf(
                Pair("sku_id", ProductDetailDataReport.skuId),
                Pair("spu_id", ProductDetailDataReport.spuId),
                Pair("evaluate_id", entity.id.toString())
            )
        )
    }

    /**
     * The layout that the adapter inflates for this holder.
     */
    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_item_item_evaluation_comment
    }

}
