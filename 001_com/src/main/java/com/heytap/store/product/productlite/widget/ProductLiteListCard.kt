package com.heytap.store.product.productlite.widget

private const val TAG = "ProductLiteListCard"

private const val MICRO_PRODUCT = "microproduct"
