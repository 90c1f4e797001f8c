/*
 * Data class holding one integer field named fake.
 */
package com.heytap.store.homemodule.adapter.viewholder

data class HomeRecycleAccessoriesData(
    val fake: Int
)
