package com.heytap.store.product.productdetail.data.bean

import androidx.annotation.Keep

/**
 * One picture or video block of the product's detail, parameter or purchase-notes section.
 * [detailsType]: 0 = details, 1 = parameters; [realPosition] is its place in its section.
 */
@Keep
data class ProductDetailsBean(
    var detailsType: Int = 0,
    var type: String? = null,
    var url: String? = null,
    var link: String? = null,
    var timeleg: Int? = null,
    var jsonUrl: String? = null,
    var previewImage: String? = null,
    var realPosition: Int = 0
) {
    /** The section name the exposure report uses. */
    val reportType: String
        get() = if (detailsType == 1) "参数" else "详情"
}
