package com.heytap.store.product.ui

private const val TAG = "ProductDetailFragment"
