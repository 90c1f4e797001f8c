package com.heytap.store.product.productdetail.dialog

const val SELECT_DIALOG_TAG: String = "品相弹窗"
