/*
 * Declares a callback that receives the user's selected order parameters.
 */
package com.heytap.store.product.productdetail.delegate

import com.heytap.store.product_support.data.OrderParamsData

interface IOrderParamsGetter {
    fun updateUserSelectOrderParams(paramsData: OrderParamsData)
}
