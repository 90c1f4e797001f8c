/*
 * Binds one navigation icon: its image, an optional label bubble and its title. The bubble is
 * hidden when the label name is blank or the label id is already in the shared clickedIcon map.
 * The parent calls hideBubbleIfNeeded on a click, which hides the bubble, stores the label id with
 * a timestamp in memory, and then merges that map into a JSON record in shared preferences on an
 * IO thread.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.util.SpUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.view.LoadImageView
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.sdk.R
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class HomePagingNavigationPadItemHolder(view: View) : BaseRViewHolder<HomeItemDetail>(view) {
    private val image: LoadImageView = itemView.findViewById(R.id.home_store_navigation_item_image)
    private val bubble: TextView = itemView.findViewById(R.id.home_store_navigation_item_bubble)
    private val title: TextView = itemView.findViewById(R.id.home_store_navigation_item_title)
    /**
     * Set by the parent adapter before each bindData; it supplies the title color override.
     */
    var headerInfo: HomeItemHeaderInfo? = null

    override fun bindData(data: HomeItemDetail) {
        super.bindData(data)
        // The picJson resource is used when it is non-empty, otherwise pic.
        image.loadUrl(if (data.picJson.isNotEmpty()) data.picJson else data.pic).autoPlay().intoTarget()
        // A null label id never matches a key in the map, so such a bubble shows whenever its name
        // is non-blank.
        if (data.labelDetailsInfo?.name.isNullOrBlank() ||
            clickedIcon.containsKey(data.labelDetailsInfo?.id)
        ) {
            bubble.isGone = true
        } else {
            bubble.isVisible = true
            bubble.text = data.labelDetailsInfo?.name
        }
        title.text = data.title
        // Default is white in night mode and black otherwise. A non-blank header colorTitle
        // replaces it, and a value that can't be parsed keeps the default.
        var titleColor = if (NearDarkModeUtil.isNightMode(itemView.context)) Color.WHITE else Color.BLACK
        if (headerInfo?.colorTitle?.isNullOrBlank() == false) {
            titleColor = ThemeUtils.parseColorSafely(headerInfo!!.colorTitle, titleColor)
        }
        title.setTextColor(titleColor)
    }

    /**
     * Items without a label id record nothing. The map is copied so the background work reads a
     * snapshot and doesn't race with later clicks.
     */
    private fun recordClickedBubble(data: HomeItemDetail?) {
        val id = data?.labelDetailsInfo?.id ?: return
        clickedIcon[id] = System.currentTimeMillis()

        // Merge with the stored record and persist off the main thread
        Observable.just(clickedIcon.toMutableMap())
            .map {
                try {
                    val clickIcon = mutableMapOf<Int, Long>()
                    val json = SpUtil.getString("key_paging_navigation_clicked_icon", "")
                    val gson = Gson()
                    // Stored entries are loaded first and in-memory ones put after them, so an id
                    // clicked again keeps its newer time.
                    if (!json.isNullOrEmpty()) {
                        clickIcon.putAll(
                            gson.fromJson<Map<Int, Long>>(json, object : TypeToken<Map<Int, Long>>() {}.type).toMutableMap()
                        )
                    }
                    clickIcon.putAll(it)
                    SpUtil.putStringOnBackground(
                        "key_paging_navigation_clicked_icon",
                        gson.toJson(clickIcon)
                    )
                } catch (e: Exception) {
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Only a click while the bubble is visible records anything, so repeated clicks don't rewrite
     * the stored record.
     */
    fun hideBubbleIfNeeded() {
        if (!bubble.isVisible) return
        bubble.isGone = true
        recordClickedBubble(data)
    }
}
