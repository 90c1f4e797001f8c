/*
 * Groups three OrderButtonDataBean values with one OrderParamsData into a single immutable value.
 */
package com.heytap.store.product.productdetail.data

import com.heytap.store.product_support.data.OrderParamsData

data class OrderData(
    val buttonData: OrderButtonDataBean,
    val dialogButtonData: OrderButtonDataBean,
    val LiteButtonData: OrderButtonDataBean,
    val orderParamsData: OrderParamsData
)
