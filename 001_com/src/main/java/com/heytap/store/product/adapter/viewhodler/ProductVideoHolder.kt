/*
 * Holds one list row that shows a video. create inflates the row, and onBind gives its
 * VideoPlayView a video URL and a cover image and registers exposure tracking. playVideo and
 * stopVideo let the owner resume or pause the video, and each acts only while the view reports
 * that it is playing.
 */
package com.heytap.store.product.adapter.viewhodler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.product.ui.FullVideoActivity
import com.heytap.store.product.widget.VideoPlayView
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.sdk.R
import com.heytap.store.util.exposure.ProductStatisticsUtils

class ProductVideoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var mCurrentType = 4
    private var videoView: VideoPlayView = itemView.findViewById(R.id.video_view)

    init {
        videoView.setPlayActivityClass(FullVideoActivity::class.java)
    }

    fun onBind(data: ResourceForm?) {
        if (null != data) {
            // The cover image falls back in order: jsonUrl if non-empty, else previewImage if
            // non-empty, else an empty string. For example, jsonUrl "" and previewImage "p.jpg"
            // give "p.jpg".
            val imageUrl = data.jsonUrl.takeUnless {
                it.isNullOrEmpty()
            }?.run {
                toString()
            } ?: data.previewImage.takeUnless {
                it.isNullOrEmpty()
            }?.run {
                toString()
            } ?: ""
            videoView.setVideoUrl(data.url)
            videoView.setPreImageUrl(imageUrl)
        }
        // mCurrentType is set only to 4 in this class, so the location label is "图文". Exposure is
        // attached even when data is null, keyed by the current layout position.
        val location = if (mCurrentType == 4) "图文" else "参数"
        ProductStatisticsUtils.getInstance().attachExposure(itemView,location,layoutPosition.toString())
    }

    /**
     *  恢复播放
     */
    fun playVideo() {
        if(videoView.isPlaying()){ videoView.resumeVideo() }
    }

    /**
     * 暂停播放
     */
    fun stopVideo() {
       if(videoView.isPlaying()){ videoView.pauseVideo() }
    }

    companion object {
        fun create(parent: ViewGroup): ProductVideoHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.product_gallery_video_view_holder, parent, false)
            return ProductVideoHolder(view)
        }
    }
}
