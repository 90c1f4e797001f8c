/*
 * Inflates a small section-header row and sets its text from a `NormalItemBaseData` title on each
 * bind. Headers whose title matches the select-device title are also tagged with that title.
 */
package com.heytap.smarthome.scene.condition.adapter.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.basic.util.findView
import com.heytap.smarthome.basic.util.getString
import com.heytap.smarthome.scene.data.NormalItemBaseData
import com.heytap.smarthome.scenerouter.R

class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun crate(parent: ViewGroup?): TitleViewHolder {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.scene_conditon_action_small_title, parent, false)
            return TitleViewHolder(view)
        }
    }

    private val title by findView<TextView>(R.id.list_item_header_title)

    /**
     * The title is set and made visible each time, because a recycled header may have been hidden
     * or shown different text.
     */
    fun update(item: NormalItemBaseData) {
        title.text = item.title
        title.visibility = View.VISIBLE
        // Only the header whose title equals the localized select-device string gets its title as
        // the item view's tag. This lets code that holds the view recognize that header by its
        // tag.
        if (item.title.equals(getString(R.string.scene_new_scene_select_device_title))) {
            itemView.setTag(item.title)
        }
    }
}
