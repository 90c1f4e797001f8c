package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

//优惠相关信息
@Keep
data class PriceTagDetailInfo(
        val desc: String? = null,
        val pic: String? = null,
        val detail: String? = null,
        val type: String? = null,
        val link: String? = null,
        val title: String? = null
)
