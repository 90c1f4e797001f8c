/*
 * Holds a row that binds no data. create inflates product_empty_bottom_recommend into the parent
 * without attaching it, and RecyclerView adds the view itself.
 */
package com.heytap.store.product.adapter.viewhodler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.sdk.R

class RecommendEmptyViewHolder constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): RecommendEmptyViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.product_empty_bottom_recommend, parent, false)
            return RecommendEmptyViewHolder(view)
        }
    }
}
