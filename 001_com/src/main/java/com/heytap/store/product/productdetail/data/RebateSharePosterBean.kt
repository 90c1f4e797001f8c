/*
 * Mutable holder for the same five fields as RebateSharePosterVO, except that isShareTitle starts
 * as false instead of null.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
class RebateSharePosterBean {
    /**
     * 是否分享图分享标题
     */
    var isShareTitle = false

    /**
     * 分享标题
     */
    var rebateShareTitle: String? = null

    /**
     * 标题语气
     */
    var rebateTitleTone: String? = null

    /**
     * 分享图
     */
    var rebateShareImage: List<String>? = null

    /**
     * 活动赠品分享图
     */
    var rebateGiftShareImage: List<String>? = null
}
