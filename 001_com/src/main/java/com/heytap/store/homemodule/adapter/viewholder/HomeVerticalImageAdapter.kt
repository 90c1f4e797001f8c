/*
 * Inner adapter for the vertical image list that binds each HomeItemDetail to a
 * HomeVerticalImageInnerViewHolder. Before bindData, each holder receives the module title, module
 * id and the item's list index, which its click and pendant statistics read.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.ViewGroup
import android.widget.LinearLayout

import com.heytap.store.base.widget.recyclerview.BaseRVAdapter
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.utils.inflateItemView
import com.heytap.store.sdk.R

internal class HomeVerticalImageAdapter(private val tabName: String, private val omsId: String) :
    BaseRVAdapter<HomeItemDetail, HomeVerticalImageInnerViewHolder>(null) {
    /**
     * The parent holder sets these before replaceData, so rows bound after that carry the current
     * module's title and id.
     */
    var title = ""
    var id = ""

    override fun convert(holder: HomeVerticalImageInnerViewHolder, data: HomeItemDetail) {
        holder.itemView.layoutParams = ViewGroup.MarginLayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // The first row gets no top gap, and each later row is spaced by the vertical content
            // padding.
            topMargin = if (holder.adapterPosition == 0) {
                0
            } else {
                mContext.resources.getDimensionPixelSize(R.dimen.pf_home_base_item_content_padding_vertical)
            }
        }
        // The index comes from indexOf, so equal items share the first match's index; it is 0 when
        // mData is null.
        holder.pos = mData?.indexOf(data) ?: 0
        holder.title = title
        holder.moduleId = id
        holder.bindData(data)
    }

    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): HomeVerticalImageInnerViewHolder =
        HomeVerticalImageInnerViewHolder(
            inflateItemView(R.layout.pf_home_vertical_image_layout, parent),
            tabName, omsId
        )


}
