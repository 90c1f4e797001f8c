/*
 * Renders one comment card per GoodsCommentsForm: a background picked by night mode, a round
 * avatar, a star rating, a masked nickname, the date, the comment text and up to three thumbnails.
 * Tapping a thumbnail posts a "browse_comment_img" RxBus event carrying the comment's whole image
 * list and the tapped index. Taps on the card container go through BaseQuickAdapter's child-click
 * mechanism. Every bind attaches an exposure record tagged with the holder's layout position.
 */
package com.heytap.store.product.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.config.ContextGetter
import com.heytap.store.product.mvp.model.bean.CommentImgBean
import com.heytap.store.protobuf.productdetail.GoodsCommentsForm
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.RxBus
import com.heytap.store.util.exposure.ProductStatisticsUtils

class ProductCommentAdapter
    : BaseQuickAdapter<GoodsCommentsForm, BaseViewHolder>(R.layout.product_high_quality_comment_item_view) {

    override fun convert(holder: BaseViewHolder,
                         data: GoodsCommentsForm) {

        //夜间模式
        val isNightMode = NearDarkModeUtil.isNightMode(ContextGetter.getContext())

        //nightmode：高品质评论背景色
        if (isNightMode) {
            holder.getView<View>(R.id.comment_container).background = mContext.resources.getDrawable(R.drawable.product_comment_stroke_night_bg)
        } else {
            holder.getView<View>(R.id.comment_container).background = mContext.resources.getDrawable(R.drawable.product_comment_stroke_bg)
        }

        GlideHolder.load(data.headerUrl)
                .roundAsCircle(true)
                .placeholder(R.drawable.avatar)
                .intoTarget(holder.getView<View>(R.id.iv_user_icon) as ImageView)


        // A null score shows as zero stars.
        holder.getView<RatingBar>(R.id.rating_bar).rating = data.score?.toFloat() ?: 0f

        //显示脱敏昵称
        var desensitizeNickname = data.userName
        // Names longer than four characters keep only their first and last character around "***",
        // so "abcdefg" becomes "a***g". Empty names and names of one to four characters are shown
        // as they are.
        if (!TextUtils.isEmpty(desensitizeNickname) && desensitizeNickname.length > 4) {
            desensitizeNickname = desensitizeNickname.substring(0, 1) + "***" + desensitizeNickname.substring(desensitizeNickname.length - 1, desensitizeNickname.length)
        }
        holder.setText(R.id.tv_nick_name, desensitizeNickname)
        holder.setText(R.id.tv_comment_date, data.commentAt)
        holder.setText(R.id.tv_user_comment_count, data.comment)
        val pig1 = holder.getView<ImageView>(R.id.iv_pig1)
        val pig2 = holder.getView<ImageView>(R.id.iv_pig2)
        val pig3 = holder.getView<ImageView>(R.id.iv_pig3)

        // All three slots are hidden first so a recycled card shows no thumbnails from the
        // previous comment. INVISIBLE still keeps their space in the layout.
        pig1.visibility = View.INVISIBLE
        pig2.visibility = View.INVISIBLE
        pig3.visibility = View.INVISIBLE
        if (!NullObjectUtil.isNullOrEmpty(data.uploadImageForms)) {
            for ((index, uploadImageForm) in data.uploadImageForms!!.withIndex()) {
                // The index is copied into a per-iteration val, so each click listener reports its
                // own slot.
                val tag = index
                // Images past the third get no view. They are skipped, but they still travel in
                // the list sent on click.
                val imageView = when (tag) {
                    0 -> pig1
                    1 -> pig2
                    2 -> pig3
                    else -> null
                }
                if (null != imageView) {
                    GlideHolder.load(uploadImageForm?.smallImage)
                            .radius(4)
                            .intoTarget(imageView)
                }

                imageView?.visibility = View.VISIBLE
                imageView?.setOnClickListener {
                    val commentImg = CommentImgBean().apply {
                        // The full image list is sent, not just the tapped image, together with
                        // the zero-based index of the thumbnail that was tapped.
                        this.uploadImageForms = data.uploadImageForms
                        this.currentClickPosition = tag
                    }

                    RxBus.get().post(RxBus.Event("browse_comment_img", commentImg))
                }
            }
        }

        holder.addOnClickListener(R.id.comment_container)

        // The position recorded is the holder's layout position at bind time.
        ProductStatisticsUtils.instance.attachExposure(holder.itemView, "评论", holder.layoutPosition.toString())
    }
}
