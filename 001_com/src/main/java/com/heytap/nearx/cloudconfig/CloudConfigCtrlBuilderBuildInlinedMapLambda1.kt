/*
 * Supplies hardcode config bytes by reading one named asset through the application context. Every
 * call reopens the asset and reads it in full.
 */
package com.heytap.nearx.cloudconfig

import android.content.Context

import com.heytap.nearx.cloudconfig.api.IHardcodeSources

/**
 * an asset hardcode source impl
 */
class CloudConfigCtrlBuilderBuildInlinedMapLambda1 internal constructor(
    private val asset: String,
    private val context: Context
) : IHardcodeSources {

    override fun sourceBytes(): ByteArray {
        val assets = context.applicationContext.assets
        val open = assets.open(asset)
        val byteArray = open.readBytes()
        // The stream is closed only after the whole asset has been copied into the array.
        open.close()
        return byteArray
    }
}
