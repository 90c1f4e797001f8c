/*
 * Shows a horizontally scrolling row of navigation icons, sized for pads, as one item of the home
 * page list. Each bind registers exposure tracking, shows or hides the header, takes the item size
 * from dimension resources, sets the row height to item height plus bottom padding, paints the
 * background from the style info and then pushes the details into an inner adapter along with the
 * header info and size. A click on an icon hides that icon's bubble, opens its deep link and
 * reports an ad-click statistic. Theme text-color changes are passed on to the header's title and
 * "more" text.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRVAdapter
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.data.HomeItemStyleInfo
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.bindExposure
import com.heytap.store.homemodule.statistics.statisticAdClick
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.inflateItemView
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.homemodule.utils.setForceDarkAllowed
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.sdk.R

class HomePagingNavigationPadHolder(view: View, private val tabName: String, private val omsId: String) :
    BaseRViewHolder<HomeDataBean>(view), OnThemeChangedListener,
    BaseQuickAdapter.OnItemClickListener {
    /**
     * Factory used by the list adapter; it passes the environment's tab name and oms id so that
     * exposure and click statistics can name the module.
     */
    companion object : HolderCreator {
        override fun create(homeEnvironment: HomeEnvironment, parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeDataBean>? {
            return HomePagingNavigationPadHolder(
                inflateItemView(R.layout.pf_home_store_item_paging_pad_navigation, parent),
                homeEnvironment.tabName,
                homeEnvironment.omsId
            )
        }
    }

    /**
     * Read lazily, on the first configHeight call, and reused for every later bind.
     */
    private val paddingBottom: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_padding_bottom)
    }
    private val recyclerView: RecyclerView = itemView.findViewById(R.id.home_store_paging_cy)
    /**
     * Stays null until the first bindData calls calculateItemSize; the inner adapter treats null
     * as a 0 by 0 item.
     */
    private var itemSize: Point? = null
    private val layoutManager by lazy {
        CrashCatchLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }
    private val background: ImageView = itemView.findViewById(R.id.home_store_navigation_bg)
    private val headerLayout: HomeProductHeaderLayout = itemView.findViewById(R.id.home_store_navigation_header)

    /**
     * The holder copies headerInfo and itemSize into this adapter on each bind, and the adapter
     * applies them to every row it creates or binds.
     */
    private val adapter by lazy {
        object : BaseRVAdapter<HomeItemDetail, HomePagingNavigationPadItemHolder>(
            R.layout.pf_home_store_paging_navigation_item,
            data?.details
        ) {
            var headerInfo: HomeItemHeaderInfo? = null
            var itemSize: Point? = null

            override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): HomePagingNavigationPadItemHolder {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.pf_home_store_paging_navigation_item, parent, false)
                // The size is set here for new rows and again in convert, so a recycled row always
                // takes the size of the current bind.
                itemView.layoutParams.width = itemSize?.x ?: 0
                itemView.layoutParams.height = itemSize?.y ?: 0
                return HomePagingNavigationPadItemHolder(itemView)
            }

            override fun convert(holder: HomePagingNavigationPadItemHolder, data: HomeItemDetail) {
                holder.headerInfo = headerInfo
                holder.bindData(data)
                holder.itemView.layoutParams.width = itemSize?.x ?: 0
                holder.itemView.layoutParams.height = itemSize?.y ?: 0
            }

        }
    }

    /**
     * Item clicks go to this holder's onItemClick, which sees the row's holder as well as its
     * data.
     */
    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        adapter.setOnItemClickListener(this)
        setForceDarkAllowed(false, background)
    }

    /**
     * Width comes from a pad-specific dimension and height from the shared navigation item height,
     * so this runs again on every bind.
     */
    private fun calculateItemSize() {
        val width = context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_item_pad_width)
        val height = context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_item_height)
        itemSize = Point(width, height)
    }

    /**
     * The list is as tall as one item plus bottom padding; with an item height of 200px and
     * padding of 24px the list is 224px.
     */
    private fun configHeight() {
        val layoutParams = recyclerView.layoutParams
        layoutParams.height = (itemSize?.y ?: 0) + paddingBottom
        recyclerView.layoutParams = layoutParams
    }

    /**
     * The background shows when either a picture or a color is present, and a picture wins over a
     * color. The color acts as the placeholder while the picture loads, and it falls back to
     * transparent when it can't be parsed.
     */
    private fun configThemeStyle(styleInfo: HomeItemStyleInfo?, headerInfo: HomeItemHeaderInfo?) {
        val hasBgColor = styleInfo?.backgroundColor.isNullOrBlank().not()
        val hasBgPic = styleInfo?.backgroundPic.isNullOrBlank().not()
        // Clearing first stops an earlier bind's pending image from landing on a recycled view.
        Glide.with(context).clear(background)
        background.isVisible = hasBgColor || hasBgPic
        if (hasBgPic) {
            try {
                Glide.with(context).load(styleInfo!!.backgroundPic).placeholder(ColorDrawable(ThemeUtils.parseColorSafely(styleInfo.backgroundColor, Color.TRANSPARENT))).into(background)
            } catch (e: Exception) {
            }
        } else if (hasBgColor) {
            Glide.with(context).load(ColorDrawable(ThemeUtils.parseColorSafely(styleInfo!!.backgroundColor, Color.TRANSPARENT))).into(background)
        }
    }


    /**
     * Null data or empty details return at once and leave the views as the last bind set them.
     */
    override fun bindData(data: HomeDataBean?) {
        if (data == null || data.details.isNullOrEmpty()) {
            return
        }
        recyclerView.bindExposure(
            exposureZone = "100",
            tid = StoreExposureUtils.getModuleName(context, tabName, data.title),
            moduleNumber = data.moduleCode
        )
        if (data.headerInfo == null) {
            headerLayout.isGone = true
        } else {
            headerLayout.isVisible = true
            headerLayout.updateHeaderInfo(data, tabName)
        }
        calculateItemSize()
        configHeight()
        configThemeStyle(data.styleInfo, data.headerInfo)
        // The data is replaced again below, after headerInfo and itemSize are updated, so the rows
        // are bound with the current values.
        data.details?.let { adapter.replaceData(it) }
        adapter.headerInfo = data.headerInfo
        adapter.itemSize = itemSize
        data.details?.let { adapter.replaceData(it) }
    }

    /**
     * Navigation happens only when the context is an Activity; otherwise the click just hides the
     * bubble and reports the statistic.
     */
    private fun jump(icon: HomeItemDetail) {
        (context as? Activity)?.let {
            val link = icon.link
            it.jumpDeepLink(link)
        }
    }

    /**
     * The 0-based adapter position is sent as a string, and a missing module code is sent as an
     * empty string.
     */
    private fun statisticOnClicked(data: HomeItemDetail, position: Int, title: String) {
        statisticAdClick(
            null,
            StoreExposureUtils.getModuleName(context, tabName, title),
            this.data?.moduleCode ?: "",
            position.toString(),
            data.goodsForm?.skuId.toString(),
            data.title,
            null,
            data.link
        )
    }

    /**
     * The click is ignored if the item isn't a HomeItemDetail or the clicked view's holder isn't
     * an item holder. The bubble is hidden and recorded before the jump.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        val data = adapter?.getItem(position) as? HomeItemDetail ?: return
        val holder = recyclerView.getChildViewHolder(view) as? HomePagingNavigationPadItemHolder ?: return
        holder.hideBubbleIfNeeded()
        jump(data)
        statisticOnClicked(data, position, this.data?.title ?: "")
    }

    /**
     * Both the header title and its "more" label take the same color.
     */
    override fun onTextColorChanged(color: String?) {
        try {
            headerLayout.setTitleColor(color)
            headerLayout.setMoreColor(color)
        } catch (e: Exception) {
        }
    }
}
