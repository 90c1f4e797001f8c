package com.heytap.store.platform.permission

import android.Manifest

/** The permission groups the store asks for. */
object PermissionsGather {
    @JvmField
    val LOCATION = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
}
