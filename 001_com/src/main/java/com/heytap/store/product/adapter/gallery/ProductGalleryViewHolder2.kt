/*
 * Drives a product image and video carousel: a horizontal RecyclerView laid out by a
 * BannerLayoutManager and filled by a ProductGalleryAdapter, with a page-index label and an
 * overlay image on top. Assigning galleryResource hands the list to the adapter, rewinds to item 0
 * and resets the label. A scroll listener records the scroll direction, runs palette extraction on
 * the item coming into view and updates the video play state when a video item exists. When the
 * last item is more than 85% visible and scrolling settles, it invokes the callback with 2. The
 * adapter's video listener sets hasVideoItem and isPlaying, which decide overlay visibility and
 * status bar text colour.
 */
package com.heytap.store.product.adapter.gallery

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.listener.IProductVideoPlayListener
import com.heytap.store.product.listener.IGalleryLastItemSelectedCallBack
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.sdk.R
import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.util.GlideHolder
import com.heytap.store.util.GlideUtil
import com.heytap.store.util.LogUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils
import com.heytap.store.util.navigationbar.SystemUiHelper
import com.heytap.widget.recycler.BannerLayoutManager
import com.heytap.widget.recycler.NestedSlidingRecyclerView

/**
 * Log tag used by every debug message in this class.
 */
