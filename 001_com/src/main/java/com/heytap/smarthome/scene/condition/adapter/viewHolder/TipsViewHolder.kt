/*
 * Inflates a tips row whose single text view, `textTips`, is found by id. Nothing here writes to
 * that view, so the row shows whatever text the layout defines.
 */
package com.heytap.smarthome.scene.condition.adapter.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.basic.util.findView
import com.heytap.smarthome.scenerouter.R

class TipsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun crate(parent: ViewGroup?): TipsViewHolder {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.list_item_tips, parent, false)
            return TipsViewHolder(view)
        }
    }

    private val textTips by findView<TextView>(R.id.text_tips)

}
