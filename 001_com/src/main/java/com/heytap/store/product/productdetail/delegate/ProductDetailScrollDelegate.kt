package com.heytap.store.product.productdetail.delegate

const val PRODUCT_DETAIL_SCROLL_DISTANCE = 150F
