/*
 * Feeds a horizontal product gallery RecyclerView with image, video and footer cells built from a
 * list of GalleryItem. setData replaces the list. getItemCount and getItemViewType add one footer
 * cell after the items on non-pad screens. onCreateViewHolder then picks a holder for each view
 * type. Video holders are remembered so setVideoPlayStatus can drive playback from outside, and on
 * pads each cell is widened to a fixed 480dp.
 */
package com.heytap.store.product.productdetail.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.videoplayer.VideoPlayerController
import com.heytap.store.platform.videoplayer.base.IVideoPlayerListener
import com.heytap.store.product.common.ProductVideoPlayActivity
import com.heytap.store.product.productdetail.adapter.holder.ProductBaseViewHolder
import com.heytap.store.product.productdetail.data.GalleryItem
import com.heytap.store.product.productdetail.utils.ScreenUtil
import com.heytap.store.sdk.R

class ProductGalleryAdapter : RecyclerView.Adapter<ProductBaseViewHolder<GalleryItem>>() {
    /**
     * The adapter's own copy of the gallery items; setData refills it, so the caller's list object
     * itself is not kept.
     */
    private val data: MutableList<GalleryItem> = mutableListOf()
    var onItemClick: ((position: Int) -> Unit)? = null
    var videoPlayListener: IVideoPlayerListener? = null
    /**
     * Only the most recently created video holder; null until a type 1 cell has been created.
     */
    private var videoItemHolder: GalleryVideoItemViewHolder? = null

    override fun getItemCount(): Int {
        // An empty list gives zero cells, so the footer cannot show on its own; e.g. 4 items give
        // 5 cells on a phone and 4 on a pad.
        return if (data.isNotEmpty()) {
            if (ScreenUtil.isPad()) data.size else data.size + 1
        } else {
            0
        }
    }

    // 类型：1 视频，2 尾部（仅非Pad时追加在最后），其他为图片
    override fun getItemViewType(position: Int): Int {
        // The footer position has no GalleryItem, so it is checked before the data lookup; a
        // position without an item falls back to 0, an image cell.
        if (!ScreenUtil.isPad() && position == itemCount - 1) {
            return 2
        }
        return data.getOrNull(position)?.type ?: 0
    }

    fun setData(data: List<GalleryItem>?) {
        this.data.clear()
        if (data != null) {
            this.data.addAll(data)
        }
        // Whole-list refresh; a null argument leaves an empty gallery with no footer.
        notifyDataSetChanged()
    }

    fun setVideoPlayStatus(status: Int) {
        // Does nothing until a video cell has been created, and always asks the holder to show the
        // pause state.
        videoItemHolder?.videoPlayStatus(status, true)
    }

    override fun onBindViewHolder(holder: ProductBaseViewHolder<GalleryItem>, position: Int) {
        // The footer position has no item, so getOrNull skips binding there.
        data.getOrNull(position)?.let { holder.bind(it) }
        if (holder is GalleryImageItemViewHolder) {
            // Only image cells are clickable; the listener captures the position that was current
            // at bind time.
            holder.itemView.setOnClickListener {
                onItemClick?.invoke(position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductBaseViewHolder<GalleryItem> {
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_product_product_detail_gallery_video_item, parent, false)
                val holder = GalleryVideoItemViewHolder(view, videoPlayListener)
                // Kept for setVideoPlayStatus; a later video holder replaces this reference.
                videoItemHolder = holder
                return holder
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.pf_product_product_detail_gallery_footer_item,
                    parent,
                    false
                ) as FrameLayout
                return GalleryFooterViewHolder(view)
            }
            else -> {
                // Built in code rather than inflated; its layout params are set in the holder's
                // init before the pad width is applied.
                val view = ImageView(parent.context)
                return GalleryImageItemViewHolder(view)
            }
        }
    }

    /**
     * 处理Pad相应的横向媒体布局
     */
    private fun updatePadLayoutParams(view: View) {
        if (!ScreenUtil.isPad()) {
            return
        }
        // Changes the existing params, so the view must already have them: inflated views get them
        // from the parent, and the ImageView gets them in its holder init.
        val layoutParams = view.layoutParams
        layoutParams.width = SizeUtils.dp2px(480)
    }

    inner class GalleryImageItemViewHolder(val view: ImageView) :
        ProductBaseViewHolder<GalleryItem>(view) {

        init {
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.scaleType = ImageView.ScaleType.CENTER_CROP
            updatePadLayoutParams(itemView)
        }

        override fun bind(data: GalleryItem?) {
            ImageLoader.load(data?.url ?: "")
                .placeholder(R.drawable.pf_product_product_detail_placeholder_gallery)
                .into(view)
        }
    }

    inner class GalleryFooterViewHolder(view: FrameLayout) :
        ProductBaseViewHolder<GalleryItem>(view) {
        init {
            // Sizes the footer in tenths of screen width: on a 1080px screen galleryCx is 108 and
            // the footer is 324px wide, and a 40px text gets marginStart 88 so its centre sits
            // 108px from the start.
            val galleryCx = DeviceUtils.getScreenWidth() / 10
            itemView.layoutParams.width = galleryCx * 3
            val tv = itemView.findViewById<TextView>(R.id.pf_product_last_text)
            val tvLayoutParams = tv.layoutParams as FrameLayout.LayoutParams
            tvLayoutParams.marginStart = galleryCx - tv.layoutParams.width / 2

            // On pads this replaces the three-tenths width with 480dp.
            updatePadLayoutParams(itemView)
        }
    }

    inner class GalleryVideoItemViewHolder(
        view: View,
        videoListener: IVideoPlayerListener?
    ) : ProductBaseViewHolder<GalleryItem>(view) {
        private var videoControl = VideoPlayerController(itemView, itemView.context, videoListener)

        init {
            videoControl.setControlType("ITEM_GALLERY")
            (itemView.context as? AppCompatActivity)?.lifecycle?.addObserver(videoControl)
            videoControl.setPlayActivityClass(ProductVideoPlayActivity::class.java)

            updatePadLayoutParams(itemView)
        }

        /**
         * 处理视频状态
         */
        fun videoPlayStatus(isPlay: Int = -1, isShowPause: Boolean = false) {
            videoControl.videoPlayStatus(isPlay, isShowPause)
        }

        override fun bind(data: GalleryItem?) {
            data?.apply {
                // A null url or preview image falls back to an empty string; a null item leaves
                // the previous content in place.
                videoControl.setContent(url ?: "", previewImg ?: "", "")
            }

        }
    }
}
