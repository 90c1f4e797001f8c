/*
 * Pairs one product's details with a list orientation, vertical unless set otherwise.
 */
package com.heytap.store.action.model.bean

import com.heytap.store.bean.GoodListType
import com.heytap.store.db.entity.bean.ProductDetailsBean

data class ActionProductsBean(
    var orientation: GoodListType = GoodListType.VERTICAL,
    val products: ProductDetailsBean
)
