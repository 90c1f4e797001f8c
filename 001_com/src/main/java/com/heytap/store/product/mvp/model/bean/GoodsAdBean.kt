/*
 * Wraps a Products value in one nullable field, null until set.
 */
package com.heytap.store.product.mvp.model.bean

import com.heytap.store.protobuf.Products

class GoodsAdBean {
    var adList: Products? = null
}
