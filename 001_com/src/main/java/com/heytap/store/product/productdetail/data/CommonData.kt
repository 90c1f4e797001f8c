package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

/**
 *description：接口数据
 */
@Keep
data class CommonData<T>(
    var code: Int = 0,
    var msg: String? = null,
    var errorType: String? = null,
    var errorMessage: String? = null,
    var data : T? = null
)
