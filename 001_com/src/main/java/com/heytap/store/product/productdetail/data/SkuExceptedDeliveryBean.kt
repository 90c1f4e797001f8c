/*
 * Response wrapper whose data payload is a SkuExceptedDelivery estimate.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep
import com.heytap.store.product.businessbase.data.BaseResponseData

@Keep
class SkuExceptedDeliveryBean : BaseResponseData<SkuExceptedDelivery>()
