package com.heytap.store.product.businessbase.data.newdata

import androidx.annotation.Keep

/**
 * 导购中心底部按钮
 * @param disabled 禁止同类商品和相同父商品下多个商品重复加入 true-禁止,false-不禁止
 */
@Keep
data class ButtonBean(
    var disabled: Boolean?,
    var eventType: String?,
    var text: String?,
    var topText: String?,
    var redirectUrl: String?,
    var showDialog: Boolean?
)
