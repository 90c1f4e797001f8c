/*
 * Holds the views of a scene home title row, looking up the title text, its container and the
 * arrow icon once per holder so binding code can reuse them.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.scenerouter.R

class SceneHomeTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var title: TextView = itemView.findViewById(R.id.scene_recommend_title_tv)
    var layTitle: View = itemView.findViewById(R.id.lay_title)
    var ivArrow: ImageView = itemView.findViewById(R.id.iv_arrow)
}
