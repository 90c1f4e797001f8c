/*
 * Carries a product's review statistics: a good-review percentage, counts split by kind, and an
 * optional tag list. When no values are passed, the counts default to zero and the percentage to
 * 100.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep
import java.math.BigDecimal

@Keep
data class CommentStatDTO(
    /** 【必须，精度为%前的两位小数，无需传%，例如95.5*/
    val beautyPercent: BigDecimal = BigDecimal(100.00),
    /**【必须，return未返回到前端*/
    val totalCount: Long = 0L,
    /**【必须，return未返回到前端*/
    val uploadImgCount: Long = 0L,
    /**【必须，评论数量*/
    val reviewCommentsCount: Long = 0L,
    /**【必须，好评数量*/
    val goodCommentCount: Long = 0L,
    /**【必须，中评+差评数量*/
    val normalAndBadCommentCount: Long = 0L,
    /**【可空*/
    var goodsCommentTags: MutableList<TagDto>? = null

)
