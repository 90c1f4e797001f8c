/*
 * Plain holder for one home-config entry; strings default to empty, numbers to zero and flags to
 * false.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
class HomeConfigDetailBean{
    var id = ""
    var title = ""
    var link = ""
    var subPic = ""
    var pic = ""

    var mediaType = 0
    var seq = 0
    var isLogin = false
    var switchValue = false
}
