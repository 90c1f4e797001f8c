/*
 * Groups a product's comments, their tag data and the spu id into one holder; every field starts
 * null.
 */
package com.heytap.store.product.mvp.model.bean

import com.heytap.store.protobuf.productdetail.GoodsAccurateComments
import com.heytap.store.protobuf.productdetail.GoodsCommentsTag

class CommentsBean {
    var comments: GoodsAccurateComments? = null
    var commentsTag: GoodsCommentsTag? = null
    var spuId: String? = null
}
