package com.heytap.store.platform.videoplayer.bean

/** Where a full-screen video was left: position, who asked, the video, playing or not, status (1 playing, 2 paused), muted. */
data class VideoControlBean(
    var progress: Int = -1,
    var controlType: String = "",
    var videoUrl: String = "",
    var videoIsPlaying: Boolean = true,
    var videoStatus: Int = 1,
    var videoMute: Boolean = true
)
