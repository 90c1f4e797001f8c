/*
 * Carries an optional seckill id and refresh time, both null by default.
 */
package com.heytap.store.product.productdetail.data

data class SecKillActivityEntity(
    var secKillId: Long? = null,
    var refreshTime: Int? = null
)
