/*
 * Plays one muted video in a TextureView and reports its progress to a listener. A single
 * MediaPlayer, created at construction, takes a source from setVideoPath or setVideoUri and
 * prepares it asynchronously. A play request made before preparation is kept in isAllowPlay and
 * honoured in onPrepared. The parent must be a FrameLayout, because each video size change
 * rewrites its FrameLayout params.
 */
package com.heytap.store.widget.multimediareservation

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import com.heytap.store.util.LogUtil

class ReverseVideoViewContent @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : TextureView(context, attributeSet, defStyle), TextureView.SurfaceTextureListener {

    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Set by play calls and cleared by pause, stop, reset and release; onPrepared starts playback
     * only while it is true.
     */
    private var isAllowPlay = false
    /**
     * True only between onPrepared and the next source change, stop, reset or release; until then,
     * control calls only record intent.
     */
    private var isVideoPrepared = false
    private var videoPlayerListener: VideoPlayerListener? = null

    fun setVideoPlayerListener(pVideoPlayerListener: VideoPlayerListener?) {
        videoPlayerListener = pVideoPlayerListener
    }

    init {
        init()
    }

    // Resizes the view to keep the video's aspect ratio, centered in its parent
    private fun changeVideoSize() {
        val videoWidth = mediaPlayer.getVideoWidth()
        val videoHeight = mediaPlayer.getVideoHeight()
        LogUtil.d(TAG, "before changed: videoWidth is $videoWidth, videoHeight is $videoHeight, width is $width height is $height")
        // Float division keeps the fraction: 1920x1080 gives about 1.78, and 720x1280 gives
        // 0.5625.
        val videoRadio = videoWidth.toFloat() / videoHeight
        val width: Int
        val height: Int
        // Landscape keeps the current width and derives the height, so width 1000 at 1.78 gives
        // 562; otherwise the height is kept, so height 1600 at 0.5625 gives width 900.
        if (videoWidth > videoHeight) {
            width = getWidth()
            height = (width / videoRadio).toInt()
        } else {
            height = getHeight()
            width = (height * videoRadio).toInt()
        }
        // The cast needs the parent to be a FrameLayout; with any other parent it throws
        // ClassCastException.
        val layoutParams = getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height
        layoutParams.gravity = Gravity.CENTER
        setLayoutParams(layoutParams)
        LogUtil.d(TAG, "after changed: videoRadio is $videoRadio videoWidth is $width, videoHeight is $height, width is ${getWidth()} height is ${getHeight()}")
    }

    private fun init() {
        this.mediaPlayer = MediaPlayer()
        this.mediaPlayer.setOnVideoSizeChangedListener(object : MediaPlayer.OnVideoSizeChangedListener {
            override fun onVideoSizeChanged(mp: MediaPlayer, width: Int, height: Int) {
                // Recomputes the layout each time the player reports a new frame size.
                changeVideoSize()
            }
        })
        setSurfaceTextureListener(this)
        // Volume is zeroed before any source is set, and nothing else here changes it, so every
        // video plays silent.
        mute()
        this.mediaPlayer.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(player: MediaPlayer) {
                LogUtil.d(TAG, "video is prepared")
                isVideoPrepared = true
                if (isAllowPlay) {
                    this@ReverseVideoViewContent.mediaPlayer.start()
                }
                if (videoPlayerListener != null) {
                    // The listener hears of preparation even when no play was requested.
                    videoPlayerListener!!.onPlayEvent(0)
                }
            }
        })
        this.mediaPlayer.setOnErrorListener(object : MediaPlayer.OnErrorListener {
            override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
                LogUtil.d(TAG, "err happened when play video: what[$what], extra[$extra]")
                if (videoPlayerListener != null) {
                    videoPlayerListener!!.onPlayEvent(1)
                }
                // Returning true marks the error as handled, so the player does not also call the
                // completion listener.
                return true
            }
        })
        this.mediaPlayer.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(player: MediaPlayer) {
                LogUtil.d(TAG, "video finish")
                if (videoPlayerListener != null) {
                    videoPlayerListener!!.onPlayEvent(2)
                }
            }
        })
    }

    private fun seekTo(sec: Int) {
        this.mediaPlayer.seekTo(sec)
    }

    fun clear() {
        LogUtil.d(TAG, "clear, $mediaPlayer")
        this.mediaPlayer.stop()
        this.mediaPlayer.reset()
        this.mediaPlayer.release()
    }

    fun isPlaying(): Boolean {
        return this.mediaPlayer.isPlaying()
    }

    fun mute() {
        this.mediaPlayer.setVolume(0.0f, 0.0f)
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        this.mediaPlayer.setSurface(Surface(surface))
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        return false
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    fun pause() {
        LogUtil.d(TAG, "pause, is video prepared: $isVideoPrepared")
        // Before preparation this does nothing, so a pending play request stays and still starts
        // playback in onPrepared.
        if (isVideoPrepared) {
            this.isAllowPlay = false
            this.mediaPlayer.pause()
        }
    }

    fun playVideo() {
        this.isAllowPlay = true
        LogUtil.d(TAG, "playVideo, is video prepared: $isVideoPrepared")
        if (isVideoPrepared) {
            this.mediaPlayer.start()
        }
    }

    fun playViewFromStart() {
        this.isAllowPlay = true
        LogUtil.d(TAG, "playViewFromStart, is video prepared: $isVideoPrepared")
        if (isVideoPrepared) {
            seekTo(0)
            this.mediaPlayer.start()
        }
    }

    fun release() {
        this.isAllowPlay = false
        this.isVideoPrepared = false
        // The player is created only in init, so after this the view cannot play again.
        this.mediaPlayer.release()
    }

    fun reset() {
        this.isAllowPlay = false
        this.isVideoPrepared = false
        // Returns the player to idle; a new source must be set and prepared before it can play.
        this.mediaPlayer.reset()
    }

    fun setVideoPath(path: String) {
        LogUtil.d(TAG, "setVideoPath: $path")
        // Cleared first, so play calls made while the new source prepares wait for onPrepared.
        this.isVideoPrepared = false
        try {
            // Reset brings the player to idle from any state, which setDataSource requires.
            this.mediaPlayer.reset()
            this.mediaPlayer.setDataSource(path)
            // Returns at once; onPrepared or onError reports the outcome later.
            this.mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            // Failures are only logged; the prepared flag stays false, so play calls just record
            // intent.
            LogUtil.d(TAG, "setVideoPath: err[$e] happen")
        }
    }

    fun setVideoUri(context: Context, uri: Uri) {
        this.isVideoPrepared = false
        try {
            this.mediaPlayer.reset()
            this.mediaPlayer.setDataSource(context, uri)
            this.mediaPlayer.prepareAsync()
        } catch (e: Exception) {
            LogUtil.d(TAG, "setVideoPath: err[$e] happen")
        }
    }

    fun stop() {
        this.isAllowPlay = false
        this.isVideoPrepared = false
        // A stopped player must be prepared again, so play calls wait for a new source.
        this.mediaPlayer.stop()
    }

    companion object {
        const val TAG = "ReverseVideoViewContent"
    }
}
