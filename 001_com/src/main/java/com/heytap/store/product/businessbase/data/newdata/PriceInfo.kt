package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

//价格相关信息
@Keep
class PriceInfo(
        val originalPrice: String? = null,
        val price: String? = null,
        val marketPrice: String? = null,
        val buyPrice: String? = null,
        val prefix: String? = null,
        val suffix: String? = null,
        val currencyTag: String? = null
)
