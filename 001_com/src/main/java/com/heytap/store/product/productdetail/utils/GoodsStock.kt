package com.heytap.store.product.productdetail.utils

import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm

/**
 * 当前 sku 是否有货（规格组里找不到当前 sku 时为 null）
 */
fun GoodsDetailForm.getStock(): Boolean? =
    attributes?.skuItems?.find { it.skuId == goodsSkuId?.toString() }?.stock
