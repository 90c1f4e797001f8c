/*
 * Inflates the empty-list placeholder row. It has no bindable fields, so the layout alone sets its
 * look.
 */
package com.heytap.smarthome.scene.condition.adapter.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.scenerouter.R

class NoDataViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun crate(parent: ViewGroup?): NoDataViewHolder {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.scene_condition_action_add_bottom_emty, parent, false)
            return NoDataViewHolder(view)
        }
    }

}
