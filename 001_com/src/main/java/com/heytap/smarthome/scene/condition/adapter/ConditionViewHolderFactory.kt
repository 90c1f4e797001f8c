/*
 * Turns each view type number into a fresh view holder for the scene condition list. It pairs with
 * NormalViewAdapter, whose getItemViewType yields these numbers and whose onBindViewHolder fills
 * each holder by its class.
 */
package com.heytap.smarthome.scene.condition.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.scene.condition.adapter.viewHolder.ContentViewHolder
import com.heytap.smarthome.scene.condition.adapter.viewHolder.DividerViewHolder
import com.heytap.smarthome.scene.condition.adapter.viewHolder.LoadMoreFootHolder
import com.heytap.smarthome.scene.condition.adapter.viewHolder.NoDataViewHolder
import com.heytap.smarthome.scene.condition.adapter.viewHolder.ShimmerViewHolder
import com.heytap.smarthome.scene.condition.adapter.viewHolder.TipsViewHolder
import com.heytap.smarthome.scene.condition.adapter.viewHolder.TitleViewHolder

object ConditionViewHolderFactory {
    /**
     * Task rows (2) and device rows (4) have no branch of their own, so both land on
     * ContentViewHolder. The adapter then tells them apart by view type when it binds.
     */
    fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 10 tips, 1 title, 3 divider, 6 load-more footer, 5 no data, 22 shimmer, anything else content
        return when (viewType) {
            10 -> TipsViewHolder.crate(parent)
            1 -> TitleViewHolder.crate(
                parent
            )
            3 -> DividerViewHolder.crate(parent)
            6 -> LoadMoreFootHolder.create(parent)
            5 -> NoDataViewHolder.crate(parent)
            22 -> ShimmerViewHolder.crate(parent)
            else -> ContentViewHolder.crate(parent)
        }
    }
}
