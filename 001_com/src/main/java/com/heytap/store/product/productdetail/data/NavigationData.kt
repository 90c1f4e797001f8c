/*
 * Pairs an advert id with its nullable list of navigation entries.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
data class NavigationData(
    var advertId: Int,
    var details: List<NavigationDetail>?
)
