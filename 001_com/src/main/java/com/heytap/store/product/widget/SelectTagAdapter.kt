/*
 * Supplies tag views for a TagFlexboxAdapter. Each item is inflated from item_tag and gets the
 * string at its position as its tv_tag text.
 */
package com.heytap.store.product.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.heytap.store.sdk.R
import com.heytap.widget.flexcheckbox.TagFlexboxAdapter
import com.heytap.widget.flexcheckbox.TagView

class SelectTagAdapter(
    private val selectProductContentView: SelectProductContentView,
    private val context: Context,
    list: List<String>, integers: Array<Int?>
) : TagFlexboxAdapter<String?>(list, integers) {

    /**
     * With attachToRoot false, inflate returns the item view itself, leaving the flexbox to add
     * it.
     */
    override fun getView(parent: TagView?, item: String?, position: Int): View {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.item_tag, parent, false)
        val tvTag = itemView.findViewById<TextView>(R.id.tv_tag)
        tvTag.text = getItem(position)
        return itemView
    }
}
