/*
 * Fixes BaseResponseData's type argument to GoodsDetailForm as one named response type.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep
import com.heytap.store.product.businessbase.data.BaseResponseData

@Keep
class ProductDetailResponseData : BaseResponseData<GoodsDetailForm>()
