/*
 * Binds a home-page grid navigation module by splitting its items into pages of row × col icons
 * and showing them in a ViewPager2 through HomePagingNavigationAdapter. bindData runs the steps in
 * a fixed order: header visibility, clamping rows and columns, item size from screen width,
 * container height, scroll and indicator setup, background styling, and finally replacing the
 * adapter's pages. The indicator is shown only when there is more than one page. A layout listener
 * calls bindData again when the item view's width changes. The companion picks the pad or phone
 * holder from the environment.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.core.util.exposure.ExposureScrolledPercentsCondition
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.widget.recycler.BannerIndicatorView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.data.HomeItemStyleInfo
import com.heytap.store.homemodule.statistics.bindExposure
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.setForceDarkAllowed
import com.heytap.store.homemodule.utils.inflateItemView
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.view.NoInterceptViewPager
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.sdk.R

import kotlin.math.ceil

private const val TAG = "HomePagingNavigationHolder"

internal val clickedIcon = mutableMapOf<Int, Long>()

/**
 * Column count from style info is clamped to MIN_COL..MAX_COL, while MAX_COL alone divides the
 * screen width into item widths.
 */
private const val MAX_COL = 5

private const val MIN_COL = 3

private const val DEFAULT_COL = 5

private const val DEFAULT_ROW = 2

private const val MIN_ROW = 1

/**
 * 宫格导航
 */
class HomePagingNavigationHolder(view: View, private val tabName: String, private val omsId: String) : BaseRViewHolder<HomeDataBean>(view), OnThemeChangedListener {

    /**
     * Builds the pad variant when the environment reports a pad, otherwise this phone holder, each
     * from its own layout.
     */
    companion object : HolderCreator {

        override fun create(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            return if (homeEnvironment.isPad) {
                HomePagingNavigationPadHolder(inflateItemView(R.layout.pf_home_store_item_paging_pad_navigation, parent), homeEnvironment.tabName, omsId = homeEnvironment.omsId)
            } else {
                HomePagingNavigationHolder(
                    inflateItemView(R.layout.pf_home_store_item_paging_navigation, parent),
                    homeEnvironment.tabName,
                    homeEnvironment.omsId
                )
            }
        }
    }

    // - ViewPager
    private val viewpager = getView<ViewPager2>(R.id.home_store_navigation_vp)

    // - BannerIndicator
    private val indicator = getView<BannerIndicatorView>(R.id.home_store_navigation_indicator)

    // - Background
    private val background = getView<ImageView>(R.id.home_store_navigation_bg)

    // - Header
    private val headerLayout = getView<HomeProductHeaderLayout>(R.id.home_store_navigation_header)

    // - Container
    private val frameContainer = getView<ViewGroup>(R.id.home_store_navigation_container)

