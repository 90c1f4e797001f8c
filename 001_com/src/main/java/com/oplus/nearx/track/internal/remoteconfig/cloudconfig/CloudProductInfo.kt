/*
 * Immutable descriptor naming one remote config: app id, product id, config code.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

class CloudProductInfo(
    val mAppId: Long,
    val mProductId: String,
    val mConfigCode: String
)
