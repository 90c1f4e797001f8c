/*
 * Turns a list of HomeDataBean home modules into RecyclerView rows, and each row's holder type is
 * the bean's modelCode. A single HomeEnvironment holds device form, orientation, visibility,
 * fragment manager, lifecycle, tab settings and theme, and is handed to every holder built through
 * defaultCreators. Four delegates (video, banner, nested child list, theme) make up a fixed
 * watcher list, and each adapter or holder lifecycle callback is passed to all of them in that
 * order. Holders that implement HolderLifecycle get their own callback only after the delegates.
 * The host is expected to forward page visibility changes and call onDestroy when the page ends.
 */
package com.heytap.store.homemodule.adapter

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.widget.recycler.INestView
import com.heytap.store.base.widget.recyclerview.BaseMultiItemRVAdapter
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.homemodule.adapter.delegate.BannerControlDelegate
import com.heytap.store.homemodule.adapter.delegate.NestedHolderDelegate
import com.heytap.store.homemodule.adapter.delegate.ThemeControlDelegate
import com.heytap.store.homemodule.adapter.delegate.VideoControlDelegate
import com.heytap.store.homemodule.adapter.viewholder.HomeParallaxBannerHolder
import com.heytap.store.homemodule.adapter.viewholder.defaultCreators
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.model.HomeMainModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.sdk.R

/**
 * 首页主页Adapter
 *  @param fm FragmentManager
 *  @param lifecycle Lifecycle
 *  @param themeInfo ThemeInfo?
 *  @param footer FooterLoadMoreView?
 *  @param isAdapterPageBegunVisible Boolean
 */
class HomeMainAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    themeInfo: ThemeInfo? = null,
    footer: FooterLoadMoreView? = null,
    isAdapterPageBegunVisible: Boolean = true,
    tabName:String="推荐",
    omsId:String="210001",
    tabType: Int = 2,
    bottomTabPadding: Int = 0,
    recommendAction: String = "",
    tabPosition: Int = 0,
    nestedScrollListener: INestedScrollListener? = null,
    pageChangeListener: HomeParallaxBannerHolder.PageChangeCallBack? = null
) : BaseMultiItemRVAdapter<HomeDataBean, BaseRViewHolder<HomeDataBean>>(ArrayList()), INestView {

    /**
     * One shared instance for every created holder; later changes to theme, configuration,
     * visibility or request time are written into it, never replaced.
     */
    private val environment: HomeEnvironment
    private val videoControlDelegate: VideoControlDelegate
    private val bannerControlDelegate: BannerControlDelegate
    private val nestedHolderDelegate: NestedHolderDelegate
    private val themeControlDelegate: ThemeControlDelegate

    /**
     * The order is fixed as video, banner, nested, theme, and every broadcast below walks it in
     * this order.
     */
    private val stateWatchers: List<HolderStateWatcher>

    init {
        // Foldable windows count as pads, so both get the same pad flag.
        val pad = DisplayUtil.isPad() || DisplayUtil.isFoldWindow()
        val landscape = ContextGetterUtils.getApp().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        // The request time starts at 0L and is refreshed from HomeMainModel on every convert call.
        environment = HomeEnvironment(
            pad,
            landscape,
            0L,
            isAdapterPageBegunVisible,
            fm,
            lifecycle,
            tabName,
            omsId,
            tabType,
            bottomTabPadding,
            themeInfo,
            recommendAction,
            tabPosition,
            nestedScrollListener, pageChangeListener
        )

        videoControlDelegate = VideoControlDelegate()
        bannerControlDelegate = BannerControlDelegate()
        nestedHolderDelegate = NestedHolderDelegate()
        // Only the theme delegate receives the footer; the starting theme goes to both this
        // delegate and the environment.
        themeControlDelegate = ThemeControlDelegate(themeInfo, footer)

        stateWatchers = listOf(
            videoControlDelegate,
            bannerControlDelegate,
            nestedHolderDelegate,
            themeControlDelegate
        )

    }

    /**
     * 查找第一个匹配的 ModelCode
     */
    fun findFirstIndexOf(modelCode: Int): Int {
        // Linear scan that returns the first matching position or -1, e.g. codes [5, 7, 5]
        // searched for 5 give 0 and searched for 9 give -1.
        val dataSize = data.size
        for (i in 0 until dataSize) {
            if (data[i].modelCode == modelCode)
                return i
        }
        return -1
    }

    /**
     * Nested scrolling asks for the inner list that the nested delegate currently tracks; null
     * when it tracks none.
     */
    override fun getCurrentChildRv(): ChildRecyclerView? {
        return nestedHolderDelegate.currentChildRv
    }

    val currentNestedHolder: BaseRViewHolder<*>?
        get() = nestedHolderDelegate.currentNestedHolder

    override fun getDefItemViewType(position: Int): Int {

        // Using modelCode as the view type lets onCreateDefViewHolder pick a creator by it
        // directly.
        return data[position].modelCode
    }

    /**
     * 查找是否存在包含该片段的首页数据模块
     */
    fun hasModule(modelCode: Int): Boolean {
        // Costs one linear scan per call, because it reuses findFirstIndexOf.
        return findFirstIndexOf(modelCode) >= 0
    }

    /**
     * 当RecyclerView绑定时
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Stored before the delegates are notified, so anything reading the environment during
        // their callbacks already sees the list.
        environment.recyclerView = recyclerView
        stateWatchers.forEach {
            it.onAttachedToRecyclerView(recyclerView)
        }
    }

    /**
     * 配置变化时更新环境信息
     */
    fun onConfigChange(bottomTabPadding: Int? = null) {
        // Pad and landscape are always recomputed, while a null bottomTabPadding keeps the old
        // padding; nothing is rebound or notified here.
        environment.pad = DisplayUtil.isPad() || DisplayUtil.isFoldWindow()
        //底tab高度的变化也会触发更新
        bottomTabPadding?.let { it ->
            environment.bottomTabPadding = it
        }
        environment.landscape = ContextGetterUtils.getApp().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE


    }

    /**
     * 通知各状态监听者销毁
     */
    fun onDestroy() {
        // Only the delegates are told to release; the adapter's data and environment are left as
        // they are.
        stateWatchers.forEach {
            it.onDestroy()
        }
    }

    /**
     * 当RecyclerView解绑时
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared so the environment holds no list once it is detached.
        environment.recyclerView = null
        stateWatchers.forEach {
            it.onDetachedFromRecyclerView(recyclerView)
        }
    }

    /**
     * 当界面准备回到用户视野
     */
    fun onEnterUserVision() {
        // Set before the delegates react, so any holder checking the flag during their callbacks
        // sees the page as visible.
        environment.adapterPageBegunVisible = true
        stateWatchers.forEach {
            it.onEnterUserVision()
        }
    }

    /**
     * 当界面准备离开用户视野时会调用
     */
    fun onLeaveUserVision() {
        stateWatchers.forEach {
            it.onLeaveUserVision()
        }
    }

    /**
     * 开始轮播图自动播放
     */
    fun startLoopBanner() {
        // Banner looping is handled entirely by the banner delegate.
        bannerControlDelegate.startLoopBanner()
    }

    /**
     * 停止轮播图自动播放
     */
    fun stopLoopBanner() {
        bannerControlDelegate.stopLoopBanner()
    }

    /**
     * 更新主题信息
     */
    fun updateThemeInfo(theme: ThemeInfo) {
        // The delegate is updated first, then the environment, so holders read the new theme from
        // then on.
        themeControlDelegate.updateThemeInfo(theme)
        environment.theme = theme
    }

    /**
     * 数据绑定
     * @param holder BaseRViewHolder<HomeDataBean>
     * @param data HomeDataBean?
     */
    override fun convert(holder: BaseRViewHolder<HomeDataBean>, data: HomeDataBean?) {
        // Each bind copies the model's last request time into the shared environment before the
        // holder binds.
        environment.requestElapsedRealtime = HomeMainModel.lastRequestRealtime
        // Tags the row with the bean's index in the adapter data, scanning twice (contains, then
        // indexOf). A missing bean or null list gives 0, and for equal beans indexOf returns the
        // first, e.g. two equal beans at 2 and 5 are both tagged 2.
        holder.itemView.setTag(R.id.pf_home_item_pos_key, mData?.let {
            if (it.contains(data))
                it.indexOf(data)
            else 0
        } ?: 0)
        holder.bindData(data)
    }

    /**
     * 创建itemView
     * @param parent ViewGroup
     * @param viewType Int
     * @return BaseRViewHolder<HomeDataBean>
     */
    override fun onCreateDefViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRViewHolder<HomeDataBean> {
        // A view type with no creator falls back to a holder around an empty View, so that row
        // shows nothing.
        val holder = defaultCreators(viewType)?.create(environment, parent, viewType)
            ?: BaseRViewHolder(View(parent.context))

        // Every new holder, including the empty fallback, is offered to all delegates so each can
        // pick up the ones it manages.
        stateWatchers.forEach {
            it.onViewHolderCreated(holder)
        }
        return holder
    }

    /**
     * 当ViewHolder与Window分离时
     */
    override fun onViewDetachedFromWindow(holder: BaseRViewHolder<*>) {
        super.onViewDetachedFromWindow(holder)
        if (holder == null)
            return
        // Delegates see the detach before the holder's own HolderLifecycle callback; recycle and
        // attach use the same order.
        stateWatchers.forEach {
            it.onViewDetachedFromWindow(holder)
        }
        if (holder is HolderLifecycle) {
            holder.onViewDetachedFromWindow()
        }
    }

    /**
     * 当ViewHolder被回收时
     */
    override fun onViewRecycled(holder: BaseRViewHolder<HomeDataBean>) {
        super.onViewRecycled(holder)
        stateWatchers.forEach {
            it.onViewRecycled(holder)
        }
        if (holder is HolderLifecycle) {
            holder.onViewRecycled()
        }
    }

    /**
     * Bind View事件
     */
    override fun onBindViewHolder(holder: BaseRViewHolder<HomeDataBean>, position: Int) {
        // Delegates get one hook before the base bind, which ends in convert, and one after it.
        stateWatchers.forEach {
            it.beforeBindViewHolder(holder)
        }
        super.onBindViewHolder(holder, position)
        stateWatchers.forEach {
            it.afterBindViewHolder(holder)
        }
    }

    /**
     * 当ViewHolder与Window绑定时
     */
    override fun onViewAttachedToWindow(holder: BaseRViewHolder<HomeDataBean>) {
        super.onViewAttachedToWindow(holder)
        stateWatchers.forEach {
            it.onViewAttachToWindow(holder)
        }
        if (holder is HolderLifecycle) {
            holder.onViewAttachToWindow()
        }
    }

}
