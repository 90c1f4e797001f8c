package com.heytap.store.product.productdetail.data

/** 拼团商品 **/
const val EXTEND_INFO_TYPE_GROUP_BUY = 1

/** 预售商品 **/
const val EXTEND_INFO_TYPE_PRE_SELL = 2

/** 众筹商品 **/
const val EXTEND_INFO_TYPE_CROW_FUNDING = 0
