package com.heytap.store.homemodule.adapter.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.heytap.store.util.DisplayUtil
import com.heytap.store.base.core.util.exposure.Exposure
import com.heytap.store.base.core.util.exposure.ExposureUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean
import com.heytap.store.base.widget.banner.Banner
import com.heytap.store.base.widget.banner.adapter.BannerAdapter
import com.heytap.store.base.widget.recycler.BannerIndicatorView
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.delegate.VideoProvider
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.data.protobuf.BannerDetails
import com.heytap.store.homemodule.listener.impl.HomeParallaxBannerAction
import com.heytap.store.homemodule.statistics.HomeExposureJson
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.utils.BannerVideoManager
import com.heytap.store.homemodule.utils.jumpDeepLink
import com.heytap.store.homemodule.utils.scanForActivity
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.widget.VideoCardView
import com.heytap.store.sdk.R

/**
 * 首页布局 banner 视差效果 holder
 */
class HomeParallaxBannerHolder(
    itemView: View,
    val tabName: String,
    val omsId: String,
    val isAdapterPageVisible: Boolean
) : BaseRViewHolder<HomeDataBean>(itemView), VideoProvider {
    /**
     * Never reassigned after init, which fills it from itemView; holds the ViewPager2-based Banner
     * that all playback, looping and exposure calls go through.
     */
    private var banner: Banner<BannerDetails, HomeBannerAdapter>? = null
    private var vPageIndicator: BannerIndicatorView? = null
    var tabType: Int = 0
    var pageChangeListener: PageChangeCallBack? = null
    /**
     * Index into data.details of the last exposed page, starting at -1 so the first exposure
     * always fires; exposure() compares against it to skip repeats of the same page.
     */
    private var exposurePosition = -1
    /**
     * When true, changeBgColor() returns without notifying pageChangeListener; bindData() also
     * passes this flag into each new HomeBannerAdapter.
     */
    var hasRefreshBgTheme = false

    init {
        // The inflated layout root must itself be a Banner, or this cast throws a
        // ClassCastException when the holder is built.
        banner = itemView as Banner<BannerDetails, HomeBannerAdapter>
        vPageIndicator = getView(R.id.page_indicator)
        // A holder created while its page is hidden starts without auto looping; start() turns
        // looping back on once the page is shown.
        if (!isAdapterPageVisible) {
            banner?.isAutoLoop(false)
        }
        // Throws if the banner's context is not an AppCompatActivity, so this holder can only live
        // in such an activity.
        banner?.addBannerLifecycleObserver(banner?.context as AppCompatActivity)
        vPageIndicator?.setLightColor(itemView.context)
    }

    /**
     * Maps a ViewPager2 position to a data index by subtracting one. With infinite looping,
     * positions 0 and itemCount - 1 are the head and tail copies and are skipped. For example, 3
     * details give itemCount 5, so positions 1..3 report indices 0..2 and positions 0 and 4 report
     * nothing.
     */
    internal fun exposure(realPosition: Int?) {
        if (realPosition == null || banner == null) {
            return
        }
        val isInfiniteLoop = banner!!.isInfiniteLoop
        val isHeadOrTail = realPosition == 0 || realPosition + 1 == banner!!.itemCount
        if (isInfiniteLoop && isHeadOrTail) {
            return
        }
        val pos = realPosition - 1
        // Swiping back and forth or calling start() again on the same page does not send a second
        // exposure for it.
        if (exposurePosition == pos) {
            return
        }
        exposurePosition = pos
        val exposureJson = HomeExposureJson()
        val detail = data.details?.get(exposurePosition)
        exposureJson.module = StoreExposureUtils.getModuleName(
            context, *arrayOf(
                tabName,
                data?.title ?: ""
            )
        )
        // Kotlin's toString on a null receiver yields the text "null", so a missing id is sent as
        // that text rather than as an empty value.
        exposureJson.module_code = data?.id.toString()
        exposureJson.adPosition = exposurePosition.toString()
        exposureJson.adId = if (detail == null) "" else detail.id.toString()
        exposureJson.adName = detail?.title ?: ""
        ExposureUtil.getInstance().statisticsExposure(
            Exposure(
                "storeapp_ad_exp",
                exposureJson.homeExposureJson
            )
        )
    }

    /**
     * Intentionally empty; this holder gives no control delegate to VideoProvider callers.
     */
    override fun getControlDelegate() {}

    /**
     * Play and stop are forwarded through the adapter to its BannerVideoManager; both do nothing
     * while no adapter is set.
     */
    override fun startPlay() {
        banner?.adapter?.updateBannerStatus(true)
    }

    override fun stopPlay() {
        banner?.adapter?.updateBannerStatus(false)
    }

    /**
     * 开始自动轮播，并曝光当前图片
     */
    fun start() {
        // The current page is reported before looping resumes, so the page shown at that moment is
        // counted even if it never changes.
        exposure(banner?.viewPager2?.currentItem)
        banner?.isAutoLoop(true)
        banner?.start()

    }

    fun stop() {
        banner?.stop()
    }

    /**
     * When obj.details is null, adapter stays null, the height is left as is and the banner is
     * given a null adapter.
     */
    override fun bindData(obj: HomeDataBean) {
        super.bindData(obj)
        // 空数据拦截
        val homeItemDetails = obj.details
        var adapter: HomeBannerAdapter? = null
        homeItemDetails?.let {
            // 各个 banner 父容器高度设置 250 / 350
            itemView.layoutParams.height =
                DisplayUtil.dip2px(if ("HomeEventsActivity" == context.javaClass.simpleName) 350f else 250f)
            // A new adapter, and so a new BannerVideoManager, is built on every bind. tabType must
            // already be set at this point, as create() does.
            adapter = HomeBannerAdapter(
                it, banner,
                obj.headerInfo?.styleFillet == 1,
                tabType,
                hasRefreshBgTheme
            )
        }
        // 检查是否需要更新背景色
        changeBgColor(0)
        // pager 直接设置数据是否需要进行曝光
        if (isAdapterPageVisible) {
            // Position 1 is the first real page under exposure()'s offset of one, so it reports
            // data index 0. This runs before setAdapter, so itemCount still comes from any earlier
            // adapter.
            exposure(1)
        }
        banner?.setAdapter(adapter)
        // 样式对齐，计算指示器是否展示
        banner?.apply {
            // The indicator is shown only when there are at least two real items; a single banner
            // hides it.
            if (realCount > 1) {
                vPageIndicator?.visibility = View.VISIBLE
                vPageIndicator?.bindBanner(this)
            } else {
                vPageIndicator?.visibility = View.GONE
            }
            vPageIndicator?.bindBanner(this)
        }
        // viewpager 滑动方法监听
        banner?.viewPager2?.registerOnPageChangeCallback(
            HomeParallaxBannerHolderBindDataClosure2(
                adapter,
                this@HomeParallaxBannerHolder
            )
        )
        // On a click, the legacy statistics event is sent first, then the sensors click event with
        // the same module fields as exposure(), and then the deep link is opened.
        banner?.setOnBannerListener { detail: HomeItemDetail, position: Int ->
            StatisticsBean(
                "301108",
                "802"
            ).setPageCode("0")
                .setCardCode("banner")
                .setItemPos(position.toString())
                .setItemId(detail.id.toString())
                .statistics()
            // 点击事件神策
            val sensorsBean = SensorsBean()
            sensorsBean.setValue(
                "module", StoreExposureUtils.getModuleName(
                    context, tabName,
                    data.title
                )
            )
            // As in exposure(), a null id is sent as the text "null".
            sensorsBean.setValue("module_code", data?.id.toString())
            sensorsBean.setValue("adId", detail.id.toString())
            sensorsBean.setValue("adName", detail.title)
            sensorsBean.setValue("adPosition", position.toString())
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)
            // Navigation happens only when the context resolves to an activity and the item has a
            // link; otherwise the click is only counted.
            scanForActivity(context)?.let { activity ->
                detail.link?.let { link ->
                    jumpDeepLink(activity, link)
                }
            }
        }
    }

    /**
     * Uses realPosition directly as an index into data.details and reports the color together with
     * the banner's current layout height in pixels.
     */
    internal fun changeBgColor(realPosition: Int?) {
        if (hasRefreshBgTheme) {
            return
        }
        realPosition?.let {
            // getOrNull turns an out-of-range index or missing details into an empty color string
            // instead of throwing; parseColorSafely is then given TRANSPARENT as the fallback.
            val bgColor = data?.details?.getOrNull(realPosition)?.backgroundColor ?: ""
            pageChangeListener?.onBackgroundColorChanged(
                ThemeUtils.parseColorSafely(bgColor, Color.TRANSPARENT),
                itemView.layoutParams.height
            )
        }
    }

    /**
     * Sets the current item again without animation, so the pager snaps back to its settled
     * offset.
     */
    fun reset() {
        banner?.let {
            it.setCurrentItem(it.currentItem, false)
        }
    }

    /**
     * Releases the adapter's video manager; nothing happens if no adapter was ever set.
     */
    override fun destroy() {
        banner?.adapter?.destroy()
    }

    // 可空参数的重载不修改标记，仅非空 setter 生效
    fun setHasRefreshBgTheme(hasRefreshBgTheme: Boolean?) {}

    // region 背景色改变回调
    interface PageChangeCallBack {
        /**
         * backgroundColor is a packed ARGB int; bannerHeight is the item view's layout height in
         * pixels.
         */
        fun onBackgroundColorChanged(@ColorInt backgroundColor: Int, bannerHeight: Int)
    }
    //  endregion

    // region Banner Adapter
    class HomeBannerAdapter(
        list: MutableList<HomeItemDetail>,
        var banner: Banner<*, *>?,
        var roundAngle: Boolean,
        var tabType: Int = 0,
        private val hasRefreshBgTheme: Boolean
    ) : BannerAdapter<HomeItemDetail, BannerHolder>(list) {
        private var mBannerVideoManager: BannerVideoManager? = null
        /**
         * View type codes returned by getItemViewType and checked in onCreateHolder and
         * onBindView.
         */
        private val VIDEO_TYPE = 0x00000001
        private val IMAGE_TYPE = 0x00000002

        init {
            initVideoManager()
        }

        /**
         * Runs from init, so the video state is built from the list given to the constructor. New
         * data needs a new adapter, which bindData() supplies.
         */
        private fun initVideoManager() {
            mBannerVideoManager =
                BannerVideoManager(HomeParallaxBannerAction(banner), tabType).apply {
                    initVideoState(mData, 1, itemCount)
                }
        }

        fun destroy() {
            mBannerVideoManager?.destroy()
        }

        /**
         * parent is required to be non-null. Both views use -1 (MATCH_PARENT) on each axis so each
         * page fills the banner.
         */
        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
            return if (viewType == VIDEO_TYPE) {
                BannerHolder(
                    VideoCardView(parent!!.context)
                        .apply { layoutParams = ViewGroup.LayoutParams(-1, -1) })
            } else {
                BannerHolder(
                    ImageView(parent!!.context)
                        .apply {
                            layoutParams = ViewGroup.LayoutParams(-1, -1)
                            scaleType = ImageView.ScaleType.CENTER_CROP
                        })
            }

        }

        override fun getItemViewType(position: Int): Int {
            // The looped adapter position is first mapped to a real index, so head and tail copies
            // get the same type as the items they copy.
            val item = getData(getRealPosition(position))
            // Any non-empty video string makes the page a video card; an empty or null one makes
            // it an image.
            return if (!item.video.isNullOrEmpty()) VIDEO_TYPE else IMAGE_TYPE
        }

        fun getOnScrollListener(): OnSnapPositionChangeListener? {
            return mBannerVideoManager?.onScrollListener
        }

        fun updateBannerStatus(needPlayVideo: Boolean) {
            mBannerVideoManager?.updateBannerStatus(needPlayVideo)
        }

        override fun onBindView(
            holder: BannerHolder, item: HomeItemDetail, position: Int,
            pageSize: Int
        ) {
            // Both kinds of page are registered with the video manager by position; video pages
            // show item.pic as their image, and image pages load it through Glide.
            if (holder.itemViewType == VIDEO_TYPE) {
                // videoView is non-null here because VIDEO_TYPE holders are always created around
                // a VideoCardView.
                mBannerVideoManager?.onBindViewHolder(holder.videoView!!, position)
                holder.videoView?.setImgUrl(item.pic)

            } else {
                mBannerVideoManager?.onBindViewHolder(holder.itemView, position)
                try {
                    // The placeholder takes the item's background color, falling back to white.
                    // Decoding uses ARGB_8888, and only the transformed result is cached on disk.
                    Glide.with(holder.itemView.context).load(item.pic)
                        .placeholder(
                            ColorDrawable(
                                ThemeUtils.parseColorSafely(
                                    item.backgroundColor,
                                    Color.WHITE
                                )
                            )
                        ).format(DecodeFormat.PREFER_ARGB_8888)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(holder.background!!)
                } catch (e: Exception) {
                    //防止出现crash
                }
            }

        }
    }

    /**
     * Exactly one of background and videoView ends up non-null, depending on which view
     * onCreateHolder passed in.
     */
    class BannerHolder : RecyclerView.ViewHolder {
        var background: ImageView? = null
        var videoView: VideoCardView? = null

        constructor(view: View) : super(view) {
            background = if (itemView is ImageView) itemView as ImageView else null
            videoView = if (itemView is VideoCardView) itemView as VideoCardView else null
            // isForceDarkAllowed exists only from API 29 (Q), so older devices skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 关闭深色模式
                background?.isForceDarkAllowed = false
            }
        }
    }
    // endregion


    companion object : HolderCreator {
        /**
         * Inflates the layout whose root must be a Banner and builds the holder with the
         * environment's tab values.
         */
        override fun create(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean>? {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.pf_home_store_item_parallax_banner_layout,
                parent, false
            )
            val holder = HomeParallaxBannerHolder(
                view, homeEnvironment.tabName, homeEnvironment.omsId,
                homeEnvironment.isAdapterPageBegunVisible
            )
            // These fields are set after construction, so init cannot read them. They must be in
            // place before bindData, which passes tabType to the adapter and uses
            // pageChangeListener in changeBgColor.
            holder.tabType = homeEnvironment.tabType
            holder.pageChangeListener = homeEnvironment.pageChangeListener
            return holder
        }
    }
}
