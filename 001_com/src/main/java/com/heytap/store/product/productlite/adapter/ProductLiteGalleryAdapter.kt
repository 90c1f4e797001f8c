/*
 * Feeds a gallery with one page per image or video resource, followed by one extra trailing page.
 * setContent replaces the resources, the item state passed to video cards and the link that image
 * taps open, then redraws everything. getItemViewType chooses the holder: the last position is the
 * trailing page, and the rest are video or image pages by resource type. A player manager set
 * through setPlayManager is given to video holders each time they are bound.
 */
package com.heytap.store.product.productlite.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.product.businessbase.data.newdata.ResourceForm
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.productlite.adapter.gallery.ProductGalleryLastViewHolder
import com.heytap.store.product.productlite.util.ProductLitePlayerManager
import com.heytap.store.product.productlite.util.ProductLiteStatisticsUtils
import com.heytap.store.product.productlite.widget.ProductLiteVideoCard
import com.heytap.store.sdk.R

class ProductLiteGalleryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val data: MutableList<ResourceForm> = mutableListOf()

    /**
     * Given to each video holder on bind, so a later setPlayManager reaches only holders bound
     * after it.
     */
    private var playerManager: ProductLitePlayerManager? = null
    /**
     * Applied to video cards when they are created, but only if it is set.
     */
    private var manager: ProductLitePlayerManager? = null

    private var state = ProductLiteListAdapter.ItemState()
    private var link: String? = null

    /**
     * The trailing page exists only when there is data. With 3 resources the count is 4: positions
     * 0 to 2 are resources and 3 is the trailing page.
     */
    override fun getItemCount(): Int = if (data.isEmpty()) 0 else data.size + 1

    override fun getItemViewType(position: Int): Int {
        if (position == itemCount - 1) {
            return PAGE_TYPE_GOTO
        }
        // Only the exact type "video" gives a video page. Any other type, including null, shows an
        // image.
        return if (data.getOrNull(position)?.type == "video") {
            PAGE_TYPE_VIDEO
        } else {
            PAGE_TYPE_IMAGE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The trailing position has no entry in data, so it returns here and its holder is never
        // bound.
        val form = data.getOrNull(position) ?: return
        when (holder) {
            is ProductLiteGalleryVideoHolder -> {
                holder.setContent(form, state)
                playerManager?.let { holder.setPlayManger(it) }
            }
            is ProductLiteGalleryGotoHolder -> {

            }
            is ProductLiteGalleryImageHolder -> {
                holder.setContent(form)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            PAGE_TYPE_VIDEO -> {
                val view = inflater.inflate(R.layout.pf_product_product_lite_video_card_layout, parent, false)
                // The cast assumes the inflated layout's root view is a ProductLiteVideoCard.
                manager?.let { (view as ProductLiteVideoCard).setPlayManager(it) }
                ProductLiteGalleryVideoHolder(view)
            }
            PAGE_TYPE_GOTO -> ProductGalleryLastViewHolder(parent, true)
            else -> {
                val imageView = ImageView(parent.context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The link is read when tapped, so the latest setContent link applies. With a
                    // null link a tap does nothing, and the context must be an Activity.
                    setOnClickListener {
                        link?.let {
                            ProductLiteStatisticsUtils.updateRecommendCommonValue()
                            navigation(it, parent.context as Activity)
                        }
                    }
                }
                ProductLiteGalleryImageHolder(imageView)
            }
        }
    }

    fun setContent(list: List<ResourceForm>, state: ProductLiteListAdapter.ItemState, link: String?) {
        this.state = state
        this.link = link
        this.data.clear()
        this.data.addAll(list)
        // Every page is redrawn, because the whole list is replaced.
        notifyDataSetChanged()
    }

    fun setPlayManager(manager: ProductLitePlayerManager) {
        playerManager = manager
    }

    companion object {
        const val PAGE_TYPE_IMAGE: Int = 0
        const val PAGE_TYPE_VIDEO: Int = 1
        const val PAGE_TYPE_GOTO: Int = 2
    }

}
