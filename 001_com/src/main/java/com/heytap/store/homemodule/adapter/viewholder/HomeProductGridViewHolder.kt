/*
 * Builds and binds a home-page section that shows an optional tappable banner image above a
 * product list. The companion creator picks a pad or phone adapter and layout manager, inflates
 * the layout, adjusts the list's spacing, and passes all of them to the constructor, whose init
 * block attaches them to the list. Each bindData call first feeds the section's details to the
 * list adapter, then updates the header and banner when header info exists. Banner taps report an
 * ad click to analytics before opening the header's picture link, and theme changes recolour the
 * header text.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.ProductGridContentListAdapter
import com.heytap.store.homemodule.adapter.decoration.LinearHorizontalItemDecoration
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.homemodule.widget.HomeCardPendantView
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.sdk.R

// Banner height used when the scaled height cannot be derived from the picture
private const val DEFAULT_IMAGE_HEIGHT = 252
private const val TAG = "HomeProductGridViewHolder"

open class HomeProductGridViewHolder(
    val adapter: ProductGridContentListAdapter,
    val layoutManager: RecyclerView.LayoutManager,
    itemView: View,
    private val tabName: String,
    omsId: String
) : BaseRViewHolder<HomeDataBean>(itemView), OnThemeChangedListener {

    companion object : HolderCreator {

        /**
         * Pads get the pad adapter laid out in a single horizontal row; other devices get the
         * default adapter in a two-column grid.
         */
        override fun create(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            val adapter = if (homeEnvironment.isPad) {
                ProductGridContentListAdapter.ProductGridContentListPadAdapter()
            } else {
                ProductGridContentListAdapter()
            }
            val layoutManager = if (homeEnvironment.isPad) {
                CrashCatchLinearLayoutManager(parent.context,
                    RecyclerView.HORIZONTAL, false)
            } else {
                CrashCatchGridLayoutManager(parent.context, 2)
            }

            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.pf_home_product_grid_layout,
                parent,
                false
            )
            val marginHorizontal = parent.context.resources.getDimensionPixelOffset(
                R.dimen.pf_home_base_list_content_padding
            )
            // On pads, the list background is removed and an item decoration supplies item spacing
            // plus the content padding at both ends; elsewhere, the same padding is applied as
            // start and end margins on the list's layout params.
            view.findViewById<RecyclerView>(R.id.product_grid_content_list).apply {
                if (homeEnvironment.isPad) {
                    background = null
                    val space = parent.context.resources.getDimensionPixelSize(
                        R.dimen.pf_home_grid_item_pad_horizontal
                    )
                    this.addItemDecoration(LinearHorizontalItemDecoration(space,
                        marginHorizontal,
                        marginHorizontal))
                } else {
                    (this?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                        it.marginStart = marginHorizontal
                        it.marginEnd = marginHorizontal
                    }
                }
            }
            return HomeProductGridViewHolder(
                adapter,
                layoutManager,
                view,
                homeEnvironment.tabName,
                homeEnvironment.omsId
            )
        }

    }

    private val contentList by lazy { itemView.findViewById<RecyclerView>(R.id.product_grid_content_list) }
    private val bannerImg by lazy { itemView.findViewById<ImageView>(R.id.product_grid_top_img) }
    private val bannerLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.product_grid_top_constraint) }

    private val bannerCardPendant by lazy { itemView.findViewById<HomeCardPendantView>(R.id.product_grid_top_cardpendant) }
    private val headerLayout by lazy { itemView.findViewById<HomeProductHeaderLayout>(R.id.id_title_layout) }

    /**
     * Content padding in pixels; twice this value is passed when computing the banner's scaled
     * height.
     */
    private val edge: Int by lazy {
        context.resources.getDimensionPixelSize(R.dimen.pf_home_base_content_padding)
    }

    /**
     * Shared click handler. It does nothing unless the bound bean has header info, and it only
     * reacts to the banner image.
     */
    private val onClicked = View.OnClickListener {
        val headerInfo = data.headerInfo ?: return@OnClickListener
        when (it) {
            bannerImg -> {
                // Click event fields are the module name built from tab and title, the bean id as
                // module code, an empty adId, the header title as ad name and a fixed position of
                // -1. The event is sent before the deep link opens.
                val bean = SensorsBean()
                bean.setValue("module",
                    StoreExposureUtils.getModuleName(context, tabName, data.title))
                bean.setValue("module_code", data?.id.toString())
                bean.setValue("adId", "")
                bean.setValue("adName", headerInfo.title)
                bean.setValue("adPosition", -1)
                StatisticsUtil.sensorsStatistics("storeapp_ad_clk", bean)
                (context as Activity).jumpDeepLink(headerInfo.picLink)
            }
        }
    }

    /**
     * Attaches the adapter and layout manager built by the creator; the banner image is the only
     * view wired to onClicked.
     */
    init {
        contentList.adapter = adapter
        contentList.layoutManager = layoutManager

        bannerImg.setOnClickListener(onClicked)
    }

    /**
     * Hides the whole banner block when the picture is switched off or its URL is blank, and
     * returns before the pendant, size or image are touched.
     */
    private fun setBannerData(headerInfo: HomeItemHeaderInfo) {
        if (!headerInfo.isShowPic || headerInfo.pic.isBlank()) {
            bannerLayout.visibility = View.GONE
            return
        }
        bannerLayout.visibility = View.VISIBLE
        // The pendant gets the same module name and id that the click statistics use; otherwise it
        // is hidden.
        if (headerInfo.pendantShow) {
            bannerCardPendant.setAdvertInfo(headerInfo.advertPendantInfo,
                StoreExposureUtils.getModuleName(context, tabName, data.title),
                data?.id.toString())
        } else {
            bannerCardPendant.visibility = View.GONE
        }

        // A non-positive scaled height falls back to DEFAULT_IMAGE_HEIGHT, so a result of 0 gives
        // a height of 252.
        val height = ImageSizeUtil.getImageScaleHeight(headerInfo.pic, edge * 2)
        bannerImg.layoutParams?.height = if (height > 0) height else DEFAULT_IMAGE_HEIGHT
        // Clips the banner to a rounded rectangle covering the whole view with the item corner
        // radius; clipping is switched on inside getOutline itself.
        bannerImg.outlineProvider = object : ViewOutlineProvider() {

            override fun getOutline(view: View, outline: Outline) {
                val margin = 0
                val cornerRadius =
                    context.resources.getDimension(R.dimen.pf_home_base_item_radius)
                outline.setRoundRect(
                    margin,
                    margin,
                    (view.width),
                    view.height,
                    cornerRadius
                )
                view.clipToOutline = true
            }
        }
        // Exceptions from the image load are caught and ignored.
        try {
            ImageLoader.load(headerInfo.pic, bannerImg)
        } catch (e: Exception) {
        }
    }


    /**
     * Applies the theme colour to both the header title and its "more" label; any exception is
     * ignored.
     */
    override fun onTextColorChanged(color: String?) {
        try {
            headerLayout.setTitleColor(color)
            headerLayout.setMoreColor(color)
        } catch (e: Exception) {
        }
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        // The list adapter is updated even for a null bean, in which case it receives null
        // details, id and title.
        adapter.setData(data?.details, tabName, data?.id?.toString(), data?.title)
        // Without a bean or header info, the header and banner views are left as they were last
        // bound.
        data ?: return
        val headerInfo = data.headerInfo ?: return
        headerLayout.updateHeaderInfo(data, tabName)
        setBannerData(headerInfo)
    }

}
