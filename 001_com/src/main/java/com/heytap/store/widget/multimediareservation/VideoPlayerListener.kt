/*
 * Receives playback codes: 0 for prepared, 1 for error, 2 for completion.
 */
package com.heytap.store.widget.multimediareservation

interface VideoPlayerListener {
    fun onPlayEvent(code: Int)
}
