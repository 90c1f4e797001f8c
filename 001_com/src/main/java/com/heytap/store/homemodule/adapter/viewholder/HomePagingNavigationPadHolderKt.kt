package com.heytap.store.homemodule.adapter.viewholder

/**
 * Ids in clickedIcon keep their label bubble hidden on rebind.
 */
private const val TAG = "HomePagingNavigationPadHolder"

// Label id -> time its bubble was clicked
internal val clickedIcon = mutableMapOf<Int, Long>()
