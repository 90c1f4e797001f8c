/*
 * Holds the sharer, the rebate's id, link and title, a rebate flag and poster data; shareUserId
 * defaults to 0, not null.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
class ProductDetailRecommendReBateBean {

    var shareUserId  = 0L
    var shareUserName: String? = null
    var rebateId: Long? = null
    var rebateUrl: String? = null
    var rebateTitle: String? = null
    var isRebate = false
    var posterVO: RebateSharePosterBean? = null
}
