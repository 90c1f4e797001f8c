package com.heytap.store.product.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.heytap.store.bean.ProductDetailDataBean
import com.heytap.store.config.ContextGetter
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.product.TempImageView
import com.heytap.store.product.adapter.CouponAdapter
import com.heytap.store.product.adapter.ProductDetailAdapter
import com.heytap.store.product.adapter.gallery.ProductGalleryViewHolder2
import com.heytap.store.product.adapter.viewhodler.ProductParamViewHolder
import com.heytap.store.product.listener.IGalleryLastItemSelectedCallBack
import com.heytap.store.product.listener.IProductRefreshRequestListener
import com.heytap.store.product.mvp.model.bean.PreferentialBean
import com.heytap.store.product.mvp.presenter.IProductContact
import com.heytap.store.product.mvp.presenter.ProductPresenter
import com.heytap.store.product.ui.gallerypager.ProductViewPager
import com.heytap.store.product.ui.gallerypager.ViewData
import com.heytap.store.protobuf.Products
import com.heytap.store.protobuf.productdetail.AdditionGoodsInfo
import com.heytap.store.protobuf.productdetail.ButtonForm
import com.heytap.store.protobuf.productdetail.GoodsAccurateComments
import com.heytap.store.protobuf.productdetail.GoodsCouponsInfo
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.ReferFrom
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.protobuf.productdetail.ShareInfoFrom
import com.heytap.store.sdk.R
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NoFastClickListener
import com.heytap.store.util.RxBus
import com.heytap.store.util.SystemBarTintManager
import com.heytap.store.util.exposure.ProductStatisticsUtils
import com.heytap.store.web.WebBrowserFragment
import com.heytap.widget.recyclerview.NestedParentRecyclerView
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmStatic

