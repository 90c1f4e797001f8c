/*
 * Builds the home-page holder that shows goods two at a time, as a horizontal row of fixed-width
 * cards on pads and as a two-column grid otherwise. The companion is the HolderCreator. Its create
 * inflates the shared multi-goods layout and picks a matching item decoration and layout manager
 * from homeEnvironment.isPad. It then builds an adapter that widens items on pads and passes all
 * of these to the HorMultiGoodsViewHolder base. The side inset is applied in one of two ways:
 * through the pad decoration, or as margins on the grid view for phones.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.HorMultiGoodsAdapter
import com.heytap.store.homemodule.adapter.decoration.GridItemDecoration
import com.heytap.store.homemodule.adapter.decoration.LinearHorizontalItemDecoration
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.utils.inflateItemView
import com.heytap.store.sdk.R

private const val DEFAULT_IMAGE_HEIGHT = 300
private const val TAG = "HorMultiGoodsVIewHolder"

open class HorTwoGoodsViewHolder @JvmOverloads constructor(
    itemView: View,
    horMultiGoodsAdapter: HorMultiGoodsAdapter,
    layoutManager: RecyclerView.LayoutManager,
    decoration: RecyclerView.ItemDecoration?,
    viewType: Int,
    spanCount: Int,
    tabName: String = ""
) : HorMultiGoodsViewHolder(itemView, horMultiGoodsAdapter, layoutManager, decoration, viewType, spanCount, tabName) {

    companion object : HolderCreator {

        private fun createAdapter(
            context: Context,
            viewType: Int,
            spanCount: Int = 3,
            isPad: Boolean,
            tabName: String = "",
            omsId: String = ""
        ): HorMultiGoodsAdapter {
            // The anonymous subclass only adds the pad width override; the span count handed to
            // the base adapter is fixed at 2, whatever value the caller passes.
            return object : HorMultiGoodsAdapter(context, viewType, 2, isPad, tabName, omsId) {
                override fun onBindViewHolder(holder: BaseRViewHolder<HomeItemDetail>, position: Int) {
                    if (isPad) {
                        val width = context.resources.getDimensionPixelSize(
                            R.dimen.pf_home_product_item_pad_width
                        )
                        // The existing layout params are changed in place, and this happens before
                        // the base binding runs. Phone items keep the width the layout gives them.
                        holder.itemView.layoutParams.apply { this.width = width }
                    }
                    super.onBindViewHolder(holder, position)
                }
            }
        }

        override fun create(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            // The same content padding serves as the left and right inset in both layouts.
            val horizontalMargin = parent.context.resources.getDimensionPixelOffset(
                R.dimen.pf_home_base_list_content_padding
            )
            val itemView = inflateItemView(R.layout.pf_home_hor_multi_good_layout, parent)
            val itemDecoration =
                if (homeEnvironment.isPad) {
                    // Pad spacing comes from four dimensions: the card spacing, the content
                    // padding twice, and the top spacing.
                    LinearHorizontalItemDecoration(
                        parent.context.resources.getDimensionPixelSize(R.dimen.pf_home_product_grid_card_spacing),
                        horizontalMargin,
                        horizontalMargin,
                        parent.context.resources.getDimensionPixelSize(
                            R.dimen.pf_home_product_item_margin_top_spacing
                        )
                    )
                } else {
                    // On phones the inset becomes start and end margins of the grid view. The safe
                    // call skips this when the layout has no such view, and the margins are set
                    // only when its params support margins.
                    itemView.findViewById<View>(R.id.id_goods_grid_view)?.apply {
                        val layoutParams = layoutParams
                        if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.marginStart = horizontalMargin
                            layoutParams.marginEnd = horizontalMargin
                        }
                    }
                    GridItemDecoration(2, 4f, false)
                }
            // The layout manager matches the decoration: on pads a horizontal, non-reversed linear
            // list, so items run from start to end; otherwise a grid with two columns.
            val layoutManager = if (homeEnvironment.isPad) {
                createProductLinearLayoutManager(parent.context).apply {
                    orientation = RecyclerView.HORIZONTAL
                    reverseLayout = false
                }
            } else {
                createProductGridLayoutManager(parent.context, 2)
            }

            val adapter = createAdapter(
                parent.context, viewType, 2, homeEnvironment.isPad, homeEnvironment.tabName, homeEnvironment.omsId
            )
            // The span count of 2 and the tab name go to the base holder, and viewType is passed
            // through unchanged.
            return HorTwoGoodsViewHolder(itemView, adapter, layoutManager, itemDecoration, viewType, 2, homeEnvironment.tabName)
        }

    }

}
