package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

/**
 * @param code 错误码
 * @param data 数据
 *
 */
@Keep
data class CalSuits constructor
(
        val code: Int,
        val data: Suits?
)
