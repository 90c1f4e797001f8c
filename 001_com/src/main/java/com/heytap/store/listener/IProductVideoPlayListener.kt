/*
 * Declares video playback callbacks, each an optional no-op by default.
 */
package com.heytap.store.listener

interface IProductVideoPlayListener {
    fun videoPlay(isPlay: Boolean) {}

    fun hasVideoItem(hasVideoItem: Boolean) {}

    fun onVideoStop(process: Int, totalTime: Int) {}

}
