/*
 * Holds one product detail record as an immutable data class, mostly nullable strings and numbers
 * that default to null or zero, with an optional list of ProductDetailInfos for nested entries.
 */
package com.heytap.store.product.businessbase.data

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its fields. Every parameter
 * has a default except interenveCount, so callers must always pass it, though null is accepted.
 */
@Keep
data class ProductDetails(
    val id: Long = 0L,
    val name: String? = null,
    val url: String? = null,
    val link: String? = null,
    val moreLink: String? = null,
    val type: Int = 0,
    val seq: Int = 0,
    val infos: List<ProductDetailInfos>? = null,
    val beginAt: Long = 0L,
    val endAt: Long = 0L,
    val showName: Int = 0,
    val moreText: String? = null,
    val isLogin: Int = 0,
    val moreIsLogin: Int = 0,
    val startAt: String? = null,
    val jsonUrl: String? = null,
    val sceneId: String? = null,
    val logId: String? = null,
    val expId: String? = null,
    val strategyId: String? = null,
    val rows: Int = 0,
    val cols: Int = 0,
    val maxProductNum: Int = 0,
    val iconTextColor: String? = null,
    val sectionId: String? = null,
    val transparent: String? = null,
    val searchId: String? = null,
    val algorithmId: String? = null,
    val interenveCount: Int?,
    val moduleCode: String? = null
)
