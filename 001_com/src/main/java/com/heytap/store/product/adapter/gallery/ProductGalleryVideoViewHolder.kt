/*
 * Shows a product video in the gallery as a square as wide as the screen, using a VideoPlayView
 * that reports to the given listener and opens FullVideoActivity for full-screen play. setContent
 * supplies the video URL, a preview image and the shop window ad URL. setVideoProgress and
 * videoPlayStatus are called from the adapter's setters to set the pause position and to resume,
 * pause or stop playback. isResumed keeps a repeated resume request from resuming again.
 */
package com.heytap.store.product.adapter.gallery

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.config.ContextGetter
import com.heytap.store.listener.IProductVideoPlayListener
import com.heytap.store.product.ui.FullVideoActivity
import com.heytap.store.product.widget.VideoPlayView
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.LogUtil

private const val TAG = "ProductGalleryVideoView"

/**
 *
 * 包含视频动画的ViewHolder
 */
class ProductGalleryVideoViewHolder(private val context: Context, private val listener: IProductVideoPlayListener) :
    RecyclerView.ViewHolder(View.inflate(context, R.layout.product_gallery_video_view_gallery_holder, null)) {

    private val videoView: VideoPlayView = itemView.findViewById(R.id.video_view)
    /**
     * True after a resume and false after a pause; a resume request while it is true does nothing.
     */
    var isResumed: Boolean = false

    init {

        videoView.setListener(listener)

        videoView.setControlType("ITEM_GALLERY")
        videoView.setPlayActivityClass(FullVideoActivity::class.java)

        val layoutParams = videoView.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = DisplayUtil.getScreenWidth(ContextGetter.getContext())
        layoutParams.height = DisplayUtil.getScreenWidth(ContextGetter.getContext())
    }

    fun setContent(data: ResourceForm, position: Int, shopWindowAdUrl: String) {
        // The preview prefers jsonUrl, then previewImage, then an empty string: an entry with no
        // jsonUrl but a previewImage uses the previewImage.
        val imageUrl = when {
            data.jsonUrl.isNullOrEmpty() -> {
                if (data.previewImage.isNullOrEmpty()) {
                    ""
                } else {
                    data.previewImage
                }
            }
            else -> {
                data.jsonUrl
            }
        }
        val videoUrl = data.url
        videoView.setVideoUrl(videoUrl)
        videoView.setPreImageUrl(imageUrl)
        videoView.setShopWindowAdUrl(shopWindowAdUrl)
    }

    /**
     * Hands the progress to the video view as its pause position.
     */
    fun setVideoProgress(progress: Int) = videoView.setVideoPausePosition(progress)

    fun videoPlayStatus(isPlay: Int = -1, isShowPause: Boolean = false) {
        // 1 resumes, 2 pauses and 10003 stops; any other value, including the default -1, does
        // nothing.
        when (isPlay) {
            1 -> {
                if (isResumed) {
                    return
                }
                // Resumes only when isPlaying reports true, and only then sets isResumed, so a
                // request that finds the view not playing can be repeated.
                if (videoView.isPlaying()) {
                    if (isShowPause) {
                        // With isShowPause, the button shows the buffering icon on resume and the
                        // resume icon on pause.
                        videoView.changeVideoPlayBtnStatus(R.drawable.product_video_play_buffering, true)
                    }
                    isResumed = true
                    videoView.resumeVideo()
                }
                LogUtil.d(TAG, "videoPlayStatus: 恢复")
            }
            2 -> {
                if (videoView.isPlaying()) {
                    if (isShowPause) {
                        videoView.changeVideoPlayBtnStatus(R.drawable.product_video_play_resume, true)
                    }
                    // Clearing the flag lets the next status 1 resume again.
                    isResumed = false
                    videoView.pauseVideo()
                }
                LogUtil.d(TAG, "videoPlayStatus: 暂停")
            }
            10003 -> {
                videoView.stopPlay()
            }
        }
    }
}
