/*
 * Inflates a group divider line for a list row, and `update` makes the divider visible again
 * whenever the row is bound.
 */
package com.heytap.smarthome.scene.condition.adapter.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.basic.util.findView
import com.heytap.smarthome.scenerouter.R

class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun crate(parent: ViewGroup?): DividerViewHolder {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.group_divider_line, parent, false)
            return DividerViewHolder(view)
        }
    }

    private val divider by findView<View>(R.id.group_divider_line)

    /**
     * This forces the divider visible, in case something else hid it on a recycled holder.
     */
    fun update() {
        divider.visibility = View.VISIBLE
    }
}