class ProductDetailFragment :
        MvpSmartColorFragment<ProductPresenter>(),
        IProductContact.View {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): ProductDetailFragment {
            val fragment = ProductDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var skuId: String? = ""
    private var channel: String? = ""
    private var dataList: List<ProductDetailDataBean>? = null
    private var detailForm: GoodsDetailForm? = null

    private var galleryResource: List<ResourceForm>? = null
    private lateinit var couponlist: List<GoodsCouponsInfo>
    private var jfId: String? = ""

    private var spuId: String? = ""
    private var commentsData: GoodsAccurateComments? = null
    private var themeType: String? = null
    private var shareSwitch: Int? = null
    private var secKillRoundId: String = ""
    private var reserveType: String = ""
    private var referInfo: ReferFrom? = null
    private var buttonForm: ButtonForm? = null
    private var shareInfoFrom: ShareInfoFrom? = null
    internal var imageList: List<ViewData> = ArrayList()

    private val noFastClickListener = ProductDetailFragmentNoFastClickListenerClosure(this, NoFastClickListener.FAST_CLICK_INTERVAL)


    private lateinit var mProductDetailPriceLayout: ConstraintLayout
    internal lateinit var productGalleryViewHolder: ProductGalleryViewHolder2
    private lateinit var productPingtuanPhoto: ImageView
    private lateinit var productPingtuanName: TextView
    private lateinit var productPingtuanContext: TextView
    private lateinit var productPingtuanGou: TextView
    private lateinit var productBottomTitle: TextView
    private lateinit var productBottomPrice: TextView
    private lateinit var productRemindTextSp: TextView
    private lateinit var productRemindtext: TextView
    internal lateinit var productRemindSp: LinearLayout
    private lateinit var productRemind: LinearLayout
    private lateinit var productPingtuan: LinearLayout


    private var pinggouCountTime: CountTime1? = null
    private var quantity: String = "1"  //默认购物车数量为1



    private lateinit var couponAdapter: CouponAdapter


    private var serial: String = ""//正常商品
    private var serialpingouId: String = ""//拼购商品
    private var mSerialpingouId: String = ""//开团
    private var cfId: String = ""

    private var mMainStatus: Int = 0
    private var mSubStatus: Int = 0

    internal var orderUrl: String = ""

    private var mMainText: String = ""

    private var mSubText: String = ""

    private var mCountTime: CountTime? = null
    private var mCountTime1: CountTime? = null
    private var mIsAddCart: Boolean = false

    private val callBack = object : IGalleryLastItemSelectedCallBack {
        override fun onSelected(position: Int) {
            if (position != 0) {
                this@ProductDetailFragment.view!!.findViewById<AppBarLayout>(R.id.app_bar).setExpanded(false, false)
            }
            tabSelectedScrollToItem(
                    if (adapter.getFirstPositionOfType(2) != -1) {
                        adapter.getFirstPositionOfType(2) + 1
                    } else
                        adapter.getFirstPositionOfType(1) + 1)
        }

        override fun onItemViewOnClickListener(position: Int, view: View) {
            if (this@ProductDetailFragment.view!!.findViewById<ProductViewPager>(R.id.image_gallery) != null && position in 0..imageList.size && !imageList.isEmpty() && position >= 0 && imageList.size > position) {
                this@ProductDetailFragment.view!!.findViewById<ProductViewPager>(R.id.image_gallery).viewData(imageList)
                        .watch(position)
            }
        }
    }

    internal var adapter: ProductDetailAdapter = ProductDetailAdapter()
    internal var goodsMap: MutableMap<String, AdditionGoodsInfo> = LinkedHashMap()
    private var quickOrder: Int = 0


    private var hasFocus: Boolean = false
    private var mainStatus: Int = 0
    private var isQuickBuy = false
    private var isDialog = false
    private var isTablayutClickScroll = false
    private lateinit var toast: Toast


    internal lateinit var mCommentWebView: View
    internal lateinit var refreshRequestListener: IProductRefreshRequestListener
    internal lateinit var productBuyBottom: ConstraintLayout
    internal lateinit var productCustomService: ImageView
    internal lateinit var productShoppingCart: ImageView
    internal lateinit var productShoppingCount: TextView
    internal lateinit var productPingtuanClick: TextView
    private lateinit var productBuyPrice: TextView
    private lateinit var productBuyAddCartPrice: TextView

    private lateinit var productSubText: TextView
    internal lateinit var productSubTextCl: ConstraintLayout

    private lateinit var productMainText: TextView
    internal lateinit var productMainTextCl: ConstraintLayout

    internal lateinit var mSystemBarTintManager: SystemBarTintManager

    internal lateinit var productCustomServiceView: View
    internal lateinit var productShoppingCartView: View
    private var isShowCarIcon: Boolean = false
    private var isShowHomeIcon: Boolean = false
    private lateinit var toastContent: TextView
    private var isShowLiveEntrance: Boolean = false

    private var runnable: Runnable = Runnable { startAnimator() }

    private var couponData: ArrayList<PreferentialBean> = ArrayList()

    private var mProductAdData: Products? = null

    private var willScrollToPosition = -1


    private var playedAnimation: Boolean = false


    private var videoPositionList: ArrayList<Int>? = null

    private var refreshJfProductDetail = false

    private var mWeChatQrCode: String? = null

    private var shopWindowAdUrl: String = ""

    internal lateinit var subscription: Disposable
    private lateinit var obServable: Observable<RxBus.Event>

    private var RECYCLERVIEW_STATE = 0
    private var onStop = false

    //请求优惠券的mid
    internal lateinit var mCouponMid: String

    private var mFlagGetRecommend = false

    private var mConstraintSet1 = ConstraintSet()
    private var mConstraintSet2 = ConstraintSet()

    private lateinit var mAdWebFragment: WebBrowserFragment


    private fun buyOrder(type: Int, clickId: String?, quickOrder: Int, productParams: MutableMap<String, String>?) {
        // 未配置快捷下单或允许快捷下单时直接下单，否则拉起规格选择浮层
        if (detailForm?.quickOrder == null || detailForm?.quickOrder == 1 || this.quickOrder == 1) {
            mvpPresenter?.buyOrder(productParams)
            this.quickOrder = 0
            quantity = "1"
            isDialog = false
            when (type) {
                1 -> {
                    if (!TextUtils.isEmpty(clickId)) {
                        ProductStatisticsUtils.getInstance()
                                .productPageClick("立即购买", clickId!!, "")
                    }
                }
                0 -> {
                    if (!TextUtils.isEmpty(clickId)) {
                        ProductStatisticsUtils.getInstance()
                                .productPageClick("加入购物车", clickId!!, "")
                    }
                }

            }
        } else {
            if (activity != null) {
                if (activity is ProductDetailActivity) {
                    (activity as ProductDetailActivity?)?.showSkuDialog(quickOrder)
                }
            }
            if (TextUtils.isEmpty(clickId).not()) {
                ProductStatisticsUtils.getInstance().productPageClick("拉起选择浮层", clickId!!, "")
            }
        }
    }


    private fun changeGoToTopBtnState(rvProductDetail: RecyclerView, appBarHeight: Int) {
        val layoutManager = rvProductDetail.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            val lastItemViewType = adapter.getItemViewType(lastVisiblePosition)
            if (lastItemViewType in 3..7) {

                val galleryVisibleTop = layoutManager.findViewByPosition(3)?.top ?: 0
                if (galleryVisibleTop <= appBarHeight) {
                    if (view!!.findViewById<ImageView>(R.id.iv_go_to_top).visibility != View.VISIBLE)
                        view!!.findViewById<ImageView>(R.id.iv_go_to_top).visibility = View.VISIBLE
                    if (view!!.findViewById<TempImageView>(R.id.iv_go_to_param).visibility != View.VISIBLE) {
                        if (detailForm?.packageAndParams != null && detailForm?.packageAndParams?.isNotEmpty()!! && detailForm?.packageAndParams?.size!! > 1) {
                            if (adapter.getFirstPositionOfType(8) > -1)
                                view!!.findViewById<TempImageView>(R.id.iv_go_to_param).visibility = View.VISIBLE
                        }
                    }
                } else {
                    if (view!!.findViewById<ImageView>(R.id.iv_go_to_top).visibility != View.GONE) {
                        view!!.findViewById<ImageView>(R.id.iv_go_to_top).visibility = View.GONE
                        view!!.findViewById<TempImageView>(R.id.iv_go_to_param).visibility = View.GONE
                    }
                }

            } else if (lastItemViewType >= 8) {
                if (view!!.findViewById<TempImageView>(R.id.iv_go_to_param).visibility == View.VISIBLE) {
                    view!!.findViewById<TempImageView>(R.id.iv_go_to_param).visibility = View.GONE
                }
                val galleryVisibleTop = layoutManager.findViewByPosition(3)?.top ?: 0
                if (galleryVisibleTop <= appBarHeight) {
                    if (view!!.findViewById<ImageView>(R.id.iv_go_to_top).visibility != View.VISIBLE) {
                        view!!.findViewById<ImageView>(R.id.iv_go_to_top).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun checkRecommendTopDistance(rvProductDetail: RecyclerView) {
        LogUtil.d("ProductDetailFragment","checkRecommendTopDistance isRecommend: $isTablayutClickScroll")
        LogUtil.d("ProductDetailFragment","checkRecommendTopDistance isRecommend: $isTablayutClickScroll")

        if (isTablayutClickScroll && willScrollToPosition != -1 && rvProductDetail.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            val topOffset = DisplayUtil.getStatusBarHeight(ContextGetter.getContext()) + DisplayUtil.dip2px(50f)
            val layoutManager = view!!.findViewById<NestedParentRecyclerView>(R.id.product_detail_view).layoutManager
            val recommendView = layoutManager?.findViewByPosition(willScrollToPosition)
            LogUtil.d("ProductDetailFragment", "checkRecommendTopDistance recommendView: $recommendView")

            if (recommendView == null) {
                (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(willScrollToPosition, DisplayUtil.getStatusBarHeight(ContextGetter.getContext()) + DisplayUtil.dip2px(50f))
                LogUtil.d("ProductDetailFragment", "checkRecommendTopDistance postCheckTopDistanceRunnable 1")

            }
            recommendView?.run {
                if (!this.isShown) {
                    LogUtil.d("ProductDetailFragment", "checkRecommendTopDistance: isShown")
                    (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(willScrollToPosition, DisplayUtil.getStatusBarHeight(ContextGetter.getContext()) + DisplayUtil.dip2px(50f))
                    LogUtil.d("ProductDetailFragment", "checkRecommendTopDistance postCheckTopDistanceRunnable 2")

                } else {
                    postDelayed(ProductDetailFragmentCheckRecommendTopDistanceInlinedLetLambda1(recommendView, layoutManager, topOffset, rvProductDetail, this@ProductDetailFragment), 150)
                }
            }
        }
    }

    private fun checkVideoPlay(isStopVideo: Boolean = true) {
        view!!.findViewById<NestedParentRecyclerView>(R.id.product_detail_view)?.let {
            val embritaParamsTypePos = adapter.getFirstPositionOfType(4)
            (it.layoutManager as LinearLayoutManager).findViewByPosition(embritaParamsTypePos)?.let { paramsView ->
                (it.getChildViewHolder(paramsView) as? ProductParamViewHolder)?.checkVideoState(isStopVideo)
            }

        }
    }
}
