/*
 * Data class carrying one flag, useAccessories, which defaults to false.
 */
package com.heytap.store.homemodule.adapter.viewholder

data class HomeRecycleData(
    val useAccessories: Boolean = false
)
