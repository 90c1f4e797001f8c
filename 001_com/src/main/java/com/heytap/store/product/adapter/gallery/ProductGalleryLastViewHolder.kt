/*
 * Builds the narrow panel shown after the last gallery entry and sizes and colors it entirely in
 * its constructor, so it needs no binding.
 */
package com.heytap.store.product.adapter.gallery

import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.config.ContextGetter
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil

/**
 *
 *  描述：商品详情最后一个ViewPage
 */
class ProductGalleryLastViewHolder(parent: ViewGroup, disableDarkMode: Boolean = false) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.product_gallery_last_item_view_holder, parent, false)
    ) {
    init {
        val textView = itemView.findViewById<TextView>(R.id.last_text)
        val textParams = textView.layoutParams as ViewGroup.LayoutParams
        // On Android 10 and up, system force-dark is turned off for the panel and its text, so the
        // colors set below are shown as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            itemView.isForceDarkAllowed = false
            textView.isForceDarkAllowed = false
        }
        itemView.layoutParams.height = DisplayUtil.getScreenWidth(ContextGetter.getContext())
        // A tenth of the screen width: on a 1080-pixel-wide screen this is 108, giving a panel 324
        // pixels wide and 1080 tall.
        val spareWidth = DisplayUtil.getScreenWidth(ContextGetter.getContext()) / 10
        itemView.layoutParams.width = spareWidth * 3
        // disableDarkMode picks a separate background color; the adapter builds this holder with
        // the default false.
        if (disableDarkMode) {
            itemView.setBackgroundColor(ContextGetter.getContext().resources.getColor(R.color.product_lite_gallery_last_item_bg_color))
        } else {
            itemView.setBackgroundColor(ContextGetter.getContext().resources.getColor(R.color.product_gallery_last_item_bg))
        }
        if (textParams is RelativeLayout.LayoutParams) {
            // The start margin is one tenth of the screen width minus half of the text view's
            // width at this moment.
            textParams.setMarginStart(spareWidth - textView.width / 2)
        }
        // In night mode, unless dark mode is disabled, white text on a dark background replaces
        // the colors set above.
        if (NearDarkModeUtil.isNightMode(ContextGetter.getContext()) && !disableDarkMode) {
            textView.setTextColor(Color.parseColor("#ffffff"))
            itemView.setBackgroundColor(Color.parseColor("#1a1A1A"))
        }
    }
}