    private val paddingBottom by lazy { context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_padding_bottom) }
    private val paddingHorizontal by lazy { context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_padding_horizontal) }
    private val spacingVertical by lazy { context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_spacing_vertical) }

    /**
     * Set by calculateItemSize on each bind, before configHeight reads it and before it is copied
     * into every page's data.
     */
    private var itemSize: Point? = null

    // - Adapter
    private val adapter: HomePagingNavigationAdapter by lazy {
        HomePagingNavigationAdapter(context)
    }

    init {
        viewpager.adapter = adapter
        // The adapter gets tabName here, before any page holder is created, because the adapter
        // hands it on only when it builds a page.
        adapter.tabName = tabName

        viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // On each page change the scrolled-percent condition is set to Int.MAX_VALUE and
                // exposure is rechecked for the ViewPager after a delay.
                ExposureUtil.getInstance().setScrolledPercentsCondition(ExposureScrolledPercentsCondition(Int.MAX_VALUE))
                ExposureUtil.getInstance().delayExposure(viewpager)
            }
        })

        setForceDarkAllowed(false, background, indicator)
        itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                val oldW = oldRight - left
                val w = right - left
                // Rebinds only after a layout with a positive old width and a changed width, so
                // item size and container height are recomputed for the new width.
                if (oldW > 0 && w != oldW) {
                    bindData(data)
                }
            }
        })
    }

    private fun calculateItemSize() {
        // For example, a 1080 px screen with 24 px horizontal padding gives (1080 - 48) / 5 = 206
        // px per item, while the height is a fixed dimension.
        val w = (DisplayUtil.getScreenWidth(context) - paddingHorizontal * 2) / MAX_COL
        val h = context.resources.getDimensionPixelSize(R.dimen.pf_home_navigation_item_height)

        itemSize = Point(w, h)
    }

    private fun chunkData(
        countPerPage: Int,
        row: Int,
        col: Int,
        itemSize: Point?,
        src: List<HomeItemDetail>,
        headerInfo: HomeItemHeaderInfo?,
        moduleCode: String,
        statisticTitle: String?
    ): List<HomePagingNavigationData> {
        val result = mutableListOf<HomePagingNavigationData>()
        var pageCnt = 0
        // Step equals window size and partial windows are kept, so 13 items at 10 per page give
        // pages of 10 and 3, numbered 0 and 1.
        src.windowed(countPerPage, countPerPage, true) {
            result.add(
                HomePagingNavigationData(
                    row,
                    col,
                    itemSize,
                    pageCnt,
                    it.toMutableList(),
                    headerInfo,
                    moduleCode,
                    statisticTitle
                )
            )
            pageCnt++
        }
        return result
    }

    private fun configHeight(row: Int, page: Int) {
        val params = frameContainer.layoutParams
        // With item height 60, 2 rows, a 16 px bottom padding and 8 px spacing on a multi-page
        // module, the height is 120 + 16 + 8 px plus 4 dp, and without itemSize the item height
        // counts as 0.
        val hasIndicator = page > 1
        val h = (itemSize?.y ?: 0) * row + (if (hasIndicator) paddingBottom else 0) + spacingVertical * (row - 1) + DisplayUtil.dip2px(4F)
        params.height = h
        frameContainer.layoutParams = params
    }

    private fun configScroll(page: Int) {
        val canScroll = page > 1
        // The tag is set only when there is more than one page and is cleared to null otherwise,
        // so a reused holder keeps no stale value.
        viewpager.setTag(NoInterceptViewPager.DO_NOT_INTERCEPT_KEY, if (canScroll) "do_not_intercept" else null)

        // - Indicator
        indicator.visibility = if (canScroll) View.VISIBLE else View.GONE
    }

    private fun configThemeStyle(styleInfo: HomeItemStyleInfo?, headerInfo: HomeItemHeaderInfo?) {
        val isNightMode = NearDarkModeUtil.isNightMode(context)

        // - 是否有自定义banner
        val hasBannerColor = styleInfo != null && styleInfo.backgroundColor.isNotBlank()
        val hasBannerUrl = styleInfo != null && styleInfo.backgroundPic.isNotBlank()

        // - 加载自定义banner
        Glide.with(context).clear(background)

        // A custom color or picture switches the indicator to light colors and shows the
        // background, and with neither the background is hidden.
        if (hasBannerColor || hasBannerUrl) {
            indicator?.setLightColor(context)
            background.visibility = View.VISIBLE
        } else {
            indicator?.setDarkColor(context)
            background.visibility = View.GONE
        }

        // A picture wins, with the parsed background color as placeholder (or transparent if
        // parsing fails), and a color alone is loaded as a ColorDrawable.
        if (hasBannerUrl) {
            Glide.with(context)
                .load(styleInfo!!.backgroundPic)
                .placeholder(ColorDrawable(ThemeUtils.parseColorSafely(styleInfo.backgroundColor, Color.TRANSPARENT)))
                .into(background)
        } else if (hasBannerColor) {
            Glide.with(context)
                .load(ColorDrawable(ThemeUtils.parseColorSafely(styleInfo!!.backgroundColor, Color.TRANSPARENT)))
                .into(background)
        }
    }

    override fun onTextColorChanged(color: String?) {
        try {
            // Any exception thrown by the header while setting colors is swallowed.
            headerLayout.setTitleColor(color)
            headerLayout.setMoreColor(color)
        } catch (e: Exception) {
        }
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)

        // A null bean or an empty details list returns before anything is reset, so the views keep
        // their previous state.
        if (data == null || data.details.isNullOrEmpty()) return

        val moduleName = StoreExposureUtils.getModuleName(context, tabName, data.title)
        val moduleCode = data.moduleCode
        bindExposure(viewpager, "100", moduleName, moduleCode)

        // - Header
        if (data.headerInfo == null) {
            headerLayout.visibility = View.GONE
        } else {
            headerLayout.visibility = View.VISIBLE
            headerLayout.updateHeaderInfo(data, tabName)
        }

        // - Container
        val col = (data.styleInfo?.fieldNumPerLine ?: DEFAULT_COL).coerceIn(MIN_COL, MAX_COL)
        // For example, fieldNumPerLine 7 gives 5 columns and 2 gives 3, and with no style info the
        // grid is 5 by 2.
        val row = (data.styleInfo?.fieldShowLine ?: DEFAULT_ROW).coerceAtLeast(MIN_ROW)
        val countPerPage = row * col
        // With 12 details and 10 per page, ceil(1.2) gives 2 pages, and since details is non-empty
        // and countPerPage is at least 3, page is at least 1 here.
        val page = ceil((data.details?.size ?: 0).toFloat() / countPerPage).toInt()
        if (page <= 0) return

        calculateItemSize()

        // - Try to calculate height
        configHeight(row, page)

        // - 满足滚动的条件才可以滚动
        configScroll(page)

        // - Configure theme style
        configThemeStyle(data.styleInfo, data.headerInfo)

        // Each page receives the bean's id as its module code, along with the header info and the
        // title.
        val chunkData = chunkData(countPerPage, row, col, itemSize, data.details!!, data.headerInfo, data.id.toString(), data.title)
        adapter.replaceData(chunkData)
        // The indicator is bound only after the adapter holds the new pages.
        indicator.bindViewPager2(viewpager)
    }

}
