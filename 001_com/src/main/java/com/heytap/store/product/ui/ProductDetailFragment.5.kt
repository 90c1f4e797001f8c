package com.heytap.store.product.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.heytap.store.bean.ProductDetailDataBean
import com.heytap.store.config.ContextGetter
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.product.TempImageView
import com.heytap.store.product.adapter.ProductDetailAdapter
import com.heytap.store.product.adapter.gallery.ProductGalleryViewHolder2
import com.heytap.store.product.listener.IProductGoodsSelectorListener
import com.heytap.store.product.mvp.presenter.IProductContact
import com.heytap.store.product.mvp.presenter.ProductPresenter
import com.heytap.store.product.ui.gallerypager.ImageDrawee
import com.heytap.store.product.ui.gallerypager.PhotoLoader
import com.heytap.store.product.ui.gallerypager.ProductOnItemChangedListener
import com.heytap.store.product.ui.gallerypager.ProductViewPager
import com.heytap.store.protobuf.productdetail.AdditionGoodsInfo
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.PriceUtil
import com.heytap.store.util.SystemBarTintManager
import com.heytap.store.util.exposure.ProductStatisticsUtils
import com.heytap.store.util.statistics.exposure.ExposureScrollListener
import com.heytap.store.util.statistics.exposure.ExposureUtil
import com.heytap.store.util.statistics.exposure.condition.ExposureScrolledPercentsCondition
import com.heytap.widget.refresh.OStoreSmartRefreshLayout
import java.math.BigDecimal
import java.util.LinkedHashMap
import kotlin.math.abs

class ProductDetailFragment : MvpSmartColorFragment<ProductPresenter>(), IProductContact.View {

    private var shopWindowAdUrl: String = ""

    private var mSystemBarTintManager: SystemBarTintManager? = null
    /*mCommentWebView 评论web层*/
    var mCommentWebView: View? = null

    private var spuId: String? = ""
    var skuId: String? = ""
    private var productGalleryViewHolder: ProductGalleryViewHolder2? = null
    private var galleryResource: List<ResourceForm>? = null//商品详情大图列表
    private var dataList: List<ProductDetailDataBean>? = null//商品详情列表
    internal val adapter = ProductDetailAdapter()
    private var goodsMap: MutableMap<String, AdditionGoodsInfo> = LinkedHashMap()

    var isTablayutClickScroll = false

    var isShowLiveEntrance: Boolean = false
    private var RECYCLERVIEW_STATE = RecyclerView.SCROLL_STATE_IDLE

