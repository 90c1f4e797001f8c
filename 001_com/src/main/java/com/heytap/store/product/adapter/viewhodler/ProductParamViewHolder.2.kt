package com.heytap.store.product.adapter.viewhodler

private const val TAG = "ProductParamViewHolder"
