/*
 * Reports whether a held VideoView is playing, and false when none is set.
 */
package com.heytap.store.util

import android.widget.VideoView

class VideoViewModel {

    private var videoView: VideoView? = null
    private var pullUrl:String = ""

    val isPlaying: Boolean
        get() = (videoView != null && videoView!!.isPlaying)

}
