/*
 * Binds one page of a paged navigation grid. The grid is a RecyclerView whose GridLayoutManager
 * span count and spacing decoration are reset from each bound HomePagingNavigationData. Its inner
 * NavigationAdapter shows at most col × row HomeItemDetail icons, each sized to data.itemSize.
 * bindData pushes header info, item size, module code and title into the adapter before replacing
 * its list, so convert sees the current values. Item clicks come back through onItemClick, which
 * hides the tapped icon's bubble, opens its deep link, then reports an ad click with a position
 * offset by the current page.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.BaseRVAdapter
import com.heytap.store.homemodule.adapter.decoration.GridSpaceItemDecoration
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.getStatisticsPosition
import com.heytap.store.homemodule.statistics.statisticAdClick
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.sdk.R
import kotlin.math.min

class HomePagingNavigationInnerHolder(view: RecyclerView, private val tabName: String) :
    BaseRViewHolder<HomePagingNavigationData>(view), BaseQuickAdapter.OnItemClickListener {
    private val recyclerView = itemView as RecyclerView
    /**
     * Starts with one span; bindData sets spanCount to data.col on each bind.
     */
    private val layoutManager by lazy { GridLayoutManager(context, 1) }

    private var maxCount = 0 // 网格区域一页最多展示的内容数

    var moduleCode = ""

    /**
     * Created on first use in init, taking the details of whatever data is bound at that moment;
     * every later bind swaps the list through replaceData.
     */
    private val adapter by lazy { NavigationAdapter(R.layout.pf_home_store_paging_navigation_item, data?.details) }

    private val paddingHorizontal by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_padding_horizontal)
    }

    private val paddingBottom by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_padding_bottom)
    }

    private val spacingVertical by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_spacing_vertical)
    }

    /**
     * Kept so bindData can remove the previous decoration; without that, offsets from every bind
     * would stack on the same RecyclerView.
     */
    private var lastItemDecoration: RecyclerView.ItemDecoration? = null

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter.onItemClickListener = this
    }

    /**
     * Returns a spacing decoration only for 3 to 5 columns and null otherwise, in which case
     * bindData adds no decoration.
     */
    private fun generateItemDecoration(data: HomePagingNavigationData): RecyclerView.ItemDecoration? {

        // 列数在 3 到 5 之间时，计算列间距
        if (data.col in 3..5) {
            val itemWidth = data.itemSize?.x ?: 0
            val screenWidth = DisplayUtil.getScreenWidth(context)
            val totalPadding = paddingHorizontal * 2
            val availableWidth = screenWidth - totalPadding
            val totalItemWidth = itemWidth * data.col
            val totalSpacing = availableWidth - totalItemWidth
            // Spreads the leftover width evenly across the col − 1 gaps, e.g. screen 1080, padding
            // 48, 4 items of 180: (984 − 720) / 3 = 88 px; integer division drops any remainder.
            val spacingBetweenItems = totalSpacing / (data.col - 1)

            return GridSpaceItemDecoration(
                paddingHorizontal, paddingHorizontal, 0, paddingBottom,
                spacingBetweenItems, spacingVertical
            )
        }

        return null
    }

    private fun jump(icon: HomeItemDetail) {
        // Does nothing when the holder's context is not an Activity.
        val activity = context as? Activity ?: return
        jumpDeepLink(activity, icon.link)
    }

    /**
     * 点击上报
     */
    private fun statisticOnClicked(data: HomeItemDetail, position: Int, title: String) {
        // Converts the in-page position to a global index, e.g. 5 columns, 2 rows, page 1,
        // position 3 gives 10 + 3 = 13.
        val actualPosition = this.data.col * this.data.row * this.data.currPage + position

        val secondCode = StoreExposureUtils.getModuleName(context, tabName, title)

        val thirdCode = this.data?.moduleCode.orEmpty()

        val itemCode = getStatisticsPosition(actualPosition)

        val skuId = data.goodsForm?.skuId.toString()
        val skuName = data.title

        val deepLink = data.link

        statisticAdClick(null, secondCode, thirdCode, itemCode, skuId, skuName, null, deepLink, null, null)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        // 处理 item 点击事件
        val item = adapter?.getItem(position) as? HomeItemDetail ?: return
        val holder = recyclerView.getChildViewHolder(view) as? HomePagingNavigationItemHolder ?: return
        holder.hideBubbleIfNeeded()

        // 跳转逻辑
        jump(item)
        statisticOnClicked(item, position, data.statisticTitle)
    }

    override fun bindData(data: HomePagingNavigationData) {

        // Rejects invalid grid sizes before super.bindData, so the previously bound data and
        // layout stay in place.
        if (data.col <= 0 || data.row <= 0) return

        super.bindData(data)

        // Page capacity; NavigationAdapter.getItemCount caps the visible items at this value.
        maxCount = data.col * data.row

        layoutManager.spanCount = data.col

        // 移除上一个添加的 ItemDecoration，如果存在的话
        lastItemDecoration?.let {
            recyclerView.removeItemDecoration(it)
        }

        // 添加新的 ItemDecoration
        lastItemDecoration = generateItemDecoration(data)?.also {
            recyclerView.addItemDecoration(it)
        }

        // Set before replaceData so convert reads the new header and size during the rebind.
        adapter.headerInfo = data.headerInfo
        adapter.itemSize = data.itemSize
        adapter.moduleCode = data.moduleCode
        adapter.statisticTitle = data.statisticTitle
        adapter.replaceData(data.details)
    }

    inner class NavigationAdapter(
        layoutRes: Int,
        list: MutableList<HomeItemDetail>?
    ) : BaseRVAdapter<HomeItemDetail, HomePagingNavigationItemHolder>(layoutRes, list) {

        var headerInfo: HomeItemHeaderInfo? = null

        var statisticTitle = ""
        var moduleCode = ""
        var itemSize: Point? = null

        /**
         * Caps rendering at one page, e.g. 14 details in a 5 × 2 grid show only the first 10.
         */
        override fun getItemCount(): Int = min(maxCount, data.size)

        override fun convert(holder: HomePagingNavigationItemHolder, data: HomeItemDetail) {
            holder.headerInfo = headerInfo
            holder.bindData(data)

            (holder.itemView.layoutParams as ViewGroup.LayoutParams).run {
                width = itemSize?.x ?: 0
            }
            (holder.itemView.layoutParams as ViewGroup.LayoutParams).run {
                height = itemSize?.y ?: 0
            }
        }

        /**
         * Inflates without attaching, then applies the current itemSize so a new view has its size
         * before convert runs.
         */
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): HomePagingNavigationItemHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.pf_home_store_paging_navigation_item, parent, false)

            (view.layoutParams as ViewGroup.LayoutParams).run {
                width = itemSize?.x ?: 0
            }
            (view.layoutParams as ViewGroup.LayoutParams).run {
                height = itemSize?.y ?: 0
            }
            return HomePagingNavigationItemHolder(view)
        }

    }

}
