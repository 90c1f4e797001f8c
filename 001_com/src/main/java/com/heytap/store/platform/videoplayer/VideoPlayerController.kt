package com.heytap.store.platform.videoplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.VideoView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener

/**
 * The inline player of a video: its preview picture over a [VideoView] inside [root]; a tap on the preview plays,
 * a tap on the playing video pauses, a long press opens the full-screen player ([setPlayActivityClass]) from where
 * it is. Follows its page's lifecycle (pauses with it, lets the video go with it).
 */
class VideoPlayerController(
    root: View,
    private val context: Context,
    private val listener: IVideoPlayerListener?
) : DefaultLifecycleObserver {

    /**
     * A root that is not a ViewGroup gets no player or preview, yet still takes the long press.
     */
    private val container = root as? ViewGroup
    private val videoView = VideoView(context)
    private val preview = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var controlType = ""
    private var playActivityClass: Class<out Activity>? = null
    private var url = ""
    private var started = false

    init {
        val match = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        container?.addView(videoView, match)
        // Added second so the preview lies over the video until play hides it.
        container?.addView(preview, FrameLayout.LayoutParams(match))
        videoView.setOnPreparedListener { listener?.onDuration(it.duration) }
        videoView.setOnCompletionListener {
            // Cleared so the next play sets the path again; the stop reported here passes the
            // duration as both position and total.
            started = false
            preview.visibility = View.VISIBLE
            listener?.onVideoStop(videoView.duration, videoView.duration)
        }
        preview.setOnClickListener { play() }
        videoView.setOnClickListener { pause() }
        root.setOnLongClickListener { startFullScreen(); true }
    }

    fun setControlType(type: String) {
        controlType = type
    }

    fun setPlayActivityClass(cls: Class<out Activity>) {
        playActivityClass = cls
    }

    /** The video to play and the picture shown until it plays. */
    fun setContent(videoUrl: String, previewImage: String, title: String) {
        // The same url keeps playback as is; a new one first stops and reports the old video.
        if (videoUrl == url) return
        stop()
        url = videoUrl
        if (previewImage.isNotEmpty()) ImageLoader.load(previewImage, preview)
    }

    /** 1 goes on playing (if it was started), 2 pauses, 3 and 4 stop; [isShowPause] keeps the preview off while paused. */
    fun videoPlayStatus(status: Int, isShowPause: Boolean) {
        when (status) {
            1 -> if (started) play()
            2 -> {
                pause()
                if (!isShowPause) preview.visibility = View.VISIBLE
            }
            3, 4 -> stop()
        }
    }

    fun play() {
        if (url.isEmpty()) return
        // The path is set only on the first start, so play after pause resumes in place.
        if (!started) {
            videoView.setVideoPath(url)
            started = true
        }
        preview.visibility = View.GONE
        videoView.start()
        listener?.videoPlay(true)
    }

    fun pause() {
        if (videoView.isPlaying) {
            videoView.pause()
            listener?.videoPlay(false)
        }
    }

    fun stop() {
        if (started) {
            // A never-started video reports no stop.
            listener?.onVideoStop(videoView.currentPosition, videoView.duration)
            videoView.stopPlayback()
        }
        started = false
        preview.visibility = View.VISIBLE
    }

    private fun startFullScreen() {
        val cls = playActivityClass ?: return
        if (url.isEmpty()) return
        // Position is in ms, 0 when never started.
        val intent = Intent(context, cls)
            .putExtra("VIDEO_URL", url)
            .putExtra("VIDEO_PROGRESS", if (started) videoView.currentPosition else 0)
            .putExtra("CONTROL_TYPE", controlType)
        pause()
        listener?.onStartFullScreen(context, intent)
        // From an activity it waits for result 10001; other contexts need NEW_TASK and get no
        // result.
        if (context is Activity) context.startActivityForResult(intent, 10001) else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onPause(owner: LifecycleOwner) {
        pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        stop()
    }
}
