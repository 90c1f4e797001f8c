/*
 * Holds product details alongside a position that starts at zero.
 */
package com.heytap.store.action.model.bean

import com.heytap.store.db.entity.bean.ProductDetailsBean

data class ProductData(var position: Int = 0, var details: List<ProductDetailsBean>)
