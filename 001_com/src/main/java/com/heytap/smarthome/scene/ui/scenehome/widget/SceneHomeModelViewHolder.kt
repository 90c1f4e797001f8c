/*
 * Looks up a scene card's container, cover image and title once per holder; each is null if its id
 * is missing from the layout, and the adapter styles and fills them.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.ui.widget.nearui.NearRoundRelativeLayout

class SceneHomeModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var itemSceneLay: NearRoundRelativeLayout? = itemView.findViewById(R.id.item_scene_lay)
    var imageView: ImageView? = itemView.findViewById(R.id.scene_item_image_bg)
    var title: TextView? = itemView.findViewById(R.id.scene_item_desc_title_str)
}
