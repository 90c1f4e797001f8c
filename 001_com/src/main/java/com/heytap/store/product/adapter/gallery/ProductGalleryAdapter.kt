/*
 * Feeds a product gallery from a list of ResourceForm entries and adds one trailing item after the
 * last resource. getItemViewType gives entries typed "video" a video holder, the final position a
 * trailing holder and every other entry an image holder; onCreateViewHolder builds the matching
 * holder. It keeps the video holder so later writes to videoPlayStatus and videoProgress reach it.
 * Setting galleryResource refreshes the whole list. Image taps either open the entry's deep link
 * or report an index to the callback, shifted down by one once a video item has been bound.
 */
package com.heytap.store.product.adapter.gallery

import android.app.Activity
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.listener.IProductVideoPlayListener
import com.heytap.store.product.listener.IGalleryLastItemSelectedCallBack
import com.heytap.store.product.ui.gallerypager.ViewData
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.util.LogUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils

private const val TAG = "ProductGalleryAdapter"

/**
 *
 * 商品图片适配器
 */
class ProductGalleryAdapter(private val callBack: IGalleryLastItemSelectedCallBack?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * -1 and -2 keep both custom types apart from the default type 0 used for images.
     */
    private val LAST_ITEM = -1
    private val VIDEO_ITEM = -2
    /**
     * The holder most recently created for a video item; the videoPlayStatus and videoProgress
     * setters forward to it, and do nothing while it is null.
     */
    private var videoViewHolder: ProductGalleryVideoViewHolder? = null
    /**
     * Set only when a video holder is bound and never reset; it shifts the index reported for
     * image taps.
     */
    private var hasVideoItem = false
    var videoPlayListener: IProductVideoPlayListener? = null
    var isShowPause = false
    var mProductSourceList: List<ViewData>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var galleryResource: List<ResourceForm>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var shopWindowAdUrl = ""
    var videoPlayStatus = -1
        set(value) {
            field = value
            videoViewHolder?.videoPlayStatus(value, isShowPause)
        }

    var videoProgress: Int = -1
        set(value) {
            field = value
            videoViewHolder?.setVideoProgress(value)
        }

    override fun getItemCount(): Int {
        // One more than the resource count, for the trailing item: 4 resources give 5 items, while
        // a null or empty list gives 0, so not even the trailing item shows.
        return when (galleryResource?.isNullOrEmpty()) {
            false -> galleryResource!!.size + 1
            else -> 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The final position is always the trailing item, whatever the data holds.
        if (position == itemCount - 1) {
            return LAST_ITEM
        }
        if (null == galleryResource || galleryResource!!.isEmpty() || galleryResource!!.size <= position || position < 0) {
            return super.getItemViewType(position)
        }
        // Only entries typed "video" get the video type; a null or other type falls back to the
        // image type.
        return when (galleryResource!![position]?.type) {
            "video" -> VIDEO_ITEM
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Holders keyed by the position they were last bound at; binding at the same position again
     * replaces the entry.
     */
    var imageMap: MutableMap<Int, RecyclerView.ViewHolder> = LinkedHashMap()
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataSource = galleryResource ?: return
        // The trailing item sits at dataSource.size, so this return also leaves it unbound; its
        // constructor does all its setup.
        if (dataSource.isEmpty() || position < 0 || position >= dataSource.size) {
            return
        }
        when (holder) {
            is ProductGalleryItemViewHolder -> {
                holder.setContent(dataSource, position)
                imageMap[position] = holder
                // The link is read at bind time, so a tap uses the link of the entry this holder
                // was last bound to.
                val s = dataSource[position].link ?: ""
                holder?.itemView?.setOnClickListener { v ->
                    ProductStatisticsUtils.getInstance().productPageClick("橱窗图-点击", "$position", "")
                    if (s.isNotEmpty()) {
                        //如果图片有跳转地址
                        if (v.context is Activity) {
                            DeepLinkInterpreter(s).operate(v.context as Activity, null)
                        }
                    } else {
                        //如果无跳转
                        if (position >= 0 && position < dataSource.size) {
                            // With a video at 0 and images at 1 and 2, tapping position 2 reports
                            // 1 once the video holder has been bound.
                            callBack?.onItemViewOnClickListener(if (hasVideoItem) position - 1 else position, holder.itemView)
                        }
                    }
                }
            }
            is ProductGalleryVideoViewHolder -> {
                hasVideoItem = true
                videoPlayListener?.hasVideoItem(true)
                imageMap[position] = holder
                holder.setContent(dataSource[position], position, shopWindowAdUrl)
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        LogUtil.d(TAG, "onCreateViewHolder: ")
        return when {
            (viewType == LAST_ITEM) -> ProductGalleryLastViewHolder(parent)
            (viewType == VIDEO_ITEM) -> ProductGalleryVideoViewHolder(parent.context, videoPlayListener!!).apply {
                videoViewHolder = this
            }
            else -> ProductGalleryItemViewHolder(parent.context)
        }
    }
}
