/*
 * Wraps one GoodsDetailForm in a nullable field, null until set.
 */
package com.heytap.store.product.mvp.model.bean

import com.heytap.store.protobuf.productdetail.GoodsDetailForm

class GoodsDetailBean {
    var goodsDetailForm: GoodsDetailForm? = null
}
