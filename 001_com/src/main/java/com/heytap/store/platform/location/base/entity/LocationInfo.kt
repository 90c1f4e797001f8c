package com.heytap.store.platform.location.base.entity

/** A located position with its place names. */
data class LocationInfo(
    var province: String? = null,
    var city: String? = null,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
)
