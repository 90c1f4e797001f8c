/*
 * Carries optional member styling values (colors, images, detail variants) and a jump URL; every
 * field defaults to null, so absent keys stay null.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
data class MemberStyle(
    val textColor: String? = null,
    val backgroundColor: String? = null, //背景色
    val backgroundImage: String? = null, //背景图
    val detailBackgroundColor: String? = null, //详情背景色
    val detailBackgroundImage: String? = null, //详情背景图
    val url: String? = null // 配置页面跳转地址
)
