/*
 * Renders one navigation icon: an image, a title tinted from the header's title colour or the
 * night-mode default, and an optional label bubble. A bubble shows only when the label has a
 * non-blank name and its id is absent from clickedIcon. When the parent holder calls
 * hideBubbleIfNeeded on a click, the bubble hides and the label id is stamped with the current
 * time in clickedIcon. That stamp is then merged into the record stored through SpUtil on an io
 * thread, so later binds keep the bubble hidden.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView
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

class HomePagingNavigationItemHolder(view: View) : BaseRViewHolder<HomeItemDetail>(view) {

    private val bubble = getView(R.id.home_store_navigation_item_bubble) as TextView
    private val image = getView(R.id.home_store_navigation_item_image) as LoadImageView
    private val title = getView(R.id.home_store_navigation_item_title) as TextView

    var headerInfo: HomeItemHeaderInfo? = null

    /**
     * Does nothing when the item has no label id; otherwise records the click in memory and then
     * in storage.
     */
    private fun recordClickedBubble(data: HomeItemDetail?) {
        val id = data?.labelDetailsInfo?.id ?: return
        val timestamp = System.currentTimeMillis()

        clickedIcon[id] = timestamp

        // Passes a copy of the map, so the background merge works on a snapshot rather than the
        // live map.
        Observable.just(clickedIcon.toMutableMap())
            .map {
                // Any parse or storage error is swallowed, leaving the in-memory record intact.
                try {
                    val result = mutableMapOf<Int, Long>()
                    val record = SpUtil.getString("key_paging_navigation_clicked_icon", "")
                    val gson = Gson()

                    // Loads the saved id-to-timestamp JSON map first, so in-memory entries put
                    // afterwards override stored ones with the same id.
                    if (record.isNullOrEmpty().not()) {
                        val type = object : TypeToken<Map<Int, Long>>() {}.type
                        val recordMap = gson.fromJson<Map<Int, Long>>(record, type)
                        result.putAll(recordMap.toMutableMap())
                    }

                    result.putAll(it)

                    SpUtil.putStringOnBackground("key_paging_navigation_clicked_icon", gson.toJson(result))
                } catch (ignored: Exception) {
                }
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    fun hideBubbleIfNeeded() {
        // Only a visible bubble counts as a click to record; clicks on an already hidden bubble
        // write nothing.
        if (bubble.isVisible.not()) return

        bubble.isVisible = false

        recordClickedBubble(data)
    }


    override fun bindData(data: HomeItemDetail) {
        super.bindData(data)

        image.loadUrl(data.picJson.ifEmpty { data.pic })
            .autoPlay()
            .intoTarget()

        val name = data.labelDetailsInfo?.name.orEmpty()
        // Items without a label id use -1 for the clickedIcon lookup.
        val id = data.labelDetailsInfo?.id ?: -1

        if (name.isBlank() || clickedIcon.containsKey(id)) {
            bubble.isVisible = false
        } else {
            bubble.isVisible = true
            bubble.text = data.labelDetailsInfo?.name
        }

        title.text = data.title

        // White in night mode, black otherwise; a non-blank header title colour replaces it, with
        // this default passed as the fallback for parsing.
        var defaultColor = if (NearDarkModeUtil.isNightMode(itemView.context)) Color.WHITE else Color.BLACK

        if (headerInfo?.colorTitle.isNullOrBlank().not()) {
            defaultColor = ThemeUtils.parseColorSafely(headerInfo!!.colorTitle, defaultColor)
        }

        title.setTextColor(defaultColor)
    }
}
