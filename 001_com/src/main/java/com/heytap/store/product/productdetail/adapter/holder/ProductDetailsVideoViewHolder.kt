package com.heytap.store.product.productdetail.adapter.holder

import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.videoplayer.VideoPlayerController
import com.heytap.store.product.common.ProductVideoPlayActivity
import com.heytap.store.product.common.utils.ProductVideoPlayerListener
import com.heytap.store.product.databinding.PfProductProductDetailItemProductDetailsVideoBinding
import com.heytap.store.product.productdetail.data.VIDEO_ON_PAUSE
import com.heytap.store.product.productdetail.data.VIDEO_ON_RESUME
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

/**
 * A video block of the product's details: its preview picture, played in the list by the video controller.
 */
class ProductDetailsVideoViewHolder : DetailsViewHolderProxy() {

    private var videoControl: VideoPlayerController? = null

    override fun getLayoutId(): Int = com.heytap.store.sdk.R.layout.pf_product_product_detail_item_product_details_video

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // Exposure is keyed by the entity's report type and the block index as text, e.g. index 2
        // → "2".
        ProductDetailDataReport.attachExposure(holder.itemView, entity.reportType, reportIndex.toString())
        holder.bind<PfProductProductDetailItemProductDetailsVideoBinding> {
            data = this@ProductDetailsVideoViewHolder
            // Made once per holder and kept across binds; later binds only swap the content.
            if (videoControl == null) {
                videoControl = VideoPlayerController(pfProductVideoControlView, ctx, ProductDetailsVideoPlayerListener())
                videoControl?.setControlType("ITEM_DETAIL")
                videoControl?.setPlayActivityClass(ProductVideoPlayActivity::class.java)
            }
            // Runs on every bind, so a rebound holder shows the current entity. A missing url or
            // picture becomes an empty string.
            videoControl?.setContent(entity.url.orEmpty(), entity.previewImage.orEmpty(), "")
        }
    }

    /** Pauses the video when the list leaves it ([isStopVideo]) and goes on where it was otherwise. */
    fun autoPlay(isStopVideo: Boolean) {
        videoControl?.videoPlayStatus(if (isStopVideo) VIDEO_ON_PAUSE else VIDEO_ON_RESUME, false)
    }

    /**
     * Does nothing before the first bind, while videoControl is still null.
     */
    fun stopVideo() {
        videoControl?.stop()
    }

    private class ProductDetailsVideoPlayerListener : ProductVideoPlayerListener("详情视频")
}
