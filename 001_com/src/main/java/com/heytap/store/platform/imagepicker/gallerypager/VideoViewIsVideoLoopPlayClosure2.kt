/*
 * Wraps a fixed loop-play flag as a function that returns the same value on every call.
 */
package com.heytap.store.platform.imagepicker.gallerypager

internal class VideoViewIsVideoLoopPlayClosure2(private val isVideoLoopPlay: Boolean) : () -> Boolean {
    override fun invoke(): Boolean {
        return isVideoLoopPlay
    }
}
