/*
 * Immutable rebate-share info in which every field is nullable and defaults to null, so callers
 * must null-check each value.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class ShareInfoVO(
    /**
     * 是否可以参与返利
     */
    val isRebate:Boolean? = null,
    /**
     * 返利活动ID
     */
    val rebateId:Long? = null,
    /**
     * 分享语
     */
    val rebateTitle:String? = null,
    /**
     * 返利分享链接
     */
    val rebateUrl:String? = null,
    /**
     * 分享用户名称
     */
    val shareUserName:String? = null,
    /**
     * 分享用户ID
     */
    val shareUserId:Long? = null,
    /**
     * 返利分享图
     */
    val posterVO:RebateSharePosterVO? = null
)
