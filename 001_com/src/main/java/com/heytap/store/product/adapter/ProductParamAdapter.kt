/*
 * Lists ResourceForm items for either the image-text page or the params page, with a holder chosen
 * per item. An "img" item without jsonUrl gets ImageHolder, and a "video" item gets VideoHolder
 * with full-screen playback in FullVideoActivity. Other view types get a blank View. convert binds
 * image and video holders and stores them in holderMap under their data index. Every bind attaches
 * exposure statistics labelled by the page type set through serCurrentType.
 */
package com.heytap.store.product.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.product.adapter.viewhodler.EmptyViewHolder
import com.heytap.store.product.ui.FullVideoActivity
import com.heytap.store.product.widget.VideoPlayView
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.sdk.R
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.exposure.ProductStatisticsUtils

class ProductParamAdapter :
        BaseQuickAdapter<ResourceForm, BaseViewHolder>(R.layout.product_image_view_layout) {

    companion object {
        const val EMPTY_TYPE = -1
        const val IMG_TYPE = 1
        const val VIDEO_TYPE = 2
        const val LOTTIE_TYPE = 3
        const val IMG = "img"
        const val VIDEO = "video"
    }

    /**
     * Keys are data indexes. An entry is replaced when that index is bound again, and entries are
     * never removed.
     */
    var holderMap = mutableMapOf<Int, BaseViewHolder>()// 保存holder

    // 4 为图文页，其余为参数页
    private var mCurrentType = 4

    override fun getDefItemViewType(position: Int): Int {
        // This local shadows the adapter's data list for the rest of the method.
        val data = data[position]
        return when (data.type) {
            // An "img" item with a non-empty jsonUrl is mapped to EMPTY_TYPE and ends up as a
            // blank View.
            IMG -> if (TextUtils.isEmpty(data.jsonUrl)) IMG_TYPE else EMPTY_TYPE
            VIDEO -> VIDEO_TYPE
            else -> super.getDefItemViewType(position)
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        when (viewType) {
            IMG_TYPE -> {
                return ImageHolder(mLayoutInflater.inflate(R.layout.product_image_view_layout, parent, false))
            }
            VIDEO_TYPE -> return VideoHolder(mLayoutInflater.inflate(R.layout.product_gallery_video_view_holder, parent, false))
            LOTTIE_TYPE -> return LottieViewHolder(mLayoutInflater.inflate(R.layout.product_lottie_img_layout, parent, false))
        }
        // EMPTY_TYPE and any other unmatched type get a bare View with no content.
        return EmptyViewHolder(View(parent.context))
    }


    class ImageHolder(view: View) : BaseViewHolder(view) {
        private var mImgParamIv: ImageView? = view.findViewById(R.id.iv_param)
        fun onBind(data: ResourceForm?) {
            GlideHolder.load(data?.url)
                    .needReLayout(true)
                    .intoTarget(mImgParamIv)
        }

    }

    class VideoHolder(view: View) : BaseViewHolder(view) {
        private val videoView: VideoPlayView = view.findViewById(R.id.video_view) as VideoPlayView

        init {
            // The full-screen activity class is set once, when the holder is created.
            videoView.setPlayActivityClass(FullVideoActivity::class.java)
        }

        fun onBind(data: ResourceForm?) {
            if (null == data) {
                return
            }
            // The cover comes from jsonUrl first, then previewImage, then an empty string. For
            // example, a null jsonUrl with previewImage "p.jpg" gives "p.jpg".
            val cover = if (!data.jsonUrl.isNullOrEmpty()) {
                data.jsonUrl
            } else if (!data.previewImage.isNullOrEmpty()) {
                data.previewImage
            } else {
                ""
            }
            videoView.setVideoUrl(data.url)
            videoView.setPreImageUrl(cover)
        }

        fun playVideo() {
            if (videoView.isPlaying) {
                return
            }
        }

        /**
         * 暂停视频
         */
        fun stopVideo() {
            // Acts only while playing. The play button is switched to the resume drawable before
            // the video is paused.
            if (videoView.isPlaying) {
                videoView.changeVideoPlayBtnStatus(R.drawable.product_video_play_resume, true)
                videoView.pauseVideo()
            }
        }
    }


    class LottieViewHolder(view: View) : BaseViewHolder(view) {
        private var mImgParamIv: LottieAnimationView? = view.findViewById(R.id.lottie_img)
        fun onBind(data: ResourceForm?) {
            // Any exception during setup is printed and swallowed, so the view stays as it was.
            try {
                // A repeat count of -1 makes the animation loop with no end.
                mImgParamIv?.repeatCount = -1
                mImgParamIv?.setAnimationFromUrl(data?.jsonUrl)
                mImgParamIv?.a(true)
                mImgParamIv?.h()

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A type of 4 means the image-text page, and any other value means the params page. The type
     * only changes the exposure label.
     */
    fun serCurrentType(type: Int) {
        mCurrentType = type
    }

    override fun convert(holder: BaseViewHolder, data1: ResourceForm) {
        // indexOf does a linear search and returns the first equal element. Equal items therefore
        // share one index and one holderMap key.
        val pos = data.indexOf(data1)
        when (holder) {
            is ImageHolder -> {
                holder.onBind(data1)
                holderMap[pos] = holder
            }
            is VideoHolder -> {
                holder.onBind(data1)
                holderMap[pos] = holder
            }
            is LottieViewHolder -> {
            }
        }
        // Type 4 gets the image-text label and every other type gets the params label. The label
        // and layout position go to the exposure record.
        val pageName = if (mCurrentType == 4) "图文" else "参数"

        ProductStatisticsUtils.instance.attachExposure(holder.itemView, pageName, holder.layoutPosition.toString())
    }
}
