/*
 * Pairs an Int type with an untyped payload; as a data class, equality compares both.
 */
package com.heytap.store.product.mvp.model.bean

data class ProductGoodsBean(val type: Int, var data: Any?)
