package com.heytap.store.product.common

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity

/**
 * The product's full-screen video: plays VIDEO_URL from VIDEO_PROGRESS; a tap plays or pauses; on leaving it answers
 * (result 10002) where it was, whether it played and the CONTROL_TYPE of the player that opened it.
 */
class ProductVideoPlayActivity : AppCompatActivity() {

    private lateinit var videoView: VideoView
    private var videoUrl = ""
    private var controlType = ""
    /**
     * Set once playback reaches the end; the result then reports position 0 and status 4.
     */
    private var ended = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoUrl = intent.getStringExtra("VIDEO_URL").orEmpty()
        controlType = intent.getStringExtra("CONTROL_TYPE").orEmpty()
        val layout = FrameLayout(this)
        videoView = VideoView(this)
        layout.addView(videoView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        setContentView(layout)
        videoView.setOnCompletionListener { ended = true }
        videoView.setOnClickListener { if (videoView.isPlaying) videoView.pause() else videoView.start() }
        // Without a link nothing is loaded, but finish still answers.
        if (videoUrl.isNotEmpty()) {
            videoView.setVideoPath(videoUrl)
            // A negative start position is treated as 0.
            videoView.seekTo(intent.getIntExtra("VIDEO_PROGRESS", 0).coerceAtLeast(0))
            videoView.start()
        }
    }

    /**
     * The result is set here, before super.finish, so it covers the back key and every other way
     * out. A result set after finishing would not reach the caller.
     */
    override fun finish() {
        // Status 1 means playing, 2 paused and 4 ended; VIDEO_IS_MUTE is always false.
        setResult(10002, Intent()
            .putExtra("VIDEO_PROGRESS", if (ended) 0 else videoView.currentPosition)
            .putExtra("CONTROL_TYPE", controlType)
            .putExtra("VIDEO_IS_PLAY", videoView.isPlaying)
            .putExtra("VIDEO_STATUS", if (ended) 4 else if (videoView.isPlaying) 1 else 2)
            .putExtra("VIDEO_URL", videoUrl)
            .putExtra("VIDEO_IS_MUTE", false))
        super.finish()
    }
}
