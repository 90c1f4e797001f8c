/*
 * Builds a video cache directory path inside the app's external Pictures folder each time it is
 * invoked.
 */
package com.heytap.store.platform.imagepicker.gallerypager

import android.content.Context
import android.os.Environment

internal class VideoViewCachePathClosure2(private val context: Context) : () -> String {
    override fun invoke(): String {
        // The path ends in a slash, so callers can append file names directly.
        return "${context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)}/.TEMP/cache/video/"
    }
}
