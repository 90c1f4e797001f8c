/*
 * Mutable plain class holding a delivery address as names and matching ids per level, all
 * nullable, with no data-class equality.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
class AddressForm(
    var addressId: String?,
    var province: String?,
    var city: String?,
    var district: String?,
    var town: String?,
    var proviceId: String?,
    var cityId: String?,
    var districtId: String?,
    var townId: String?,
    var deliveryAddress: String?,
)
