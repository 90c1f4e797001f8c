/*
 * One entry of RSA.data, with every field nullable; beginAt, endAt and updatedAt are Longs.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class RSAData(
    val beginAt: Long?,
    val code: String?,
    val endAt: Long?,
    val id: String?,
    val isLimitImei: Int?,
    val md5Str: String?,
    val name: String?,
    val remark: String?,
    val seq: Int?,
    val status: Int?,
    val type: String?,
    val updatedAt: Long?
)