    /**
     * 初始化内容视图
     */
    private fun initContentView() {
        requireView().findViewById<OStoreSmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        requireView().findViewById<OStoreSmartRefreshLayout>(R.id.refresh_layout)
                .setEnableOverScrollBounce(false)
        requireView().findViewById<OStoreSmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)//加载更多
        if (mvpPresenter.isDisPlayRecommendInPage()) {
            adapter.setDisPlayBottomRecommend(mvpPresenter.isDisPlayRecommendInPage())
            adapter.setOnLoadMoreListener(object : ProductDetailAdapter.OnLoadMoreListener {
                override fun onLoadMore(productDetailAdapter: ProductDetailAdapter) {
                    if (mvpPresenter.isDisPlayRecommendInPage()) {
                        mvpPresenter.getMoreBottomRecommend(skuId ?: "")
                    } else {
                        adapter.finishLoadMore(false)
                    }
                }
            })
        }
        val view = requireView().findViewById<RecyclerView>(R.id.product_detail_view)
        view.adapter = adapter
        adapter.setMHostGoodsSkuId(skuId)//设置主商品skuId
        adapter.setMHostGoodsSpuId(spuId)//设置主商品spuId
        (requireView().findViewById<RecyclerView>(R.id.product_detail_view).layoutManager as LinearLayoutManager)
                .initialPrefetchItemCount = if (dataList?.size != null) dataList!!.size else 5
        requireView().findViewById<RecyclerView>(R.id.product_detail_view).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.product_detail_view).setItemViewCacheSize(if (dataList?.size != null) dataList!!.size else 5)
        /*禁用RecyclerView的默认动画*/
        requireView().findViewById<RecyclerView>(R.id.product_detail_view).itemAnimator = null

        adapter.setDataList(dataList)
        adapter.setSelectedListener(object : IProductGoodsSelectorListener  {
            override fun selectedGoods(goods: AdditionGoodsInfo, isChecked: Boolean) {
                if (isChecked) {
                    if (goodsMap.containsKey(goods.link).not()) {
                        goodsMap[goods.link] = goods
                    }
                } else {
                    if (goodsMap.containsKey(goods.link)) {
                        goodsMap.remove(goods.link)
                    }
                }
                val showCount = goodsMap.size
                var showPrice : Double? = 0.0
                goodsMap.entries.forEach{
                    showPrice = showPrice?.plus(it.value.originalPrice!!.minus(it.value.price!!))
                }
                val priceShow = showPrice?.toString()?.let { PriceUtil.roundHalfUp(it, 2) } ?: ""
                if (showCount > 0) {
                    adapter.updataAddBuy("已省${priceShow}元", 0)
                } else {
                    adapter.updataAddBuy("搭配购买更省钱", 1)
                }
            }
        })
        // toolbar设置paddingtop 解决全面屏 刘海屏 穿透问题
        val contentView = requireView().findViewById<View>(R.id.product_toolbar_view)
        (contentView.layoutParams as ConstraintLayout.LayoutParams).height = DisplayUtil.dip2px(50f) + DisplayUtil.getStatusBarHeight(context)
        requireView().findViewById<View>(R.id.product_toolbar_view).setPadding(0, DisplayUtil.getStatusBarHeight(context), 0, 0)
        handlerToolBarTheme()
        productGalleryViewHolder = ProductGalleryViewHolder2(context!!, requireView().findViewById(R.id.product_gallery_layout),callBack)
        productGalleryViewHolder?.setShopWindowAdUrl(shopWindowAdUrl)
        productGalleryViewHolder?.setGalleryResource(galleryResource)
        requireView().findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener  {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
                if (abs(offset) != 0) {
                    startAnimator(true)
                }
                var percent: Float
                val totalScrollRange = DisplayUtil.dip2px(150f)
                percent = BigDecimal(abs(offset)).divide(BigDecimal(totalScrollRange), 2, BigDecimal.ROUND_HALF_UP).toFloat()
                if (percent > 1) percent = 1.0f
                // 视频画面随着AppBarLayout滚动的过程中执行相关操作
                if (percent > 0.75f) {
                    productGalleryViewHolder?.setLifeCycle(2)
                }

                handlerToolBarTheme(percent)
            }

        })
        requireView().findViewById<View>(R.id.product_toolbar_view).setOnClickListener { }

        if (!mvpPresenter.isDisPlayRecommendInPage()) {
            requireView().findViewById<TabLayout>(R.id.product_tab_layout).removeTabAt(3)
        }
        for (i in 0 until requireView().findViewById<TabLayout>(R.id.product_tab_layout).tabCount) {
            val tab = requireView().findViewById<TabLayout>(R.id.product_tab_layout).getTabAt(i)
            tab?.let {
                it.view.setPadding(DisplayUtil.dip2px(16f), 0, DisplayUtil.dip2px(16f), 0)
                it.view.setOnClickListener(ProductDetailFragmentInitContentViewInlinedLetLambda1(it, this))
            }
        }

        //根据滚动的距离,设置标签页的选中
        val statusHeight = DisplayUtil.getStatusBarHeight(ContextGetter.getContext())
        //view高度
        val viewHeight = statusHeight + DisplayUtil.dip2px(50f)

        /*监测滑动到某一个特定的位置*/
        requireView().findViewById<RecyclerView>(R.id.product_detail_view).addOnScrollListener(ExposureScrollListener())
        requireView().findViewById<RecyclerView>(R.id.product_detail_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            var deltaY = 0

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //recyclerview 状态监听
                //int SCROLL_STATE_IDLE = 0;滚动停止
                //int SCROLL_STATE_DRAGGING = 1;用户拖动过程中
                //int SCROLL_STATE_SETTLING = 2;手指已经离开屏幕但是惯性移动还在继续
                RECYCLERVIEW_STATE = newState
                if (RECYCLERVIEW_STATE == RecyclerView.SCROLL_STATE_IDLE) {
                    ExposureUtil.getInstance().setScrolledPercentsCondition(ExposureScrolledPercentsCondition(deltaY))
                    ExposureUtil.getInstance().delayExposure(recyclerView)
                    deltaY = 0
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val flag = dy > 0 //dy大于0 表示向下 dy小于0表示向上

                deltaY += dy

                //处理回到顶部按钮的canshow 相关的逻辑
                changeGoToTopBtnState(recyclerView, viewHeight)

                if (isTablayutClickScroll) {
                    checkRecommendTopDistance(recyclerView)
                } else {
                    handlerRecyclerViewScrollSelected(recyclerView, flag)
                }
            }
        })
        //回到顶部
        requireView().findViewById<ImageView>(R.id.iv_go_to_top).setOnClickListener(object : android.view.View.OnClickListener  {
            override fun onClick(v: android.view.View) {
                requireView().findViewById<OStoreSmartRefreshLayout>(R.id.refresh_layout).closeHeaderOrFooter()//如果在下拉缓冲状态 则先关闭
                v.post(object : Runnable  {
                    override fun run() {
                        isTablayutClickScroll = false
                        requireView().findViewById<ImageView>(R.id.iv_go_to_top).visibility = View.GONE
                        requireView().findViewById<TempImageView>(R.id.iv_go_to_param).visibility = View.GONE
                        adapter.bottomRecommendPositionToZero()
                        tabSelectedScrollToItem(adapter.getFirstPositionOfType(0))
                        ProductStatisticsUtils.getInstance().productPageClick("导航-回到顶部", "", "")
                    }
                })

            }

        })
        //跳转到参数位置
        requireView().findViewById<TempImageView>(R.id.iv_go_to_param).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                requireView().findViewById<OStoreSmartRefreshLayout>(R.id.refresh_layout).closeHeaderOrFooter()//如果在下拉缓冲状态 则先关闭
                v.post(object : Runnable  {
                    override fun run() {
                        isTablayutClickScroll = true
                        willScrollToPosition = adapter.getFirstPositionOfType(8)
                        adapter.bottomRecommendPositionToZero()
                        tabSelectedScrollToItem(willScrollToPosition)
                        ProductStatisticsUtils.getInstance().productPageClick("悬浮球-参数", "", "")
                    }
                })

            }

        })


        //实现返回
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                nativeOnBackPressed()
            }
        })

        handlerShareBtnAnimation()

        requireView().findViewById<ProductViewPager>(R.id.image_gallery).overlayStatusBar(false)
                .imageLoader(
                        PhotoLoader()
                )
                .playEnterAnim(false)
                .playExitAnim(false)
        requireView().findViewById<ProductViewPager>(R.id.image_gallery)
                .setOnItemLongPressListener { position, view ->
                    mvpPresenter.savePictureToAlbum(context!!, view)
                    false
                }.setOnItemChangedListener(object : ProductOnItemChangedListener {
                    override fun onItemChanged(currentPosition: Int, drawee: ImageDrawee?) {
                        productGalleryViewHolder?.smoothScrollToPosition(currentPosition)
                    }
                    override fun onScrollToProductDetail() {
                        requireView().findViewById<AppBarLayout>(R.id.app_bar).setExpanded(false)
                        tabSelectedScrollToItem(if (adapter.getFirstPositionOfType(2) != -1) {
                            adapter.getFirstPositionOfType(2) + 1
                        } else {
                            adapter.getFirstPositionOfType(1) + 1
                        })
                    }
                })

        requireView().findViewById<ProductViewPager>(R.id.image_gallery1).overlayStatusBar(false)
                .imageLoader(
                        PhotoLoader()
                )
                .playEnterAnim(false)
                .playExitAnim(false)
        requireView().findViewById<ProductViewPager>(R.id.image_gallery1)
                .setOnItemLongPressListener { position, view ->
                    mvpPresenter.savePictureToAlbum(context!!, view)
                    false
                }.setOnBrowseStatusListener { status ->
                    if (status == 6) {
                        checkVideoPlay(false)
                    }
                }

        //webview
        mCommentWebView = findViewById(R.id.product_comment_web_layout)
        val layoutParams = mCommentWebView!!.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.topMargin = DisplayUtil.getStatusBarHeight(activity)
        }
        mCommentWebView!!.layoutParams = layoutParams
        requireView().findViewById<LinearLayout>(R.id.product_comment_web_layout).layoutParams
        requireView().findViewById<LinearLayout>(R.id.product_comment_web_layout).setPadding(0, DisplayUtil.getStatusBarHeight(activity), 0, 0)
        requireView().findViewById<ImageView>(R.id.iv_comment_web_back).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                mCommentWebView!!.visibility = View.GONE
                if (isShowLiveEntrance) {
                    requireView().findViewById<ConstraintLayout>(R.id.fab_live).visibility = View.VISIBLE
                }
                if (requireView().findViewById<View>(R.id.product_toolbar_view).visibility == View.GONE) {
                    //活动 更新status bar颜色
                    activity?.let { mvpPresenter.setStatusBarTint(it, mSystemBarTintManager!!, 0f) }
                    checkVideoPlay(false)
                    requireView().findViewById<View>(R.id.product_toolbar_view).visibility = View.VISIBLE
                }
            }
        })
        mvpPresenter.reportSkuId(skuId ?: "")
    }
}
