package com.heytap.store.product.productdetail.adapter.holder

/**
 * 花呗
 */
const val TYPE_HUABE = "huabei"

/**
 * 欢太
 */
const val TYPE_HUANTAI = "heytap"
