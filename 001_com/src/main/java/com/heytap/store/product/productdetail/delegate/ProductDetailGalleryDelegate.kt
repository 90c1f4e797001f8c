/*
 * Runs the gallery strip at the top of the product detail page. It is a RecyclerView of images and
 * possibly a video, with an "n/total" index label, an optional ad image, and up to two pendant
 * badges fed from the view model. bindData stores the gallery entity, and updateView reloads the
 * adapter, resets to position 0 and works out hasVideo again. init attaches a layout manager (a
 * banner manager, or a horizontal linear one on pad), the adapter callbacks, the scroll listener
 * and the pendant observer. Scrolling keeps currentIndex, the index label, the status bar text
 * colour and the index/ad visibility in step, and scrolling far onto the final item jumps to tab
 * 2.
 */
package com.heytap.store.product.productdetail.delegate

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.util.navigationbar.SystemUiHelper
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imagepicker.gallerypager.LastViewFactory
import com.heytap.store.platform.imagepicker.gallerypager.OnItemChangedListener
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.BR
import com.heytap.store.product.common.utils.ProductVideoPlayerListener
import com.heytap.widget.recycler.BannerLayoutManager
import com.heytap.store.product.productdetail.adapter.ProductGalleryAdapter
import com.heytap.store.product.productdetail.data.GalleryEntity
import com.heytap.store.product.productdetail.data.NavigationData
import com.heytap.store.product.productdetail.data.NavigationDetail
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.ScreenUtil
import com.heytap.store.sdk.R

/**
 * 商情详情页  ——> 橱窗图
 */
class ProductDetailGalleryDelegate : ProductDetailBaseDelegate() {

    /**
     * These views are looked up from binding.root on first access, so binding must already be set
     * by then.
     */
    private val rv: RecyclerView by lazy {
        binding.root.findViewById(R.id.pf_product_product_detail_gallery_view)
    }

    private val indexView: TextView by lazy {
        binding.root.findViewById(R.id.pf_product_product_detail_gallery_index)
    }

    private val adImgView: ImageView by lazy {
        binding.root.findViewById(R.id.pf_product_product_detail_gallery_ad_img)
    }

    /**
     * Both layout managers are created lazily, and updatePadLayoutParams attaches only one of
     * them, chosen by ScreenUtil.isPad().
     */
    private val layoutManager: BannerLayoutManager by lazy {
        BannerLayoutManager(rv.context, rv)
    }

