/*
 * Pairs a response code with a list of HomeConfigDateBean entries.
 */
package com.heytap.store.product.productdetail.data

data class ConfigSwitchBean(
    val code: Int,
    val data: List<HomeConfigDateBean>
)
