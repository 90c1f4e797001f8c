/*
 * Builds a goods list shown three at a time, laid out differently on pads and phones. On a pad,
 * items sit in one horizontal linear row with a LinearHorizontalItemDecoration that supplies the
 * side padding and vertical offset, and the adapter forces each item to a fixed pad width. On a
 * phone, a three-column grid manager is paired with a GridItemDecoration, and the grid view's own
 * start and end margins supply the padding. The factory builds the view, the decoration, the
 * layout manager and the adapter, in that order, and passes them to the HorMultiGoodsViewHolder
 * base.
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
import kotlin.jvm.JvmOverloads

/**
 * 3列横滑的商品列表
 */
open class HorThreeGoodsViewHolder @JvmOverloads constructor(itemView: View, horMultiGoodsAdapter: HorMultiGoodsAdapter,
                                      layoutManager: RecyclerView.LayoutManager, decoration: RecyclerView.ItemDecoration?,
                                      viewType: Int,
                                      spanCount: Int,
                                      tabName: String =""
)
    : HorMultiGoodsViewHolder(itemView, horMultiGoodsAdapter, layoutManager, decoration, viewType, spanCount, tabName) {

    companion object : HolderCreator {
        /**
         * Builds the adapter with a span of 3 and wraps its binding so the pad item width can be
         * applied.
         */
        private fun createAdapter(context: Context, viewType: Int, spanCount: Int = 3,homeEnvironment: HomeEnvironment): HorMultiGoodsAdapter {
            return object : HorMultiGoodsAdapter(context, viewType, 3, isPad = homeEnvironment.isPad, tabName = homeEnvironment.tabName, omsId = homeEnvironment.omsId) {
                override fun onBindViewHolder(holder: BaseRViewHolder<HomeItemDetail>, position: Int) {
                    if(homeEnvironment.isPad){
                        // The width is set before super binds, so the item is laid out at the pad
                        // width; on phones the inflated width is kept.
                        holder.itemView.layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.pf_home_product_item_pad_width)
                    }
                    super.onBindViewHolder(holder, position)
                }
            }
        }
        override fun create(homeEnvironment: HomeEnvironment, parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeDataBean>? {
            // Shared padding: on pads the decoration uses it as side insets, and on phones it
            // becomes the grid's margins.
            val paddingOffset = parent.context.resources.getDimensionPixelOffset(R.dimen.pf_home_base_list_content_padding)
            val view = inflateItemView(R.layout.pf_home_hor_multi_good_layout, parent)
            val decoration= if(homeEnvironment.isPad) {
                //pad横滑的时候的item要错开一点
                val linearGridItemWidthOffset  = parent.context.resources.getDimensionPixelSize(R.dimen.pf_home_product_grid_card_spacing)
                // Receives the card spacing, the padding offset for both sides, and this
                // top-spacing value as the vertical offset.
                val linearGridItemHeightOffset = parent.context.resources.getDimensionPixelSize(R.dimen.pf_home_product_item_margin_top_spacing)
                LinearHorizontalItemDecoration(linearGridItemWidthOffset, paddingOffset,paddingOffset,linearGridItemHeightOffset )
            }else{
                // Phone path: the margins are set on the grid view here rather than through the
                // decoration, so both paths inset the list by the same padding.
                val linearGridItemOffset = 4f
                view.findViewById<View>(R.id.id_goods_grid_view)?.layoutParams?.let {
                    if(it is ViewGroup.MarginLayoutParams){
                        it.marginStart = paddingOffset
                        it.marginEnd  = paddingOffset
                    }
                }
                GridItemDecoration(3, linearGridItemOffset, false)
            }
            val layoutManager  = if(homeEnvironment.isPad){
                HorMultiGoodsViewHolder.createProductLinearLayoutManager(
                        parent.context
                ).apply {
                    // Forces a horizontal row in forward order, whatever the shared helper set, so
                    // pad items scroll sideways.
                    this.orientation = RecyclerView.HORIZONTAL
                    this.reverseLayout = false
                }
            } else {
                // Three columns, matching the GridItemDecoration(3, …) chosen for phones above.
                HorMultiGoodsViewHolder.createProductGridLayoutManager(
                        parent.context,
                        3
                )
            }
            // Span count 3 is also passed to the base, matching the adapter and the phone grid.
            return HorThreeGoodsViewHolder(view,createAdapter(parent.context,viewType,3,homeEnvironment),layoutManager, decoration, viewType,3,homeEnvironment.tabName)
        }
    }
}
