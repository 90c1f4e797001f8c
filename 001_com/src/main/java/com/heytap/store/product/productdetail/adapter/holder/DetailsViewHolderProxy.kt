/*
 * Abstract base for holders that need the whole product detail bean, with a report index and a
 * default empty bean.
 */
package com.heytap.store.product.productdetail.adapter.holder

import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.ProductDetailsBean

/**
 * description: 能获取大Bean数据的viewHolder
 */
abstract class DetailsViewHolderProxy : ViewHolderProxy {

    var reportIndex = 0

    var entity = ProductDetailsBean()
}
