/*
 * Builds a horizontally scrolling goods list whose column count depends on the device: 1 on
 * phones, 2 on a pad in portrait and 3 on a pad in landscape. The companion factory inflates the
 * shared multi-goods layout and insets the grid. It then picks a decoration, a layout manager and
 * an adapter that all use that same span count, and hands them to the HorMultiGoodsViewHolder
 * base.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.HorMultiGoodsAdapter
import com.heytap.store.homemodule.adapter.decoration.GridItemDecoration
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.utils.inflateItemView
import com.heytap.store.sdk.R
import kotlin.jvm.JvmOverloads

/**
 * 商品横滑列表
 * 单排的商品列表
 */
open class HorOneInRowGoodsViewHolder@JvmOverloads constructor(
        itemView: View, horMultiGoodsAdapter: HorMultiGoodsAdapter,
        layoutManager: RecyclerView.LayoutManager, decoration: RecyclerView.ItemDecoration?,
        viewType: Int,
        spanCount: Int,
        tabName: String = ""
) : HorMultiGoodsViewHolder(itemView, horMultiGoodsAdapter, layoutManager, decoration, viewType, spanCount, tabName) {

    companion object : HolderCreator {
        override fun create(homeEnvironment: HomeEnvironment, parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeDataBean>? {
            // Landscape counts only together with isPad, so a phone in landscape still gets 1
            // column.
            val spanCount = if(homeEnvironment.isPad && homeEnvironment.isLandscape){
                3
            }else if(homeEnvironment.isPad) {
                2
            } else  1
            val view = inflateItemView(R.layout.pf_home_hor_multi_good_layout, parent)
            val paddingOffset = parent.context.resources.getDimensionPixelOffset(R.dimen.pf_home_base_list_content_padding)
            // Start and end margins are set only when the grid view exists and its layout params
            // support margins.
            view.findViewById<View>(R.id.id_goods_grid_view)?.layoutParams?.let {
                if(it is ViewGroup.MarginLayoutParams){
                    it.marginStart = paddingOffset
                    it.marginEnd = paddingOffset
                }
            }
            // Multi-column grids get a GridItemDecoration with a 4f offset; a single column uses
            // HorSingleProductDecoration instead.
            val decoration= if(spanCount != 1){
                GridItemDecoration(spanCount, 4f, false)
            } else HorSingleProductDecoration()
            // Must agree with the decoration choice above: a linear manager for one column, and a
            // grid with the same span count otherwise.
            val layoutManager =if(spanCount == 1){
                createProductLinearLayoutManager(parent.context)
            } else {
                createProductGridLayoutManager(parent.context, spanCount)
            }
            // The adapter gets the same span count plus the pad flag, tab name and omsId, so its
            // items follow the current environment.
            val horMultiGoodsAdapter = HorMultiGoodsAdapter(parent.context, viewType, spanCount, isPad = homeEnvironment.isPad, tabName = homeEnvironment.tabName, omsId = homeEnvironment.omsId)
            // The span count is passed to the base too, keeping the holder, adapter and layout
            // manager consistent.
            return HorOneInRowGoodsViewHolder(view, horMultiGoodsAdapter, layoutManager, decoration, viewType, spanCount,homeEnvironment.tabName)
        }

    }
}
