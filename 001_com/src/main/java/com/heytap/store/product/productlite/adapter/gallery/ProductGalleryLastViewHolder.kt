/*
 * Builds the last cell of a product image gallery row: three tenths of the screen wide, full
 * screen high, with a label and a background colour. All setup runs once in the constructor, so
 * the size and colours are set when the cell is created and not on bind.
 */
package com.heytap.store.product.productlite.adapter.gallery

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.product.productdetail.utils.setAllowedDark
import com.heytap.store.sdk.R

class ProductGalleryLastViewHolder(
    parent: ViewGroup,
    disableDarkMode: Boolean = false
) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.pf_product_product_gallery_last_item_view_holder, parent, false
        )
    ) {
    init {
        val lastText = itemView.findViewById<TextView>(R.id.last_text)
        val params = lastText.layoutParams
        itemView.setAllowedDark(false)
        lastText.setAllowedDark(false)
        itemView.layoutParams.height = DeviceUtils.getScreenHeight()
        // Screen width divided by ten is the unit for both the cell width and the label margin; a
        // 1080 px screen gives 108, so the cell is 324 px wide.
        val width = DeviceUtils.getScreenWidth() / 10
        itemView.layoutParams.width = width * 3
        if (disableDarkMode){
            itemView.setBackgroundColor(
                ContextGetterUtils.getApp().applicationContext.resources.getColor( R.color.pf_product_product_lite_gallery_last_item_bg_color)
            )
        }else{
            itemView.setBackgroundColor(
                ContextGetterUtils.getApp().applicationContext.resources.getColor( R.color.pf_product_product_gallery_last_item_bg)
            )
        }
        if (params is RelativeLayout.LayoutParams) {
            params.marginStart = width - lastText.width / 2
        }
        val appliction = ContextGetterUtils.getApp().applicationContext
        val isNightMode = NearDarkModeUtil.isNightMode(appliction);
        // Runs after the resource background is set, so in night mode it overwrites that colour;
        // disableDarkMode skips this step entirely.
        if(isNightMode && !disableDarkMode){
          lastText.setTextColor(Color.parseColor("#ffffff"))
          itemView.setBackgroundColor(Color.parseColor("#1a1A1A"))
        }
    }
}
