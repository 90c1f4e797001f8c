/*
 * Hosts a MultiRecommendView as a near full-screen home list item that shows tabbed recommendation
 * lists. create builds the view and copies the bottom padding, recommend action, tab position and
 * scroll listener from HomeEnvironment onto the holder. It also sizes the item, stores the
 * exposure module name and section id through setStaticData, and may apply a fixed background.
 * bindData resizes the item on every call; for a new bean it turns each detail into a tab, picks
 * the starting tab and a ViewPager id, and hands both to the view. The remaining public methods
 * forward scroll, back-to-top and fold signals to the view.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.homemodule.HomeEventsActivity
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.getToolbarHeightPx
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.view.NoInterceptViewPager
import com.heytap.store.product_support.data.MultiRecommendEntity
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.product_support.widget.MultiRecommendView
import com.heytap.store.sdk.R

class MultiRecommendViewHolder(
    private val recommendView: MultiRecommendView,
    private val parent: ViewGroup
) : BaseRViewHolder<HomeDataBean>(recommendView) {
    /**
     * A zero padding selects a different height formula inside HomeEventsActivity, and the value
     * is also passed to the view's setPadding.
     */
    var padding = 0
    /**
     * This is the index into the recommend id array that gives the ViewPager id.
     */
    var tabPosition = 0
    /**
     * Any computed height below 50dp triggers the fallback height.
     */
    val minTabHeight: Int = DisplayUtil.dip2px(50F)
    var nestedScrollListener: INestedScrollListener? = null
    /**
     * Compared with each detail's sensorId to choose the starting tab.
     */
    var recommendAction: String? = ""
    /**
     * Both values stay empty until setStaticData runs, which create does right after building the
     * holder.
     */
    private var moduleName = ""
    private var sectionId = ""

    init {
        itemView.setTag(NoInterceptViewPager.DO_NOT_INTERCEPT_KEY, "do_not_intercept")
    }

    override fun bindData(itemValue: HomeDataBean) {
        // The height is computed before the identity check, so a repeated bind still follows a
        // change in the parent's height.
        itemView.layoutParams = itemView.layoutParams.apply {
            height = getViewHeight(itemView.context,parent)
        }
        // Only the same instance is skipped; an equal but new bean rebuilds all tabs.
        if (itemValue === data) {
            //防止onBindViewHolder多次调用问题
            return
        }
        itemValue?.let {
            // When style info is missing the style defaults to 1, and one style value is shared by
            // every tab.
            val infoType = it.styleInfo?.informationStyle ?: 1
            // There is one tab per detail, in order, and null details give no tabs. A missing
            // title or sensorId becomes an empty string, while tabId and sectionSensorId come from
            // the bean, not the detail.
            val tabList = it.details?.let { details ->
                details.indices.map { i ->
                    RecommendTabEntity(
                        details.getOrNull(i)?.title ?: "",
                        "",
                        sensorId = details.getOrNull(i)?.sensorId ?: "",
                        sourceId = "homePage",
                        recommendType = infoType,
                        showDislike = details.getOrNull(i)?.isShowNotInterestedButton ?: false,
                        goodsType = details.getOrNull(i)?.goodsSourceType,
                        tabId = it.title,
                        sectionSensorId = it.moduleCode
                    )
                }
            } ?: listOf()
            // The module name and bean title are joined with a hyphen: module "home" and title
            // "For you" give "home-For you", or "-For you" before setStaticData.
            val reportData = RecommendReportData(
                moduleName = "$moduleName-${it.title}",
                sectionId = sectionId,
                parentId = it.id.toString(),
            )
            val viewPagerId = getViewPagerId()
            val recommendEntity = MultiRecommendEntity(ViewPagerId = viewPagerId, tabList = tabList, position = getTabPosition(it), reportData = reportData)
            recommendView.setPadding(padding)
            recommendView.setData(recommendEntity)
        }
    }

    /**
     * For example, outside HomeEventsActivity with sdkEnv false, a parent height of 2000, a
     * toolbar of 150 and a status bar of 80 give 2000 − 230 = 1770. A parent not yet measured
     * (height 0) uses the screen height instead.
     */
    private fun getViewHeight(context: Context, parent: ViewGroup): Int{
        var viewHeight = 0
        if (context is HomeEventsActivity) {
            if (padding == 0) {
                viewHeight = if (parent.height <= 0) DisplayUtil.getScreenHeight(context) - getToolbarHeightPx(context) else parent.height
            } else {
                // When the parent is measured, the status bar is subtracted from the parent height
                // only, and the toolbar is then subtracted in both branches.
                viewHeight = (if (parent.height <= 0) DisplayUtil.getScreenHeight(context) else parent.height - SystemUiHelper.getStatusBarHeight(context)) - getToolbarHeightPx(context)
            }
        } else {
            // In the SDK environment nothing is reserved for the toolbar or status bar.
            val toolbarHeight = if (AppConfig.getInstance().sdkEnv) {
                0
            } else {
                getToolbarHeightPx(context) + SystemUiHelper.getStatusBarHeight(context)
            }
            viewHeight =  (if (parent.height <= 0) DisplayUtil.getScreenHeight(context) else parent.height) - toolbarHeight
        }
        if (viewHeight < minTabHeight){
            // Fallback: the screen height minus the parent height, which is the full screen height
            // while the parent is unmeasured.
            viewHeight = DisplayUtil.getScreenHeight(context) - parent.height
        }
        return viewHeight
    }

    private fun getViewPagerId(): Int {
        val viewPagerIds = context.resources.obtainTypedArray(R.array.pf_home_recommend_id_list)
        // The id defaults to 0 when the entry at that index is not a resource. The array is
        // recycled before returning.
        val viewPagerId = viewPagerIds.getResourceId(tabPosition, 0)
        viewPagerIds.recycle()
        return viewPagerId
    }

    fun getCurrentCategoryView(): ChildRecyclerView? {
        return recommendView.getCurrentChildRv()
    }

    fun notifyScrollTop() {
        recommendView.notifyBackTop()
    }

    fun notifyTabFold(fold: Boolean) {
        recommendView.notifyTabFold(fold)
    }

    /**
     * 父列表滑动，通知子分类view滑动
     */
    fun onParentScroll(dx: Int, dy: Int) {
        recommendView.notifyScroll()
    }

    fun setStaticData(moduleName: String, sectionId: String) {
        this.moduleName = moduleName
        this.sectionId = sectionId
    }

    /**
     * Returns the first detail whose sensorId equals recommendAction, or 0. A null action never
     * matches, while the default empty action matches a detail whose sensorId is missing.
     */
    private fun getTabPosition(homeDataBean: HomeDataBean):Int{
        val list = homeDataBean.details ?: listOf()
        (0 until list.size).forEach { i:Int ->
            val sensorId:String = list.getOrNull(i)?.sensorId ?: ""
            if (sensorId == recommendAction){
                return i
            }
        }
        return 0
    }

    companion object : HolderCreator {
        override fun create(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            // This repeats the instance's 50dp floor because the holder's field cannot be used for
            // this check here.
            val minTabHeight: Int = DisplayUtil.dip2px(50F)
            val multiRecommendView = MultiRecommendView(parent.context)
            val viewHolder = MultiRecommendViewHolder(multiRecommendView, parent).apply {
                padding = homeEnvironment.bottomTabPadding
                recommendAction = homeEnvironment.recommendAction
                tabPosition = homeEnvironment.tabPosition
                nestedScrollListener = homeEnvironment.nestedScrollListener
            }
            // Starts as match-parent in both directions, and the height is overwritten below.
            val layoutParams:RecyclerView.LayoutParams = RecyclerView.LayoutParams(-1,-1)
            val context: Context = parent.context
            // This is the same height rule as getViewHeight, but it reads bottomTabPadding
            // directly from the environment.
            if (context is HomeEventsActivity) {
                if (homeEnvironment.bottomTabPadding == 0) {
                    layoutParams.height =
                        if (parent.height <= 0) DisplayUtil.getScreenHeight(context) - getToolbarHeightPx(context) else parent.height
                } else {
                    layoutParams.height =
                        (if (parent.height <= 0) DisplayUtil.getScreenHeight(context) else parent.height - SystemUiHelper.getStatusBarHeight(context)) - getToolbarHeightPx(context)
                }
            } else {
                val toolbarHeight = if (AppConfig.getInstance().sdkEnv) {
                    0
                } else {
                    getToolbarHeightPx(context) + SystemUiHelper.getStatusBarHeight(context)
                }
                layoutParams.height =  (if (parent.height <= 0) DisplayUtil.getScreenHeight(context) else parent.height) - toolbarHeight
            }
            if (layoutParams.height < minTabHeight){
                layoutParams.height = DisplayUtil.getScreenHeight(context) - parent.height
            }
            multiRecommendView.layoutParams = layoutParams
            //配置曝光数据
            val moduleName = StoreExposureUtils.getModuleName(context, homeEnvironment.tabName)
            val sectionId = parent.context.resources.getString(R.string.pf_home_recommend_section_id)
            viewHolder.setStaticData(moduleName =  moduleName, sectionId = sectionId)
            //主题配置了页面背景色时使用固定背景色
            val themeInfo: ThemeInfo = ThemeUtils.getThemeInfo()
            // Any non-empty theme page color makes the item use the fixed base background resource
            // rather than the theme value itself.
            if (!TextUtils.isEmpty(themeInfo.pageBgColor)) {
                val backgroundColor = ContextCompat.getColor(parent.context, R.color.pf_home_base_background)
                viewHolder.itemView.apply { setBackgroundColor(backgroundColor) }
            }
            return viewHolder
        }
    }
}
