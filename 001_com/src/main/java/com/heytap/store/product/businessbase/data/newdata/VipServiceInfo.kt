/*
 * One title and text pair, both optional and null by default.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
class VipServiceInfo(
    //标题
    val title: String? = null,
    //内容
    val text: String? = null
){

}
