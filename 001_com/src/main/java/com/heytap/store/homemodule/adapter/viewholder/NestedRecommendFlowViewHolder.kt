/*
 * Shows a recommendation feed nested inside the home list, under an optional header. The companion
 * inflates the layout and fixes the feed's height from the parent, screen, status bar and toolbar
 * sizes. It then sets tabName on the new holder. bindData turns the first detail and the module
 * bean into a SingleRecommendEntity with report data, and passes it to the feed along with a
 * theme-derived "no more" text color. The outer list drives the inner list through
 * notifyScrollTop, onParentScroll and currentCategoryView.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.homemodule.HomeEventsActivity
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.OnThemeChangedListener
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.getToolbarHeightPx
import com.heytap.store.homemodule.utils.inflateItemView
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.data.SingleRecommendEntity
import com.heytap.store.product_support.widget.RecommendSingleFlowView
import com.heytap.store.sdk.R

/**
 * Description: 复合推荐流
 */
class NestedRecommendFlowViewHolder(item: View, private val themeInfo: ThemeInfo?) :
    BaseRViewHolder<HomeDataBean>(item), OnThemeChangedListener {
    private val headerLayout: HomeProductHeaderLayout by lazy {
        item.findViewById(R.id.id_title_layout)
    }
    private val recommendView: RecommendSingleFlowView by lazy {
        item.findViewById(R.id.flow_list)
    }
    var tabName: String = ""
    /**
     * Stays empty until a bean with headerInfo is bound, and keeps the last such title across
     * later binds.
     */
    var moduleName = ""
    /**
     * The feed's current inner RecyclerView, or null when it has none.
     */
    val currentCategoryView: ChildRecyclerView?
        get() = recommendView.currentChildRv

    fun notifyScrollTop() {
        recommendView.notifyBackTop()
    }

    /**
     * dx and dy are ignored; the feed is only told that a scroll happened.
     */
    fun onParentScroll(dx: Int, dy: Int) {
        recommendView.notifyScroll()
    }

    override fun onTextColorChanged(color: String?) {
        // Any exception from setting the header colors is caught and dropped.
        try {
            headerLayout.setTitleColor(color)
            headerLayout.setMoreColor(color)
        } catch (localException: Exception) {
        }
    }

    override fun bindData(data: HomeDataBean) {
        // Returns without changing any view when there is no first detail.
        val itemDetail = data.details?.getOrNull(0) ?: return
        if (data.headerInfo == null) {
            headerLayout.visibility = View.GONE
        }
        if (data.headerInfo != null) {
            headerLayout.updateHeaderInfo(data, tabName)
            moduleName = data.title
        }
        val sectionId = itemView.resources.getString(R.string.pf_home_recommend_section_id)
        // The report's module name uses moduleName, which the header branch above may have just
        // changed.
        val reportData = RecommendReportData(
            StoreExposureUtils.getModuleName(context, tabName, moduleName),
            sectionId,
            data.id.toString()
        )

        // pageFrom is fixed to homePage; the other named fields come from the first detail and
        // from the bean's moduleCode and title.
        val rdata = RecommendTabEntity(
            "",
            "",
            sensorId = itemDetail.sensorId,
            goodsSourceType = itemDetail.goodsSourceType,
            isShowNotInterestedButton = itemDetail.isShowNotInterestedButton,
            pageFrom = "homePage",
            moduleCode = data.moduleCode,
            moduleTitle = data.title
        )

        val recommendData = SingleRecommendEntity(rdata, reportData)

        // 防止 pageTextColor 为 null
        var pageTextColor = ""
        themeInfo?.let {
            themeInfo.pageTextColor?.let { color ->
                pageTextColor = color
            }
        }
        // 底部“没有更多”文字颜色，解析失败时使用 black_alpha_30
        val defaultTextColor =
            ThemeUtils.parseColorSafely(pageTextColor, context.resources.getColor(R.color.black_alpha_30))
        recommendView.setNoMoreTextColor(defaultTextColor)
        recommendView?.setData(recommendData)
    }

    companion object :
        HolderCreator {
        override fun create(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            val itemView = inflateItemView(R.layout.pf_home_recomend_flow_layout, parent)
            val flow = itemView.findViewById<View>(R.id.flow_list)
            val context = parent.context
            // Outside HomeEventsActivity, a parent of 1800 and a toolbar of 150 give 1650, or 1800
            // in the sdk environment; a parent height of 0 or less is replaced by the screen
            // height.
            val height: Int = (context as? HomeEventsActivity)?.let {
                // In HomeEventsActivity with bottomTabPadding 0, the height is parent.height as it
                // is. With other padding, a parent of 2000, a status bar of 80 and a toolbar of
                // 150 give 1770.
                if (homeEnvironment.bottomTabPadding == 0) {
                    parent.height
                } else {
                    // The status bar is subtracted only from a measured parent; an unmeasured one
                    // uses the full screen height.
                    val realHeight =
                        if (parent.height <= 0) DisplayUtil.getScreenHeight(context) else parent.height -
                            SystemUiHelper.getStatusBarHeight(context)
                    realHeight - getToolbarHeightPx(context)
                }
            } ?: (parent.height.takeIf { parent.height > 0 } ?: DisplayUtil.getScreenHeight(context)) - let {
                // sdk 环境不需要减去高度
                if (AppConfig.getInstance().sdkEnv) 0 else getToolbarHeightPx(
                    context
                )
            }
            flow.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            // tabName is set here, before the holder is returned, because the constructor does not
            // take it.
            val nestedRecommendFlowViewHolder = NestedRecommendFlowViewHolder(itemView, homeEnvironment.theme)
            nestedRecommendFlowViewHolder.tabName =  homeEnvironment.tabName
            return nestedRecommendFlowViewHolder

        }

    }

}
