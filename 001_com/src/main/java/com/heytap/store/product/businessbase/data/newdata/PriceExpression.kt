package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

//优惠相关信息
@Keep
data class PriceExpression(
        val source: ExpressionItem? = null,
        val item: MutableList<ExpressionItem>? = null
)
