package com.heytap.store.product.productdetail.data

// 积分商品类型 : 增加积分
const val CREDIT_CHANGE = 1
// 积分商品类型 : 积分加现金
const val CREDIT_AND_CASH = 2
// 积分商品类型 : 积分抵现
const val CREDIT_TO_CASH = 3
