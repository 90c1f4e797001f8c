/*
 * Shows a picture or a looping video inside a frame whose size follows an aspect ratio. setData
 * picks the ratio from the media bean and loads the picture. It shows the video view only for the
 * video type, and leaves that video paused. onMeasure passes the ratio through AspectRatioMeasure,
 * so a wrap-content or zero dimension is computed from the other dimension. rePlayVideo attaches a
 * listener that, on completion or error, notifies the replay listener and restarts from the
 * beginning; stopPlayVideo breaks this loop by detaching the listener before pausing.
 */
package com.heytap.store.widget.multimediareservation

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.heytap.store.db.entity.bean.MediaInfoBean
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.ImageSizeUtil

class MultimediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                               defStyleAttr: Int = -1) : FrameLayout(context, attrs, defStyleAttr) {
    private var mMediaPic: ImageView
    private var mMediaVideo: ReverseVideoView
    /**
     * Width divided by height; it is 0 until setData runs, and any value not above 0 makes
     * measuring fall back to the plain FrameLayout specs.
     */
    private var mAspectRatio = 0f
    private var mMediaInfo: MediaInfoBean? = null
    /**
     * Reused holder for the two specs, overwritten at the start of every measure pass.
     */
    private val mMeasureSpec = Spec()
    private var mRePlayListener: VideoRePlayListener? = null

    /**
     * Each read of this property builds a new listener object.
     */
    private val videoPlayListener: VideoPlayerListener
        get() = object : VideoPlayerListener {
            override fun onPlayEvent(code: Int) {
                // Codes 2 (completion) and 1 (error) both restart playback; 0 (prepared) and any
                // other code is ignored.
                if (code == ReverseVideoView.VIDEO_PLAY_COMPLETION || code == ReverseVideoView.VIDEO_PLAY_ERR) {
                    // The replay listener is told before the restart, so its callback runs ahead
                    // of playViewFromStart.
                    mRePlayListener?.onRePlayBefore(this@MultimediaView)
                    playVideo()
                }
            }
        }

    fun clear() {
        mMediaVideo.clear()
    }

    private fun playVideo() {
        mMediaVideo.visibility = View.VISIBLE
        mMediaVideo.setVideoPlayerListener(videoPlayListener)
        mMediaVideo.playViewFromStart()
    }

    private fun setAspectRatio(aspectRatio: Float) {
        // An unchanged ratio skips requestLayout, avoiding a needless re-measure.
        if (aspectRatio == mAspectRatio) {
            return
        }
        mAspectRatio = aspectRatio
        requestLayout()
    }

    private fun setImage(url: String?) {
        GlideHolder.load(url).intoTarget(mMediaPic)
    }

    fun isVideoPlaying(): Boolean {
        return mMediaVideo.isPlaying
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ensures that spec is re-initialized with the original Spec values.
        mMeasureSpec.height = heightMeasureSpec
        mMeasureSpec.width = widthMeasureSpec
        // Example with a width spec of 1080 EXACTLY, no padding, layout height wrap_content and
        // ratio 16/9: the height becomes 1080/1.778 = 607.5, truncated to 607, then resolved
        // against the incoming height spec and made EXACTLY.
        AspectRatioMeasure.updateMeasureSpec(mMeasureSpec, mAspectRatio, layoutParams,
                paddingLeft + paddingRight, paddingTop + paddingBottom)
        super.onMeasure(mMeasureSpec.width, mMeasureSpec.height)
    }

    fun rePlayVideo() {
        playVideo()
    }

    fun setData(mediaInfo: MediaInfoBean) {
        mMediaInfo = mediaInfo
        mediaInfo.run {
            // Only a non-null video path is forwarded to the video view.
            video?.let {
                mMediaVideo.setVideoPath(it)
            }
            // With no video, the ratio comes from the picture's original size, so 1200 by 900
            // gives 1.333; if either size is not positive, 4:3 is used.
            if (TextUtils.isEmpty(video)) {
                val originalImageWight = ImageSizeUtil.getImageOriginalWight(pic)
                val originalImageHeight = ImageSizeUtil.getImageOriginalHeight(pic)
                if (originalImageWight > 0f && originalImageHeight > 0) {
                    setAspectRatio(originalImageWight / originalImageHeight)
                } else {
                    setAspectRatio(4f / 3f)
                }
            } else {
                // With a video, only RATIO_4_3_FLAGE (1) selects 4:3; null, 2 or any other value
                // gives 16:9.
                if (ratio == null || ratio != RATIO_4_3_FLAGE) {
                    setAspectRatio(16f / 9f)
                } else {
                    setAspectRatio(4f / 3f)
                }
            }

            // The picture is loaded for both media types.
            setImage(pic)
            // Only type 1 shows the video view, and the video is paused rather than started, so
            // playback begins through rePlayVideo.
            if (type == null || type != MEDIA_TYPE_VIDEO) {
                mMediaVideo.visibility = View.GONE
            } else {
                mMediaVideo.visibility = View.VISIBLE
                stopPlayVideo()
            }
        }
    }

    fun setVideoRePlayListener(videoRePlayListener: VideoRePlayListener?) {
        mRePlayListener = videoRePlayListener
    }

    fun stopPlayVideo() {
        // The listener is removed first, so this view no longer holds the listener that restarts
        // playback on completion or error.
        mMediaVideo.setVideoPlayerListener(null)
        mMediaVideo.pause()
    }

    /**
     * Called on each automatic restart, before the video plays again from the start.
     */
    interface VideoRePlayListener {
        fun onRePlayBefore(multimediaView: MultimediaView)
    }

    companion object {
        const val MEDIA_TYPE_VIDEO = 1 //视频
        const val MEDIA_TYPE_PIC = 2 //图片

        /**
         * the aspect of the video or picture is 16:9
         */
        const val RATIO_16_9_FLAGE = 2

        /**
         * the aspect of the video or picture is 4:3
         */
        const val RATIO_4_3_FLAGE = 1
    }

    init {
        LayoutInflater.from(context).inflate(
                R.layout.layout_multimedia, this, true
        )
        mMediaPic = findViewById(R.id.media_pic)
        mMediaVideo = findViewById(R.id.media_video)
    }
}