    private val padLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
    }

    private val galleryAdapter: ProductGalleryAdapter by lazy(ProductDetailGalleryDelegateGalleryAdapterClosure2)

    /**
     * Gallery entity from the last bindData call. While it is null, the index label shows a total
     * of 0 and the large-image viewer gets an empty URL list.
     */
    private var data: GalleryEntity? = null

    // 记录当前展示的是第几张图
    private var currentIndex = 0

    // 是否包含视频
    private var hasVideo = false

    // 视频是否播放中
    private var isPlaying = false

    /**
     * Held as a function-typed var that forwards to manager. The trailing-item scroll and the
     * viewer's end both call it with 2.
     */
    private var scrollToTab: (Int) -> Unit = { position ->
        manager.scrollToTab(position)
    }

    /**
     * The private showLargeImage(Int) method shares this name. The call showLargeImage.invoke(...)
     * inside it resolves to this property, not to the method itself.
     */
    private var showLargeImage: (Int, List<String>, LastViewFactory, OnItemChangedListener) -> Unit =
        { currentItem, picUrls, lastViewFactory, listener ->
            manager.showLargeImage(
                currentItem,
                picUrls,
                lastViewFactory,
                listener
            )
        }

    /**
     * The pendant layout reads these LiveData fields through BR.data. The visibility fields hold
     * View visibility constants.
     */
    var pendantVis: MutableLiveData<Int> = MutableLiveData()       // 点位展示挂件
    var topPendantVis: MutableLiveData<Int> = MutableLiveData()    // 上部分挂件展示
    var topPendantIcon: MutableLiveData<String> = MutableLiveData()    // 挂件图标
    var topPendantText: MutableLiveData<String> = MutableLiveData()    // 挂件标题
    var bottomPendantVis: MutableLiveData<Int> = MutableLiveData() // 下部分挂件展示
    var bottomPendantIcon: MutableLiveData<String> = MutableLiveData() // 挂件图标
    var bottomPendantText: MutableLiveData<String> = MutableLiveData() // 挂件标题

    /**
     * Latest non-null value from viewModel.galleryPendant. The click and exposure reports look up
     * the title, link and advertId here by pendant position.
     */
    private var navigationData: NavigationData? = null

    private var topPendantClickUrl: String? = null

    private var bottomPendantClickUrl: String? = null

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Once a scroll settles, this checks whether the final adapter item is visible enough
            // to switch tabs.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                handleLastItemScroll()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, offsetX: Int, dy: Int) {
            val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            val count = galleryAdapter.itemCount
            // The index is not changed when the last fully visible item is the adapter's final
            // position, which handleLastItemScroll treats as the jump item, or when it equals
            // currentIndex.
            if (lastPosition != (count - 1) && lastPosition != currentIndex) {
                // The second argument is true while the list is still moving. updateIndex then
                // refreshes the label but sends no switch report.
                updateIndex(layoutManager.findFirstVisibleItemPosition(), rv.scrollState != RecyclerView.SCROLL_STATE_IDLE)
                updateStatusBarTint()
            }
            // 当有视频时候，处理相关交互
            if (hasVideo) {
                // offsetX > 0 means the user is scrolling toward higher positions.
                updateVideoStatus(lastPosition, offsetX > 0)
            }
            //平板处理   用于更新index
            if (ScreenUtil.isPad()) {
                // On pad, the index is taken from padLayoutManager, the manager that is actually
                // attached there.
                updateIndex(padLayoutManager.findFirstVisibleItemPosition(), rv.scrollState != RecyclerView.SCROLL_STATE_IDLE)
            }
        }
    }

    /**
     * 大图页切换item时，同步橱窗图列表的位置和index
     * 滑到大图页末尾时，跳转到商品详情tab
     */
    private val onItemChangeListener = object : OnItemChangedListener {
        // position counts entries in the viewer's image-only list. scrollToPosition maps it back
        // to an adapter position.
        override fun onItemChanged(position: Int, view: View?) {
            scrollToPosition(position)
        }

        override fun onScrollToProductDetail() {
            scrollToTab.invoke(2)
        }
    }

    /**
     * Negative positions are ignored. The strip only moves when the adapter has more than 2 items.
     * For example, with a video, viewer position 2 becomes adapter position 3, and it is skipped
     * if 3 is the final adapter position.
     */
    private fun scrollToPosition(position: Int) {
        var pos = position
        if (pos < 0) {
            return
        }
        if (galleryAdapter.itemCount> 2) {
            if (hasVideo) {
                pos++ // 如果有视频，第一个Item是视频，所以返回的index需要+1
            }

            if (pos != galleryAdapter.itemCount - 1) {
                layoutManager.scrollToPositionWithOffset(pos, 0)
                updateIndex(pos, true)
            }
        }
    }

    /**
     * Null or empty details hide the pendants, but only if the stub was inflated before; otherwise
     * nothing is inflated. The first detail fills the top pendant and the second fills the bottom
     * one; any later entries are ignored. Each pendant that is shown also sends an exposure
     * report.
     */
    private fun updateGalleryPendant(details: List<NavigationDetail>?) {
        val pendantStub = binding.pfProductProductDetailGalleryViewHolder.pfProductGalleryPendantStub
        when {
            details.isNullOrEmpty() -> {
                if (!pendantStub.isInflated) {
                    return
                }
                pendantVis.value = View.GONE
            }
            else -> {
                // The listener is registered before inflate so that the new layout is bound to
                // this delegate, with fm as its lifecycle owner.
                pendantStub.setOnInflateListener { _, inflated ->
                    val binding = DataBindingUtil.bind<ViewDataBinding>(inflated)
                    binding?.lifecycleOwner = fm
                    binding?.setVariable(BR.data, this)
                }
                if (!pendantStub.isInflated) {
                    pendantStub.viewStub?.inflate()
                }
                pendantVis.value = View.VISIBLE
                // 上层挂件
                val topPendantBean = details.getOrNull(0)
                topPendantBean?.let {
                    topPendantVis.value = View.VISIBLE
                    topPendantIcon.value = topPendantBean.url
                    topPendantText.value = topPendantBean.title
                    topPendantClickUrl = it.link
                    val topPendantView = pendantStub.root.findViewById<View>(R.id.pf_product_gallery_pendant_top)
                    pendantExposureReport(topPendantView, 0)
                } ?: run {
                    topPendantVis.value = View.GONE
                }
                // 下层挂件
                val bottomPendantBean = details.getOrNull(1)
                bottomPendantBean?.let {
                    bottomPendantVis.value = View.VISIBLE
                    bottomPendantIcon.value = it.url
                    bottomPendantText.value = it.title
                    bottomPendantClickUrl = it.link
                    val bottomPendantView = pendantStub.root.findViewById<View>(R.id.pf_product_gallery_pendant_bottom)
                    pendantExposureReport(bottomPendantView, 1)
                } ?: run {
                    bottomPendantVis.value = View.GONE
                }

                // Flushes pending bindings so the new LiveData values reach the pendant views at
                // once.
                pendantStub.binding?.executePendingBindings()
            }
        }
    }

    /**
     * Public so the pendant layout can bind it. It posts the stored link, or "" if there is none,
     * and reports with the matching pendant position.
     */
    val pendantClick = View.OnClickListener { view ->
        when (view.id) {
            R.id.pf_product_ll_gallery_pendant_top -> {
                viewModel.pendantClickEvent.postValue(topPendantClickUrl ?: "")
                pendantClickReport(0)
            }
            R.id.pf_product_gallery_ll_pendant_bottom -> {
                viewModel.pendantClickEvent.postValue(bottomPendantClickUrl ?: "")
                pendantClickReport(1)
            }
        }
    }

    private fun initGalleryPendant() {
        viewModel.galleryPendant
        // Null values are skipped, so the last pendants stay as they are.
        viewModel.galleryPendant.observe(fm) {
            if (it == null) {
                return@observe
            }
            navigationData = it
            updateGalleryPendant(it.details)
        }
    }

    val drawableSize: Int by lazy(ProductDetailGalleryDelegateDrawableSizeClosure2)

    /**
     * Receives the adapter position, reports it, then opens the large-image viewer.
     */
    private val onItemClickCallback: (Int) -> Unit = {
        ProductDetailDataReport.productPageClick("橱窗图-点击", it.toString())
        showLargeImage(it)
    }

    /**
     * 点击橱窗图，显示大图页面
     */
    private fun showLargeImage(position: Int) {
        // Only type 0 items (images) reach the viewer, and a null URL becomes "". Because of this,
        // the position is shifted by one when a video is present. Example: with a video at 0,
        // clicking adapter position 1 opens viewer item 0.
        val picUrls = this.data?.itemData?.filter { it.type == 0 }?.map { it.url ?: "" } ?: emptyList()
        // Builds the viewer's trailing page: the footer layout at full size, with white text on
        // black.
        val lastFactory = LastViewFactory {
            val lastView = View.inflate(adImgView.context, R.layout.pf_product_product_detail_gallery_footer_item, null)
            lastView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lastView.findViewById<TextView>(R.id.pf_product_last_text).setTextColor(Color.parseColor("#ffffff"))
            lastView.setBackgroundColor(Color.parseColor("#000000"))
            lastView
        }
        showLargeImage.invoke(
            if (hasVideo) position - 1 else position,
            picUrls,
            lastFactory,
            onItemChangeListener
        )
    }

    /**
     * Returns roughly the percentage of the view's width that is visible horizontally, from its
     * local visible rect and its screen position. Example: width 400, clipped so sRect.right is
     * 280, screen x 800 on a 1080-wide screen gives (1080-800)*100/400 = 70.
     */
    private fun getVisibilityXPercents(view: View): Int {
        val sRect = Rect()
        val location = IntArray(2)
        view.getLocalVisibleRect(sRect)
        view.getLocationOnScreen(location)

        val width = view.width
        val isShown = view.isShown
        // Returns 0 when no part is visible locally, when the view starts past the screen width,
        // or when it is not shown.
        if (sRect.right <= 0 || location[0] > DeviceUtils.getScreenWidth() || !isShown) {
            return 0
        }
        return if (sRect.right == width) {
            100
        } else {
            if (sRect.right > 0) {
                //右边缩 从右到左消失  x是正的
                var visibleWidth: Int = DeviceUtils.getScreenWidth() - location[0]
                visibleWidth * 100 / width
            } else {
                //左边缩从左到右消失  x是负的
                if (1 <= sRect.right && sRect.right < width) {
                    sRect.right * 100 / width
                } else {
                    100
                }
            }
        }
    }

    /**
     * Only acts when the final adapter position is visible and more than 85% of its width is on
     * screen. It then jumps to tab 2 and reports the tap.
     */
    private fun handleLastItemScroll() {
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        val count = galleryAdapter.itemCount
        if (lastPosition == (count - 1)) {
            val lastView = layoutManager.findViewByPosition(lastPosition)
            // x消失
            if (lastView != null && getVisibilityXPercents(lastView) > 85) {
                scrollToTab.invoke(2)
                ProductDetailDataReport.productPageClick("橱窗图-更多")
            }
        }
    }

    /**
     * The label is position+1 over the data item count, for example position 2 of 6 items gives
     * "3/6". isFirst forces a refresh even for the same position and suppresses the switch report.
     */
    @SuppressLint("SetTextI18n")
    fun updateIndex(position: Int, isFirst: Boolean = false) {
        if (position != currentIndex || isFirst) {
            currentIndex = position
            indexView.text = "${position + 1}/${data?.itemData?.size ?: 0}"
            if (!isFirst) {
                ProductDetailDataReport.productPageClick("橱窗图-切换", position.toString())
            }
        }
    }

    /**
     * Builds the attributes from the detail at the given position. If navigationData or details
     * are missing, the click event is still sent, with an empty list.
     */
    private fun pendantClickReport(position: Int) {
        val list: MutableList<Pair<String, String?>> = ArrayList()
        navigationData?.let { navigationData ->
            navigationData.details?.let { details ->
                details[position]?.let { navigationDetail ->
                    list.add(Pair("adName", navigationDetail.title ?: ""))
                    list.add(Pair("module_code", navigationData.advertId?.toString() ?: ""))
                    list.add(Pair("page_url", navigationDetail.link ?: ""))
                    list.add(Pair("sku_id", viewModel.skuId))
                }
            }
        }
        ProductDetailDataReport.elementClick("300", "商品详情页", "34", "", "01", "3003401", "商详橱窗挂件点击", list)
    }

    /**
     * Same attribute list as the click report, but sent as an immediate exposure tied to the given
     * view.
     */
    private fun pendantExposureReport(view: View, position: Int) {
        val list: MutableList<Pair<String, String?>> = ArrayList()
        navigationData?.let { navigationData ->
            navigationData.details?.let { details ->
                details[position]?.let { navigationDetail ->
                    list.add(Pair("adName", navigationDetail.title ?: ""))
                    list.add(Pair("module_code", navigationData.advertId?.toString() ?: ""))
                    list.add(Pair("page_url", navigationDetail.link ?: ""))
                    list.add(Pair("sku_id", viewModel.skuId))
                }
            }
        }
        ProductDetailDataReport.elementExposureImmediately(view, "300", "商品详情页", "34", "", "01", "3003401", "商详橱窗挂件曝光", list)
    }

    /**
     * The index label and the ad image are always shown or hidden together.
     */
    private fun setCommentViewVis(vis: Int) {
        indexView.visibility = vis
        adImgView.visibility = vis
    }

    /**
     * 更新数据
     */
    private fun updateView() {
        // Puts the adapter in the same video status that pauseVideo uses, before new items replace
        // the old ones.
        galleryAdapter.setVideoPlayStatus(2)
        // 加载
        galleryAdapter.setData(data?.itemData)
        layoutManager.scrollToPositionWithOffset(0, 0)
        updateIndex(0, true)
        // A null adImage hides the ad view; otherwise the image is loaded and shown.
        if (data?.adImage == null) {
            adImgView.visibility = View.GONE
        } else {
            ImageLoader.load(data?.adImage ?: "", adImgView)
            adImgView.visibility = View.VISIBLE
        }
        // hasVideo is worked out again for every bind. Any item of type 1 sets it, and later
        // scrolls and position mapping depend on it.
        hasVideo = false
        data?.itemData?.forEach {
            if (it.type == 1) {
                hasVideo = true
            }
        }
    }

    override fun bindData(data: ProductDetailDataBean) {
        this.data = data.galleryData
        updateView()
    }

    override fun init() {
        // The container view from the binding holder is passed on so its height can be changed on
        // pad.
        val gallery = binding.pfProductProductDetailGalleryViewHolder.pfProductProductDetailGalleryView
        rv.layoutManager = layoutManager
        rv.adapter = galleryAdapter.apply {
            onItemClick = onItemClickCallback
            // When playback starts, the index and ad are hidden; when it stops, they are shown,
            // and the status bar tint is refreshed.
            videoPlayListener = (object : ProductVideoPlayerListener("橱窗视频") {
                override fun videoPlay(playing: Boolean) {
                    isPlaying = playing
                    // 播放设置index和广告为不展示，非播放状态
                    setCommentViewVis(if (playing) View.GONE else View.VISIBLE)
                    updateStatusBarTint()
                }
            })
        }
        rv.addOnScrollListener(onScrollListener)
        updateStatusBarTint()
        updatePadLayoutParams(gallery)
        initGalleryPendant()
    }

    /**
     * 在pad端使用横向列表，不展示指示器，并调整广告图和橱窗图尺寸
     */
    private fun updatePadLayoutParams(gallery: View) {
        // On phones the banner manager stays attached. On pad the linear manager takes over,
        // nested scrolling is turned off, the index is hidden, and the ad image and gallery are
        // set to 480dp.
        if (!ScreenUtil.isPad()) {
            rv.layoutManager = layoutManager
        } else {
            rv.isNestedScrollingEnabled = false
            rv.layoutManager = padLayoutManager
            indexView.visibility = View.GONE
            adImgView.layoutParams.width = SizeUtils.dp2px(480f)
            adImgView.layoutParams.height = SizeUtils.dp2px(480f)
            gallery.layoutParams.height = SizeUtils.dp2px(480f)
        }
    }

    /**
     * 更新状态栏颜色
     */
    fun updateStatusBarTint() {
        // At index 0 the video rule applies (white text while playing); at any other index the
        // colour follows dark mode. A context that is not an Activity leaves the status bar
        // unchanged.
        when (val activity = context) {
            is Activity -> {
                if (currentIndex == 0) {
                    updateVideoCardStatusBarTint(activity)
                } else {
                    updateImageCardStatusBarTint(activity)
                }
            }
            // 不是Activity就什么都不处理
            else -> {

            }
        }


    }

    /**
     * Night mode gives white status bar text; otherwise the text is black.
     */
    private fun updateImageCardStatusBarTint(context: Activity) {
        if (NearDarkModeUtil.isNightMode(context)) {
            SystemUiHelper.setStatusBarTextWhite(context)
        } else {
            SystemUiHelper.setStatusBarTextBlack(context)
        }
    }

    fun pauseVideo() {
        galleryAdapter.setVideoPlayStatus(2)
    }

    /**
     * 更新视频状态
     * 第一张视频播放中且未横向滑出时，隐藏Index和广告图，否则展示
     */
    private fun updateVideoStatus(lastCompleteVisPosition: Int, scrollX: Boolean) {
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        // When scrolling forward with a fully visible item past 0, the index and ad are shown.
        // Otherwise they are hidden only while the first visible item is 0 and the video is
        // playing.
        if (scrollX && lastCompleteVisPosition > 0) {
            setCommentViewVis(View.VISIBLE)
        } else {
            if (firstPosition == 0) {
                setCommentViewVis(if (isPlaying) View.GONE else View.VISIBLE)
            } else {
                setCommentViewVis(View.VISIBLE)
            }

        }
    }

    /**
     * Playing video forces white text. Otherwise the same dark-mode rule as for image cards
     * applies.
     */
    private fun updateVideoCardStatusBarTint(context: Activity) {
        if (isPlaying) {
            SystemUiHelper.setStatusBarTextWhite(context)
        } else {
            updateImageCardStatusBarTint(context)
        }
    }

}
