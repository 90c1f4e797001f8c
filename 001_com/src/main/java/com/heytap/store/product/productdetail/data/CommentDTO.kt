/*
 * Holds one product review as a mutable record that can nest: follow-up and reply reviews reuse
 * the same type. Two helpers derive display values from the media fields: a combined picture list
 * and a formatted video duration.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class CommentDTO(
    /**【必须，long】 */
    var id: Long? = null,
    /**【必须，int】 */
    var star: Int? = null,
    /**【必须，string】 */
    var content: String? = null,
    /**【可空】 */
    var imageList: MutableList<String>? = null,
    /**【可空】 图片视频混合*/
    var videoInfoDTOList: MutableList<VideoInfoDTO>? = null,
    /** 【可空】 是否可以发表 */
    var isCanReview: Int? = 0,
    /**【可空】时间戳 */
    var commentTimeDec: String? = null,
    /**【可空】 */
    var additionalComment: CommentDTO? = null,
    /**【可空】 */
    var replyComment: CommentDTO? = null,
    /**【可空】 */
    var orderItemInfo: OrderItem? = null,
    /**【可空】 */
    var userInfo: UserInfo? = null,
    val myComment: Boolean = false, //是否是自己的晒单
    var isTextExpand: Boolean = false //是否展开文本,默认收取
) {

    /** 是否可以发表 */
    companion object {
        //可以发表
        const val ABLE_TO_ADD_COMMENT = 1
    }

    /**
     * Builds a new list on each call, so callers can change it without touching imageList.
     */
    fun getPicList(): MutableList<String> {
        val picList = ArrayList<String>()
        // Only the first video's cover image is used, and it comes before all the other images.
        videoInfoDTOList?.getOrNull(0)?.videoImageUrl?.let {
            picList.add(it)
        }
        imageList?.let {
            picList.addAll(it)
        }
        return picList
    }

    fun getVideoTime(): String {
        // Divides length by 1000 into whole seconds. A missing video or length gives 0, which
        // formats as "00 : 00".
        val time = videoInfoDTOList?.getOrNull(0)?.length?.div(1000) ?: 0L

        val second = time % 60
        val min = time / 60
        // Values under 10 get a leading zero. Minutes are not wrapped at 60, so 125 minutes stays
        // "125".
        val minStr = if (min in 0..9) {
            "0$min".plus(" ")
        } else {
            min.toString().plus(" ")
        }
        val secondStr = if (second in 0..9) {
            "0$second"
        } else {
            second.toString()
        }
        // For example, a length of 75000 gives time 75, min 1 and second 15, which formats as "01
        // : 15".
        return "$minStr: $secondStr"
    }
}
