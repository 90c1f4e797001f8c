package com.heytap.nearx.tangramconfig

import android.content.Context
import com.heytap.nearx.tangramconfig.api.IHardcodeSources

/** A config file shipped in the app's assets at [assetPath]. */
internal class TangramConfigCtrlBuilderBuildClosure3x1(private val context: Context, private val assetPath: String) : IHardcodeSources {
    /**
     * Reads the whole asset on each call and closes the stream even if reading throws.
     */
    override fun sourceBytes(): ByteArray = context.assets.open(assetPath).use { it.readBytes() }
}
