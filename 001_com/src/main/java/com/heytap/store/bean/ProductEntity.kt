/*
 * Bundles a product's detail form, accurate comments and comment tags, with defaults of isEmpty
 * false, visibleSkuId -1 and is_redirect an empty string.
 */
package com.heytap.store.bean

import com.heytap.store.protobuf.productdetail.GoodsAccurateComments
import com.heytap.store.protobuf.productdetail.GoodsCommentsTag
import com.heytap.store.protobuf.productdetail.GoodsDetailForm

class ProductEntity (var goodsDetailForm: GoodsDetailForm?,
                     var comment: GoodsAccurateComments?,
                     var commentsTag: GoodsCommentsTag?,
                     var isEmpty: Boolean = false,
                     var visibleSkuId: Long = -1,
                     var is_redirect : String = "") {
}
