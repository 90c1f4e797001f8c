/*
 * Holds service names, VipServiceInfo details and copywriting, all null by default; only
 * detailList can be reassigned.
 */
package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

@Keep
class VipServiceForm(
    //服务说明
    val nameList: MutableList<String>? = null,
    //详情
    var detailList: MutableList<VipServiceInfo>? = null,
    //文案
    val copywriting: String? = null,
) {

}
