package com.heytap.store.product.productdetail.adapter

const val PRODUCT = 0

const val EVALUATION = 1

const val DETAIL = 2

const val PARAMETER = 3

const val BOTTOM_RECOMMEND = 4

const val AD = 5
