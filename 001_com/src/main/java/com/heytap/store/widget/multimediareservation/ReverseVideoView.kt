/*
 * Wraps a ReverseVideoViewContent child and passes every playback, source, listener and cleanup
 * call to it unchanged, so callers treat this FrameLayout as the video view.
 */
package com.heytap.store.widget.multimediareservation

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 用于反转视频的视频View
 */
class ReverseVideoView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attributeSet, defStyle) {
    /**
     * Created in the property initializer, which runs before the init block below because it is
     * declared earlier, so initView can add it as a child.
     */
    private val reverseVideoViewContent: ReverseVideoViewContent = ReverseVideoViewContent(context)
    private fun initView() {
        addView(reverseVideoViewContent)
    }

    fun clear() {
        reverseVideoViewContent.clear()
    }

    /**
     * Read from the child on every access rather than cached.
     */
    val isPlaying: Boolean
        get() = reverseVideoViewContent.isPlaying()

    fun mute() {
        reverseVideoViewContent.mute()
    }

    fun pause() {
        reverseVideoViewContent.pause()
    }

    fun playVideo(){
        reverseVideoViewContent.playVideo()
    }

    fun playViewFromStart() {
        reverseVideoViewContent.playViewFromStart()
    }

    fun release() {
        reverseVideoViewContent.release()
    }

    fun reset() {
        reverseVideoViewContent.reset()
    }

    fun setVideoPath(path: String) {
        reverseVideoViewContent.setVideoPath(path)
    }

    fun setVideoPlayerListener(pVideoPlayerListener: VideoPlayerListener?) {
        reverseVideoViewContent.setVideoPlayerListener(pVideoPlayerListener)
    }

    fun setVideoUri(context: Context, uri: Uri) {
        reverseVideoViewContent.setVideoUri(context, uri)
    }

    fun stop() {
        reverseVideoViewContent.stop()
    }

    /**
     * Event codes that MultimediaView compares in its onPlayEvent handler; it restarts playback on
     * 2 (completion) and 1 (error) and ignores 0.
     */
    companion object {
        const val TAG = "ReverseVideoView"

        /**
         * 视频播放完成
         */
        const val VIDEO_PLAY_COMPLETION = 2

        /**
         * 视频播放错误
         */
        const val VIDEO_PLAY_ERR = 1

        /**
         * 视频播放事件回调Code定义
         */
        const val VIDEO_PREPARED = 0
    }

    init {
        initView()
    }
}
