/*
 * Inflates a recommend classify title row into the given parent and shows a title, optionally
 * centered.
 */
package com.heytap.store.widget

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.sdk.R

class ClassifytTitleViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.home_recommend_classify_title, parent, false)
    ) {

    val titleView: TextView = itemView.findViewById(R.id.tv_recommend_title)

    /**
     * With isCenter false, the current gravity of the title is left unchanged.
     */
    fun onBind(title: String, isCenter: Boolean = false) {
        titleView.text = title
        if (isCenter) {
            titleView.gravity = Gravity.CENTER
        }
    }
}