private const val TAG = "ProductGalleryViewHolde"
class ProductGalleryViewHolder2(val context: Context, itemView: View,
                                callBack: IGalleryLastItemSelectedCallBack?) {
    val recyclerView: NestedSlidingRecyclerView = itemView.findViewById(R.id.product_gallery_view)
    val indexText: TextView = itemView.findViewById(R.id.gallery_index)
    val lottieAnimationView: ImageView = itemView.findViewById(R.id.iv_gallery_item_2)
    /**
     * Holds whether the latest onScrolled had dx > 0; a dx of 0 counts as not forward.
     */
    private var smoothScrollerHorizontal = true
    var galleryResource: List<ResourceForm>? = null
        set(value) {
            // After the data is replaced, the list returns to item 0 so a stale offset from the
            // previous list is not kept, and the label restarts at "1/n".
            field = value
            productGalleryAdapter.setGalleryResource(field)
            productGalleryAdapter.notifyDataSetChanged()
            if (recyclerView.layoutManager is LinearLayoutManager) {
                (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(0, 0)
            }
            handleItemChanged(0)
        }
    private var hasVideoItem = false
    var length: Int = 0
    /**
     * An empty URL hides the overlay; any other value shows it and loads the URL into it.
     */
    var shopWindowAdUrl: String = ""
        set(value) {
            field = value
            if (value.isNotEmpty()) {
                lottieAnimationView.visibility = View.VISIBLE
                GlideHolder.load(field).intoTarget(lottieAnimationView)
            } else {
                lottieAnimationView.visibility = View.GONE
            }
        }
    /**
     * Set only by the adapter's videoPlay callback; it is read for status bar tint and for label
     * and overlay visibility.
     */
    var isPlaying: Boolean = false

    var bannerLayoutManager: BannerLayoutManager
    var productGalleryAdapter: ProductGalleryAdapter

    init {
        // The banner manager receives lifecycle events only when the context is an
        // AppCompatActivity; otherwise no observer is registered.
        bannerLayoutManager = BannerLayoutManager(context, recyclerView)
        if (context is AppCompatActivity) {
            context.lifecycle.addObserver(bannerLayoutManager)
        }
        recyclerView.layoutManager = bannerLayoutManager
        productGalleryAdapter = ProductGalleryAdapter(callBack)
        productGalleryAdapter.setVideoPlayListener(object : IProductVideoPlayListener {
            override fun hasVideoItem(isHasItem: Boolean) {
                hasVideoItem = isHasItem
            }

            // Playing hides the index label and overlay, and pausing shows them again; the status
            // bar is then re-tinted to match.
            override fun videoPlay(isPlay: Boolean) {
                isPlaying = isPlay
                if (isPlay) {
                    indexText.visibility = View.GONE
                    lottieAnimationView.visibility = View.GONE
                } else {
                    indexText.visibility = View.VISIBLE
                    lottieAnimationView.visibility = View.VISIBLE
                }
                setStatusBarTint(this@ProductGalleryViewHolder2.context)
            }
        })
        recyclerView.adapter = productGalleryAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Set by onScrolled and consumed here once the scroll is idle, then reset so the
            // callback fires once per settle on the last item.
            var onLastItem: Boolean = false
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE && onLastItem) {
                    onLastItem = false
                    ProductStatisticsUtils.getInstance().productPageClick("橱窗图-更多", "", "")
                    callBack?.onSelected(2)
                }
                LogUtil.d(TAG, "onScrolled: ---------------------------------")
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                LogUtil.d(TAG, "onScrolled dx: $dx")

                this@ProductGalleryViewHolder2.smoothScrollerHorizontal = dx > 0
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    val lastPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

                    val lastCompletelyDisVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                    val firstPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    val firstCompletelyDisVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
                    val itemCount = recyclerView.adapter?.itemCount ?: 0

                    LogUtil.d(TAG, "lastPosition: $lastPosition")
                    LogUtil.d(TAG, "firstPosition: $firstPosition")

                    val smoothScrollerHorizontal = smoothScrollerHorizontal
                    // Forward scrolling targets the last fully visible item and backward scrolling
                    // the first, so the image being revealed is the one that gets palette
                    // extraction.
                    val positionData = if (this@ProductGalleryViewHolder2.smoothScrollerHorizontal) lastCompletelyDisVisibleItemPosition else firstCompletelyDisVisibleItemPosition
                    if (productGalleryAdapter.imageMap.isNotEmpty()) {
                        for ((position, simpleDraweeView) in productGalleryAdapter.imageMap) {
                            if (position == positionData) {
                                if (simpleDraweeView is ProductGalleryItemViewHolder) {
                                    GlideUtil.palette(simpleDraweeView.simpleDraweeView)
                                } else if (simpleDraweeView is ProductGalleryVideoViewHolder) {

                                }
                            }
                        }
                    }
                    //位置是最后一位或者是第一位的时候处理视频播放状态
                    var pauseVisibility = View.VISIBLE
                    // Video state changes only when the adapter reported a video item; otherwise
                    // labels keep their current visibility.
                    if (hasVideoItem) {
                        // Example: scrolling forward with item 3 fully visible sends status 2;
                        // scrolling back until item 0 is fully visible sends status 1 and hides
                        // the labels if video is playing.
                        if (this@ProductGalleryViewHolder2.smoothScrollerHorizontal && lastCompletelyDisVisibleItemPosition > 0) {
                            //向左滑动且最后一个完全可见的Item不是第一项时，更新视频播放状态
                            productGalleryAdapter.setShowPause(false)
                            productGalleryAdapter.setVideoPlayStatus(2)
                        } else if (firstCompletelyDisVisibleItemPosition == 0) {
                            //首个Item完全可见时，更新视频播放状态
                            productGalleryAdapter.setShowPause(false)
                            productGalleryAdapter.setVideoPlayStatus(1)
                            pauseVisibility = if (isPlaying) View.GONE else View.VISIBLE
                        }
                        indexText.visibility = pauseVisibility
                        lottieAnimationView.visibility = pauseVisibility
                    }
                    // Compares against the adapter's item count, so this branch is taken whenever
                    // the final adapter item is at least partly on screen.
                    if (lastPosition == itemCount - 1) {
                        LogUtil.d(TAG, "onSelected dx: $dx")
                        val view = bannerLayoutManager.findViewByPosition(lastPosition)
                        if (view != null) {
                            // Example: a view 88% visible sets the flag, and the callback then
                            // fires when scrolling stops.
                            onLastItem = if (getVisibilityXPercents(view) > 85) {
                                true
                            } else {
                                false
                            }
                        }
                    } else {
                            onLastItem = false
                        // Away from the last item, the label follows the last fully visible item,
                        // and a switch statistic is recorded only while the list is still
                        // scrolling.
                        handleItemChanged(lastCompletelyDisVisibleItemPosition, recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE)
                    }
                }
            }
        })
    }

    /**
     * Returns roughly how much of the view's width is on screen, as a percentage. Example: width
     * 1000, left edge at x=200, screenWidth 1080 and only part visible gives (1080-200)*100/1000 =
     * 88.
     */
    private fun getVisibilityXPercents(view: View): Int {
        val localRect = Rect()
        val location = IntArray(2)
        //获取可见区域
        view.getLocalVisibleRect(localRect)
        //获取位置坐标
        view.getLocationOnScreen(location)
        val w = view.width
        val vShown = view.isShown
        // A view that is not shown counts as 0% visible, whatever its geometry.
        if (!vShown) {
            return 0
        }
        val localRectRight = localRect.right
        val screenWidth = DeviceInfoUtil.screenWidth
        // A visible-rect right edge of 0 or less, or a left edge past the screen width, means the
        // view is entirely off screen.
        return if (localRectRight <= 0 || location[0] > screenWidth) {
            //view 在屏幕左边或者右边不可见的时候
            0
        } else {
            // A visible right edge equal to the full width means the view is fully visible, so the
            // result is 100.
            if (localRectRight == w) {
                100
            } else if (localRectRight > 0) { // 按 view 在屏幕内的宽度计算可见比例
                (screenWidth - location[0]) * 100 / w
            } else if (localRectRight in 1 until w) { // view 的 right 坐标 小于view width的时候 (快滑到屏幕左侧的时候)
                localRectRight * 100 / w
            } else {
                0
            }
        }
    }


    @SuppressLint("SetTextI18n")
    fun handleItemChanged(position: Int, isScroll: Boolean = false) {
        // Negative positions, such as -1 when no item is completely visible, leave the label
        // unchanged.
        if (position < 0) {
            return
        }
        // The total comes from galleryResource rather than the adapter count, and is 0 when no
        // resource list is set.
        val length = galleryResource?.size ?: 0
        // Posting defers the text update to the view's message queue, so it runs after the current
        // scroll or layout pass.
        this@ProductGalleryViewHolder2.indexText.post {
            this@ProductGalleryViewHolder2.indexText.text = "${position + 1}/$length"
        }
        if (isScroll) {
            ProductStatisticsUtils.getInstance().productPageClick("橱窗图-切换", position.toString(), "")
        }
    }

    fun setLifeCycle(status: Int) {
        // Lifecycle-driven updates always ask for the pause indicator, unlike the scroll path,
        // which hides it.
        productGalleryAdapter.setShowPause(true)
        productGalleryAdapter.setVideoPlayStatus(status)
    }


    fun setStatusBarTint(context: Context) {
        // White text while playing and black otherwise; a context that is not an Activity leaves
        // the status bar unchanged.
        if (context is Activity) {
            if (isPlaying) SystemUiHelper.setStatusBarTextWhite(context) else SystemUiHelper.setStatusBarTextBlack(context)
        }

    }


    fun setVideoProgress(progress: Int) {
        productGalleryAdapter.setVideoProgress(progress)
    }


    fun smoothScrollToPosition(position: Int) {
        // Ignores -1 and lists of two items or fewer. With a video item, the incoming position is
        // shifted by one. Example: position 2 with video gives target 3, and with 5 items it
        // scrolls because 3 is not the last index 4.
        if (position == -1) {
            return
        }
        val itemCount = recyclerView.adapter?.itemCount ?: 0
        if (itemCount > 2) {
            val targetPosition: Int =
                    if (hasVideoItem) {
                        position + 1
                    } else {
                        position
                    }
            // The final adapter item is never jumped to directly.
            if (targetPosition == itemCount - 1) {
                return
            }
            bannerLayoutManager.scrollToPositionWithOffset(targetPosition, 0)
            //此处进行页码展示
            handleItemChanged(targetPosition, true)
        }
    }


    /**
     * While playing, the text is set to white; otherwise the palette is re-run for the image
     * holder at the banner's current position.
     */
    fun setStatusBarTint() {
        if (isPlaying) {
            SystemUiHelper.setStatusBarTextWhite(context as Activity)
        } else {
            val currentPosition = bannerLayoutManager.currentPosition
            if (productGalleryAdapter.imageMap.isNotEmpty() && productGalleryAdapter.imageMap.containsKey(currentPosition)) {
                val simpleDraweeView = productGalleryAdapter.imageMap[currentPosition]
                if (simpleDraweeView is ProductGalleryItemViewHolder) {
                    GlideUtil.palette(simpleDraweeView.simpleDraweeView)
                } else if (simpleDraweeView is ProductGalleryVideoViewHolder) {

                }
            }
        }
    }
}
