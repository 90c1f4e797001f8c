package com.heytap.store.product.adapter

private const val TAG = "ProductDetailAdapter"
