package com.heytap.store.product.mvp.model.bean

import com.heytap.store.protobuf.productdetail.UploadImageForms

/**
 * Pairs a list of UploadImageForms with an Int click position that starts at 0.
 */
class CommentImgBean {
    var currentClickPosition: Int = 0
    var uploadImageForms: MutableList<UploadImageForms>? = null
}
