/*
 * Drives the product detail screen: it reads skuId, channel and jfId from its arguments, registers
 * for RxBus events, asks the presenter for page data and recommendations, then inflates the layout
 * and wires the list, tabs, gallery and bottom bar. Data is pushed in from outside through the
 * dataList, galleryResource and shopWindowAdUrl setters and through setButton, which records
 * mMainStatus and mSubStatus. A bottom-bar click passes through the throttled click closure into
 * creatOrder, which picks setParams flags and calls buyOrder or another presenter request. The
 * presenter then answers through the IProductContact.View callbacks, which update the adapter, the
 * badge, toasts or open orderUrl. goodsMap, couponData, quantity and the status fields are shared
 * by these paths, and the two nested CountDownTimer classes refresh texts and ask the host to
 * reload when they finish.
 */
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
import android.app.Activity
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.util.exposure.ProductStatisticsUtils.Companion.getInstance
import android.graphics.Color
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.tabs.TabLayout
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.product.adapter.viewhodler.ProductAdViewHolder
import com.heytap.store.product.adapter.viewhodler.ProductCommentViewHolder
import com.heytap.store.product.adapter.viewhodler.ProductGoodsViewHolder
import com.heytap.store.product.adapter.viewhodler.ProductImageHolder
import com.heytap.store.product.adapter.viewhodler.ProductVideoHolder
import com.heytap.store.product.adapter.viewhodler.RecommendEmptyViewHolder
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.navigationbar.SystemUiHelper
import com.heytap.store.widget.BottomRecommendHolder
import com.heytap.store.widget.ClassifytTitleViewHolder
import com.heytap.store.product.listener.IProductGoodsSelectorListener
import com.heytap.store.product.ui.gallerypager.ImageDrawee
import com.heytap.store.product.ui.gallerypager.PhotoLoader
import com.heytap.store.product.ui.gallerypager.ProductOnItemChangedListener
import com.heytap.store.util.PriceUtil
import com.heytap.store.util.statistics.exposure.ExposureScrollListener
import com.heytap.store.util.statistics.exposure.ExposureUtil
import com.heytap.store.util.statistics.exposure.condition.ExposureScrolledPercentsCondition
import com.heytap.widget.refresh.OStoreSmartRefreshLayout
import java.math.BigDecimal
import java.util.LinkedHashMap
import kotlin.math.abs
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.widget.BottomSheetPanel
import com.heytap.widget.recycler.CrashCatchLinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.HashMap
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.KeyEvent
import com.airbnb.lottie.LottieAnimationView
import com.heytap.store.bean.VideoControlBean
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.product.mvp.model.bean.GoodsParamBean
import com.heytap.store.protobuf.Operation
import com.heytap.store.protobuf.TypeCount
import com.heytap.store.protobuf.productdetail.GoodsCouponsForm
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.ToastUtil
import com.heytap.store.util.statistics.bean.SensorsBean
import com.heytap.widget.LoadImageView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.heytap.store.protobuf.productdetail.OrderCartInsertForm
import com.heytap.store.protobuf.productdetail.PingouQuickInfo
import com.heytap.store.protobuf.productdetail.SkuLive
import com.heytap.store.protobuf.productdetail.SkuLiveDetails
import com.heytap.store.usercenter.OnLoginStateChangedListenerImp
import com.heytap.store.product.listener.ICountTimeListener
import com.heytap.store.util.TimeUtil
import androidx.appcompat.app.AppCompatActivity
import com.heytap.store.protobuf.productdetail.GoodsCommentsTag
import com.heytap.store.protobuf.productdetail.PromotionDetail
import com.heytap.store.protobuf.productdetail.PromotionsForm
import com.heytap.store.protobuf.productdetail.SeckillStockFlashForm
import com.heytap.store.util.FragmentUtils
import android.os.CountDownTimer
import java.lang.ref.WeakReference

private const val TAG = "ProductDetailFragment"
/**
 * 模块名称：商品详情页
 */

class ProductDetailFragment :
        MvpSmartColorFragment<ProductPresenter>(),
        IProductContact.View {
    /**
     * Puts the bundle in place as the fragment arguments. onViewCreated later reads skuId, channel
     * and jfId from it, and each one falls back to an empty string when its key is absent.
     */
    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): ProductDetailFragment {
            val detailFragment = ProductDetailFragment()
            detailFragment.arguments = bundle
            return detailFragment
        }
    }

    /**
     * Assigned from the arguments in onViewCreated and read after that. It is the sku sent in
     * order params, subscribe requests, coupon and recommendation fetches and the live lookup.
     */
    private var skuId: String? = ""

    /**
     * getOrderUrl appends this as a query parameter, but only when it is non-empty.
     */
    private var channel: String? = ""

    /**
     * Replacing the modules resets every state that depends on them. It re-arms the one-shot
     * recommendation request, drops ticked add-on goods, restores the add-buy banner and promotion
     * text, and rebinds the list if it exists. It then rebuilds couponData from the promotions of
     * the first module. requireView throws when there is no view, so this may only be set while
     * the fragment has one.
     */
    var dataList: List<ProductDetailDataBean>? = null
        set(value) {
            field = value
            mFlagGetRecommend = true
            // Clears the add-on selections made against the earlier data so that setParams does
            // not send them with the new product.
            goodsMap.clear();
            adapter.updataAddBuy("搭配购买更省钱", 1)
            adapter.setPromotion("")

            if (requireView().findViewById<NestedParentRecyclerView>(R.id.product_detail_view) != null) {
                adapter.setDataList(value)

                adapter.notifyDataSetChanged()
            }
            // couponData is emptied before it is rebuilt. couponAdapter exists only after
            // showPerferentialDialog has run once, so the open sheet is updated only in that case.
            couponData.clear()
            if (::couponAdapter.isInitialized) couponAdapter.setData(couponData)
            value?.let {
                // 多于一个模块时，从首个模块的商品参数中提取优惠信息
                if (it.size > 1) {
                    val bean: ProductDetailDataBean = it[0]
                    val `object`: Any? = bean.data
                    if (`object` is GoodsParamBean) {
                        val promotionsForm: PromotionsForm? = `object`.promotionsForm
                        val detail: List<PromotionDetail>? = promotionsForm?.detail
                        for (promotionDetail in detail.orEmpty()) {
                            val couponBean = PreferentialBean()
                            // Each detail adds exactly one bean. A null isExtra leaves the bean's
                            // fields unset, 0 makes a type-0 row that carries the detail, and any
                            // other value makes a type-1 row that carries the gift list. For
                            // example, isExtra values 0, 2, 0 give rows of type 0, 1, 0.
                            when (promotionDetail.isExtra) {
                                null -> {
                                }
                                0 -> {
                                    couponBean.type = 0
                                    couponBean.promotionDetail = promotionDetail
                                }
                                else -> {
                                    couponBean.type = 1
                                    couponBean.gifts = `object`.promotionsForm?.gifts
                                }

                            }
                            couponData.add(couponBean)
                        }
                    }
                }
            }
            // The host sku and spu ids and the section id are pushed to the adapter again after
            // every data change.
            adapter.setMHostGoodsSkuId(skuId)
            adapter.setMHostGoodsSpuId(spuId)
            adapter.setMSectionId("productpage_related")
        }

    // 楼层信息
    var detailForm: GoodsDetailForm? = null

    /**
     * Only entries whose type is "img" go into imageList, each as a ViewData of screen width and
     * 200dp height for the full-screen viewer. Positions in the viewer therefore count images
     * only, while the gallery holder receives the full unfiltered list. Reading the lateinit
     * holder before initContentView creates it throws, so this setter has to run after that.
     */
    var galleryResource: List<ResourceForm>? = null
        set(value) {
            field = value
            imageList.clear()
            val filter =
                field?.filter { resourceForm: ResourceForm -> resourceForm.type == "img" }
            if (!filter.isNullOrEmpty()) {
                for (form in filter) {
                    imageList.add(
                        ViewData(
                            form.url,
                            0F,
                            0F,
                            DisplayUtil.getScreenWidth(ContextGetter.getContext()),
                            DisplayUtil.dip2px( 200f)
                        )
                    )
                }
            }
            productGalleryViewHolder?.setGalleryResource(field)
        }

  /**
   * Holds the coupon list from the last coupons response with code 200. onResponseGetCoupon
   * searches it for the coupon that was just claimed.
   */
  private var couponlist: MutableList<GoodsCouponsInfo>? = null

    /**
     * Added to the order URL as jfId, but only when ProductStatisticsUtils reports
     * isJfConvertProduct.
     */
    private var jfId: String? = ""

    private var spuId: String? = ""

    /**
     * Holds the last comments passed to updateCommentsData, whether or not the comment row was on
     * screen at the time.
     */
    private var commentsData: GoodsAccurateComments? = null

    /**
     * getCartCount reads this. When it contains "jf" and the product is a jf-convert one, the live
     * lookup is skipped.
     */
    private var themeType: String? = null

    /**
     * handlerShareBtnAnimation hides both share buttons for any non-null value. The value itself
     * is never examined.
     */
    private var shareSwitch: Int? = null

    /**
     * creatOrder copies this from flashSale.fsId. setParams sends it as secKillRoundId only for
     * type 2 and only when it is non-empty.
     */
    private var secKillRoundId: String = ""

    /**
     * Holds the label of the last reservation request. creatOrder clears it on entry, and
     * onResponseGoodsSubscribe reports it again when the request succeeds.
     */
    private var reserveType: String = ""

    /*直播入口*/

    private var referInfo: ReferFrom? = null

    /**
     * When this is set before findView runs, findView applies it through setButton once the
     * bottom-bar views are bound.
     */
    private var buttonForm: ButtonForm? = null

    private var shareInfoFrom: ShareInfoFrom? = null

    /**
     * Holds the images for the full-screen viewer, rebuilt by the galleryResource setter. callBack
     * reads it to check the tapped index.
     */
    private var imageList: MutableList<ViewData> = mutableListOf()

    /**
     * One listener serves every bottom-bar view. It tells the views apart by identity and ignores
     * clicks that come within FAST_CLICK_INTERVAL of the last one.
     */
    private val noFastClickListener = ProductDetailFragmentNoFastClickListenerClosure(this, NoFastClickListener.FAST_CLICK_INTERVAL)


    private lateinit var mProductDetailPriceLayout: ConstraintLayout

    /**
     * Created in initContentView. The setters that forward to it must not run before that point.
     */
    internal lateinit var productGalleryViewHolder: ProductGalleryViewHolder2

    private lateinit var productPingtuanPhoto: ImageView

    private lateinit var productPingtuanName: TextView

    private lateinit var productPingtuanContext: TextView

    private lateinit var productPingtuanGou: TextView

    private lateinit var productBottomTitle: TextView

    private lateinit var productBottomPrice: TextView

    private lateinit var productRemindTextSp: TextView

    private lateinit var productRemindtext: TextView


    /**
     * Nullable so that the click closure can compare the clicked view against it; findView binds
     * it.
     */
    internal var productRemindSp: LinearLayout? = null

    private lateinit var productRemind: LinearLayout

    private lateinit var productPingtuan: LinearLayout


    /**
     * Counts down an open group. onResponsePingouQuick cancels and replaces it, and onDestroyView
     * cancels it.
     */
    private var pinggouCountTime: CountTime1? = null

    /**
     * Sent as the quantity parameter. buyOrder resets it to "1" after each direct order.
     */
    private var quantity: String = "1"  //默认购物车数量为1



    private lateinit var couponAdapter: CouponAdapter


    /**
     * setParams checks this only for emptiness before adding a serial entry; nothing in this class
     * assigns it.
     */
    private var serial: String = ""//正常商品

    /**
     * setParams sends this as pingouId when it is non-empty. Plain group orders clear it, and the
     * join-group click fills it from mSerialpingouId.
     */
    private var serialpingouId: String = ""//拼购商品

    /**
     * Holds the group id from the last onResponsePingouQuick. It is used only when the user taps
     * the join-group button.
     */
    private var mSerialpingouId: String = ""//开团

    /**
     * creatOrder clears this and then copies it from crowdFunding.cfId. setParams sends it with
     * the type 3 and type 4 orders.
     */
    private var cfId: String = ""

    /**
     * Copied from the button form in setButton. creatOrder dispatches main-button clicks on it, so
     * a click before setButton runs is treated as status 0.
     */
    private var mMainStatus: Int = 0

    /**
     * setButton updates this only when the form has a non-null sub status. Otherwise it keeps its
     * earlier value, and creatOrder dispatches on that value.
     */
    private var mSubStatus: Int = 0

    /**
     * getOrderUrl builds this before an order is placed. onResponseOrder and
     * onResponseOrderDownpay open it as a deep link when the response succeeds.
     */
    internal var orderUrl: String = ""

    /**
     * Main-button text as a whole, including any newline part. It is used as the click id in
     * statistics.
     */
    private var mMainText: String = ""

    /**
     * Sub-button text, used as the click id in statistics. It changes only together with
     * mSubStatus.
     */
    private var mSubText: String = ""

    /**
     * Drives the stock-refresh reminder text for main status 12.
     */
    private var mCountTime: CountTime? = null

    /**
     * Drives the start-time countdown on the bottom price line for main status 3.
     */
    private var mCountTime1: CountTime? = null

    /**
     * 是否添加购物车
     */
    private var mIsAddCart: Boolean = false

    /**
     * Gallery callbacks. A selected item jumps to the details area, and a tapped item opens the
     * full-screen viewer at that image.
     */
    private val callBack = object : IGalleryLastItemSelectedCallBack {
        override fun onSelected(position: Int) {
            // Any position other than 0 collapses the app bar without animation. The list then
            // jumps to one past the first type-2 row, or one past the first type-1 row when no
            // type-2 row exists. For example, a first type-2 row at 4 gives 5; with none and the
            // first type-1 row at 1, the result is 2.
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
            // The viewer opens only when the position indexes imageList. Taken together, the
            // overlapping checks reduce to 0 <= position < imageList.size with a non-empty list.
            if (this@ProductDetailFragment.view!!.findViewById<ProductViewPager>(R.id.image_gallery) != null && position in 0..imageList.size && !imageList.isEmpty() && position >= 0 && imageList.size > position) {
                this@ProductDetailFragment.view!!.findViewById<ProductViewPager>(R.id.image_gallery).viewData(imageList)
                        .watch(position)
            }
        }
    }

    /**
     * The single adapter for the detail list. The data setters, the scroll logic and the tab logic
     * all read its item types and positions.
     */
    internal var adapter: ProductDetailAdapter = ProductDetailAdapter()

    /**
     * Holds the add-on goods the user has ticked, keyed by link so a repeated tick adds nothing.
     * Insertion order is kept, so setParams lists them in the order they were chosen.
     */
    internal var goodsMap: MutableMap<String, AdditionGoodsInfo> = LinkedHashMap()

    /**
     * When this is 1, buyOrder orders directly even when the form requires the sku dialog.
     * buyOrder resets it to 0 after each direct order.
     */
    private var quickOrder: Int = 0


    /**
     * True from onResume to onPause. showPerferentialDialog does nothing while it is false.
     */
    private var hasFocus: Boolean = false

    /**
     * Holds the last main status seen by setButton. The timer callbacks read it when they finish.
     */
    private var mainStatus: Int = 0

    /**
     * 是否立即购买
     */
    private var isQuickBuy: Boolean = false

    /*拼团*/

    private var isDialog = false

    /**
     * True while a jump to willScrollToPosition is in progress. During that time the scroll
     * listener runs checkRecommendTopDistance instead of deriving the tab from the visible rows.
     */
    private var isTablayutClickScroll = false

    /**
     * Created on first use in toastCoustom and reused after that, so only its text changes between
     * messages.
     */
    private lateinit var toast: Toast


    /**
     * The comment web layer. showCommentWeb shows it, and the back key or its own back icon hides
     * it.
     */
    internal lateinit var mCommentWebView: View

    /**
     * onAttach sets this from the host context, and onDestroyView clears it. Any refresh request
     * after that becomes a no-op.
     */
    internal var refreshRequestListener: IProductRefreshRequestListener? = null


    /**
     * These bottom-bar views are bound in findView, and the click closure compares against them by
     * identity.
     */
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

    /**
     * Created in onAttach when an activity is available. The status-bar tint calls force it
     * non-null.
     */
    private var mSystemBarTintManager: SystemBarTintManager? = null
    /*mCommentWebView 评论web层*/

    internal lateinit var productCustomServiceView: View

    internal lateinit var productShoppingCartView: View

    /**
     * The count badge appears only when it already has text, so an empty badge stays hidden. The
     * divider line uses INVISIBLE rather than GONE and so keeps its space. This setter reads
     * lateinit views, so it has to run after findView.
     */
    var isShowCarIcon: Boolean = false
        set(showCarIcon) {
            field = showCarIcon
            val visible = if (showCarIcon) View.VISIBLE else View.GONE
            productShoppingCart?.visibility = visible
            productShoppingCartView?.visibility = visible
            if ((productShoppingCount?.text ?: "").length > 0) {
                productShoppingCount?.visibility = visible
            }
            requireView().findViewById<TextView>(R.id.product_shopping_cart_text)?.visibility = visible
            requireView().findViewById<View>(R.id.product_shopping_cart_line)?.visibility = if (showCarIcon) View.VISIBLE else View.INVISIBLE
        }

    /**
     * Shows or hides the home mark, its text, its icon and its divider line together. Each lookup
     * tolerates a missing view.
     */
    var isShowHomeIcon: Boolean = false
        set(showHomeIcon) {
            field = showHomeIcon
            val visible = if (showHomeIcon) View.VISIBLE else View.GONE
            requireView().findViewById<View>(R.id.product_return_home_mark)?.visibility = visible
            requireView().findViewById<TextView>(R.id.product_return_home_text)?.visibility = visible
            requireView().findViewById<ImageView>(R.id.product_return_home)?.visibility = visible
            requireView().findViewById<View>(R.id.product_return_home_line)?.visibility = visible
        }

    private lateinit var toastContent: TextView

    /**
     * Set once a live deeplink arrives. Closing the comment web layer restores the live button
     * only when this is true.
     */
    private var isShowLiveEntrance: Boolean = false

  /**
   * startAnimator and onDestroyView remove this from the share button's callbacks; when it runs,
   * it plays the share transition.
   */
  private var runnable: Runnable = object : Runnable {
    override fun run() {
      startAnimator()
    }
  }

    /**
     * Rows of the offers sheet. Promotion rows of type 0 and 1 come first, followed, when coupons
     * exist, by a type-4 header and one type-3 row per coupon.
     */
    private var couponData: ArrayList<PreferentialBean> = ArrayList()


    private var mProductAdData: Products? = null

    var willScrollToPosition = -1  // 即将跳转的model position

    /**
     * Makes sure the share-button transition runs at most once per fragment instance.
     */
    private var playedAnimation: Boolean = false


    /**
     * Positions to scan for video holders on each scroll. A null value skips the scan.
     */
    private var videoPositionList: ArrayList<Int>? = null

    /**
     * Set while a login started by refreshJfProductAfterLoginSucc is pending. Whichever of the
     * login callback and the login-state listener sees it first asks for one refresh and clears
     * it, so the page refreshes only once.
     */
    private var refreshJfProductDetail = false

    /**
     * Passed unchanged to the presenter's share call.
     */
    private var mWeChatQrCode: String? = null

    /**
     * Forwarded to the gallery holder. initContentView pushes the current value when it creates
     * the holder.
     */
    var shopWindowAdUrl = ""
        set(shopWindowAdUrl1) {
            field = shopWindowAdUrl1
            productGalleryViewHolder?.setShopWindowAdUrl(shopWindowAdUrl1)
        }

    /**
     * Set by initRxBus. onDestroyView disposes it before it unregisters the observable.
     */
    internal var subscription: Disposable? = null

    private var obServable: Observable<RxBus.Event>? = null

    /**
     * Holds the last state reported by onScrollStateChanged.
     */
    private var RECYCLERVIEW_STATE = RecyclerView.SCROLL_STATE_IDLE

    /**
     * Set in onStop and cleared in onResume.
     */
    private var onStop = false

    //请求优惠券的mid
    internal lateinit var mCouponMid: String

    // 推荐
    var mFlagGetRecommend = false

    var mConstraintSet1: ConstraintSet = ConstraintSet()

    /**
     * startAnimator applies this set to the share button inside a delayed transition.
     */
    var mConstraintSet2: ConstraintSet = ConstraintSet()

    /**
     * showCommentWeb creates a new instance on each call.
     */
    private lateinit var mAdWebFragment: WebBrowserFragment


    /**
     * The quickOrder parameter is only passed on to showSkuDialog; the check reads the field
     * this.quickOrder. After a direct order, quantity, quickOrder and isDialog are reset, so the
     * next order starts again from one item. Statistics are sent only with a non-empty clickId:
     * type 1 counts as buy-now and type 0 as add-to-cart.
     */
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
            // The dialog can be shown only by a ProductDetailActivity host. Any other host gets no
            // dialog, but the click is still reported.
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


    /**
     * Uses the view type of the last visible row and the top of the row at adapter position 3. For
     * types 3 to 7, both floats show once that top reaches appBarHeight, and an off-screen row
     * counts as top 0. The param float also needs more than one packageAndParams entry and a
     * type-8 row. For types 8 and above the param float is hidden and only back-to-top may show.
     */
    private fun changeGoToTopBtnState(rvProductDetail: RecyclerView, appBarHeight: Int) {
        val layoutManager = rvProductDetail.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            val lastItemViewType = adapter.getItemViewType(lastVisiblePosition)
            if (lastItemViewType in 3..7) {

                // For example, with appBarHeight at 222px, a row top of 120 shows the floats and a
                // top of 300 hides them.
                val galleryVisibleTop = layoutManager.findViewByPosition(3)?.top ?: 0
                if (galleryVisibleTop <= appBarHeight) {
                    if (view!!.findViewById<ImageView>(R.id.iv_go_to_top).visibility != View.VISIBLE)
                        view!!.findViewById<ImageView>(R.id.iv_go_to_top).visibility = View.VISIBLE
                    if (view!!.findViewById<TempImageView>(R.id.iv_go_to_param).visibility != View.VISIBLE) {
                        // The non-null assertions are evaluated only after the null check earlier
                        // in the same condition. A size above 1 already implies that the list is
                        // non-empty.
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

    /**
     * Works only during a tab-driven jump and only once the list is idle. When the target row is
     * not laid out, or is laid out but not shown, it scrolls to the target again. Otherwise it
     * posts a follow-up check 150ms later, giving it the row, the layout manager, the offset and
     * the list.
     */
    private fun checkRecommendTopDistance(rvProductDetail: RecyclerView) {
        LogUtil.d("ProductDetailFragment","checkRecommendTopDistance isRecommend: $isTablayutClickScroll")
        LogUtil.d("ProductDetailFragment","checkRecommendTopDistance isRecommend: $isTablayutClickScroll")

        if (isTablayutClickScroll && willScrollToPosition != -1 && rvProductDetail.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            // The offset is the status bar plus 50dp. For example, a 72px status bar at 3x density
            // gives 72 + 150 = 222px.
            val topOffset = DisplayUtil.getStatusBarHeight(ContextGetter.getContext()) + DisplayUtil.dip2px(50f)
            val layoutManager = view!!.findViewById<NestedParentRecyclerView>(R.id.product_detail_view).layoutManager
            val recommendView = layoutManager?.findViewByPosition(willScrollToPosition)
            LogUtil.d("ProductDetailFragment", "checkRecommendTopDistance recommendView: $recommendView")

            // Both correcting scrolls cast the layout manager to LinearLayoutManager, so the list
            // must use one.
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

    /**
     * Finds the first type-4 row. If that row is on screen and bound to a ProductParamViewHolder,
     * it passes the flag to checkVideoState; otherwise nothing happens. The call uses true when
     * the comment web opens, and false when the web closes or the second viewer reports status 6.
     */
    private fun checkVideoPlay(isStopVideo: Boolean = true) {
        view!!.findViewById<NestedParentRecyclerView>(R.id.product_detail_view)?.let {
            val embritaParamsTypePos = adapter.getFirstPositionOfType(4)
            (it.layoutManager as LinearLayoutManager).findViewByPosition(embritaParamsTypePos)?.let { paramsView ->
                (it.getChildViewHolder(paramsView) as? ProductParamViewHolder)?.checkVideoState(isStopVideo)
            }

        }
    }

    /**
     * Handles a bottom-bar click. Type 0 is the sub button and dispatches on mSubStatus; type 1 is
     * the main button and dispatches on mMainStatus. Each branch picks the setParams flags and the
     * buyOrder quickOrder argument, or else sends a subscribe request, a deposit order, the sku
     * dialog or a deep link. Statuses with empty branches, and any unlisted value, do nothing.
     * When the fragment is not added, the method returns right after clearing reserveType.
     */
    fun creatOrder(type: Int) {
        reserveType = ""
        if (!isAdded) {
            return
        }
        if (detailForm != null) {
            // The default order URL carries quickbuy=1. The deposit branches rebuild it with 2.
            if (!TextUtils.isEmpty(detailForm?.quickBuyPage)) {
                orderUrl = getOrderUrl(detailForm?.quickBuyPage.orEmpty(), 1)
            }
        }
        // Cleared here so that only setParams with isQuickbuy true and isAddCart false marks a
        // buy-now. onResponseOrder uses that mark to choose between opening the order page and
        // refreshing the cart.
        isQuickBuy = false
        cfId = ""
        if (type == 0) {
            // Sub status 0 adds to the cart: setParams(true, true, 0) sends id with quickbuy=0 and
            // sets mIsAddCart.
            if (mSubStatus == 0) {
                val params = setParams(true, true, 0)
                buyOrder(0, mSubText, 1, params)
            } else if (mSubStatus == 1) {
                if (mvpPresenter != null) {
                    mvpPresenter?.getGoodsSubscribe(skuId.toString(), "1")
                }
                reserveType = "预约"
                getInstance().reserveClick(reserveType)
            } else if (mSubStatus == 2) {
                serialpingouId = ""
                val params = setParams(false, true, 0)
                buyOrder(0, mSubText, 3, params)
            } else if (mSubStatus == 15) {
                if (detailForm?.activity?.crowdFunding != null) {
                    if (detailForm?.activity?.crowdFunding?.cfId != null) {
                        cfId = detailForm?.activity?.crowdFunding?.cfId.toString()
                    }
                    if (isDialog) {
                        val params = setParams(false, true, 4)
                        buyOrder(0, mSubText, 0, params)
                    } else {
                        (activity as? ProductDetailActivity)?.showSkuDialog(0)
                        if (!TextUtils.isEmpty(mSubText)) {
                            getInstance().productPageClick("拉起选择浮层", mSubText, "")
                        }
                    }
                }
            }
        } else if (type == 1) {
            // Main status 0 branches on the activity kind. A group gives type 1 with pingouEnable,
            // a flash sale gives type 2 with secKillRoundId, crowdfunding gives type 3, a deposit
            // goes through the deposit order, and anything else is a plain buy-now.
            if (mMainStatus == 0) {
                if (detailForm?.activity != null) {
                    if (detailForm?.activity?.pingou != null) {
                        serialpingouId = ""
                        val params = setParams(false, true, 1)
                        buyOrder(1, mMainText, 4, params)
                    } else if (detailForm?.activity?.flashSale != null) {
                        if (detailForm?.activity?.flashSale?.fsId != null && !TextUtils.isEmpty(detailForm?.activity?.flashSale?.fsId.toString())) {
                            secKillRoundId = detailForm?.activity?.flashSale?.fsId.toString()
                        }
                        val params = setParams(false, true, 2)
                        buyOrder(1, mMainText, 0, params)
                    } else if (detailForm?.activity?.crowdFunding != null) {
                        if (detailForm?.activity?.crowdFunding?.cfId != null && !TextUtils.isEmpty(detailForm?.activity?.crowdFunding?.cfId.toString())) {
                            cfId = detailForm?.activity?.crowdFunding?.cfId.toString()
                        }
                        if (isDialog) {
                            val params = setParams(false, true, 3)
                            buyOrder(1, mMainText, 0, params)
                        } else {
                            (activity as? ProductDetailActivity)?.showSkuDialog(0)
                            if (!TextUtils.isEmpty(mMainText)) {
                                getInstance().productPageClick("拉起选择浮层", mMainText, "")
                            }
                        }
                    } else if (detailForm?.activity?.deposit != null) {
                        if (!TextUtils.isEmpty(detailForm?.quickBuyPage)) {
                            orderUrl = getOrderUrl(detailForm?.quickBuyPage.orEmpty(), 2)
                        }
                        // With isQuickbuy false, the sku is sent under "skuId" rather than "id"
                        // and no quickbuy flag is added. onResponseOrderDownpay handles the reply.
                        val params = setParams(false, false, 0)
                        if (mvpPresenter != null) {
                            mvpPresenter!!.buyOrderDownpay(params)
                        }
                        getInstance().productPageClick("加入购物车", "定金预售", "")
                    } else {
                        // With or without a reduce activity, the same buy-now params and
                        // quickOrder 2 are used.
                        if (detailForm?.activity?.reduce != null) {
                            val params = setParams(false, true, 0)
                            buyOrder(1, mMainText, 2, params)
                        } else {
                            val params = setParams(false, true, 0)
                            buyOrder(1, mMainText, 2, params)
                        }
                    }
                } else {
                    val params = setParams(false, true, 0)
                    buyOrder(1, mMainText, 2, params)
                }
            } else if (mMainStatus == 1 || mMainStatus == 2) {
                if (mvpPresenter != null && !TextUtils.isEmpty(skuId)) {
                    mvpPresenter!!.getGoodsSubscribe(skuId.toString(), "1")
                }
                if (mMainStatus == 1) {
                    reserveType = "立即预约"
                    getInstance().reserveClick(reserveType)
                } else {
                    reserveType = "短信预约"
                    getInstance().reserveClick(reserveType)
                }
            } else if (mMainStatus == 3 || mMainStatus == 4) {
            } else if (mMainStatus == 5) {
                // Status 5 sends a subscribe request of kind "2" and reports an arrival-notice
                // reservation.
                if (mvpPresenter != null && !TextUtils.isEmpty(skuId)) {
                    mvpPresenter!!.getGoodsSubscribe(skuId.toString(), "2")
                }
                reserveType = "到货通知"
                getInstance().reserveClick(reserveType)
            } else if (mMainStatus == 8) {
            } else if (mMainStatus == 9) {
                // Status 9 places a flash-sale order, and only when the form carries a flash sale.
                if (detailForm?.activity?.flashSale != null) {
                    if (detailForm?.activity?.flashSale?.fsId != null && !TextUtils.isEmpty(detailForm?.activity?.flashSale?.fsId.toString())) {
                        secKillRoundId = detailForm?.activity?.flashSale?.fsId.toString()
                    }
                    val params = setParams(false, true, 2)
                    buyOrder(1, mMainText, 0, params)
                }
            } else if (mMainStatus == 10 || mMainStatus == 11 || mMainStatus == 12) {
            } else if (mMainStatus == 13) {
                // Status 13 orders the deposit only when one exists, but the deposit click is
                // reported in either case.
                if (detailForm?.activity?.deposit != null) {
                    if (!TextUtils.isEmpty(detailForm?.quickBuyPage)) {
                        orderUrl = getOrderUrl(detailForm?.quickBuyPage.orEmpty(), 2)
                    }
                    val params = setParams(false, false, 0)
                    if (mvpPresenter != null) {
                        mvpPresenter!!.buyOrderDownpay(params)
                    }
                }
                getInstance().productPageClick("加入购物车", "定金预售", "")
            } else if (mMainStatus == 15) {
            } else if (mMainStatus == 16) {
                // Status 16 takes the crowdfunding path as type 3 (cfType 1), or opens the sku
                // dialog while isDialog is false.
                if (detailForm?.activity?.crowdFunding != null) {
                    if (detailForm?.activity?.crowdFunding?.cfId != null && !TextUtils.isEmpty(detailForm?.activity?.crowdFunding?.cfId.toString())) {
                        cfId = detailForm?.activity?.crowdFunding?.cfId.toString()
                    }
                    if (isDialog) {
                        val params = setParams(false, true, 3)
                        buyOrder(1, mMainText, 0, params)
                    } else {
                        (activity as? ProductDetailActivity)?.showSkuDialog(0)
                        getInstance().productPageClick("拉起选择浮层", mMainText, "")
                    }
                }
            } else if (mMainStatus == 17 || mMainStatus == 18) {
            } else if (mMainStatus == 19) {
                // Status 19 acts only when the sub status is 15. In that case it behaves like the
                // sub button's crowdfunding path, labelled with the main text.
                if (mSubStatus == 15) {
                    if (detailForm?.activity?.crowdFunding != null) {
                        if (detailForm?.activity?.crowdFunding?.cfId != null) {
                            cfId = detailForm?.activity?.crowdFunding?.cfId.toString()
                        }
                        if (isDialog) {
                            val params = setParams(false, true, 4)
                            buyOrder(0, mMainText, 0, params)
                        } else {
                            (activity as? ProductDetailActivity)?.showSkuDialog(0)
                            getInstance().productPageClick("拉起选择浮层", mMainText, "")
                        }
                    }
                }
            } else if (mMainStatus == 23) {
                // Status 23 makes the main button act as the add-to-cart sub button, but only when
                // the sub status is 0.
                if (mSubStatus == 0) {
                    val params = setParams(true, true, 0)
                    buyOrder(0, mSubText, 1, params)
                }
            } else if (mMainStatus == 21) { //赚积分
                // Opens getCreditsLink as a deep link. Because context is cast to Activity, the
                // fragment must be attached to an activity here.
                if (detailForm?.getCreditsLink?.isNotEmpty() == true) {
                    val interpreter =
                        DeepLinkInterpreter((detailForm?.getCreditsLink))
                    interpreter.operate(context as Activity, null)
                } else {
                    LogUtil.d("ProductDetailFragment", "赚积分跳转地址为空")
                }
            } else if (mMainStatus == 22) {
            } else if (mMainStatus == 24) {
                // Status 24 adds to the cart and is labelled with the sub text.
                val params = setParams(true, true, 0)
                buyOrder(0, mSubText, 1, params)
            }
        }
    }

    /**
     * The layout is inflated through the base class. Once it is added, initContentView wires the
     * list, tabs and gallery, and then findView binds the bottom bar and applies the stored button
     * form.
     */
    private fun createView() {
        addContentViewAfterGetData(
            R.layout.product_detail_fragment) {
            initContentView()
            findView()
        }
    }

    /**
     * Looks up each bottom-bar view inside coordinator_layout and attaches the shared throttled
     * listener to it. It then applies any stored buttonForm and the icon flags. The home icon
     * shows only when creditsHomePageUrl is non-empty, and the cart icon only when showCart is
     * exactly 1.
     */
    private fun findView() {
        mProductDetailPriceLayout = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_detail_price_layout)
        productCustomService = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_custom_service)
        productShoppingCart = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_shopping_cart)
        productShoppingCount = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_shopping_count)
        productSubTextCl = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_buy_add_cart_cl)
        productMainTextCl = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_buy_cl)
        productBuyAddCartPrice = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_buy_add_cart_price)
        productSubText = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_buy_add_cart_text)
        productBuyPrice = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_buy_price)
        productMainText = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_buy)
        productBuyBottom = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_buy_bottom)
        productBottomPrice = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_bottom_price)
        productBottomTitle = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_bottom_title)
        productRemind = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_remind)
        productRemindtext = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_remind_text)
        productRemindSp = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_remind_sp)
        productRemindTextSp = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_remind_text_sp)
        productPingtuan = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_pingtuan)
        productPingtuanPhoto = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_pingtuan_photo)
        productPingtuanName = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_pingtuan_name)
        productPingtuanContext = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_pingtuan_context)
        productPingtuanClick = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_pingtuan_click)
        productPingtuanGou = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_pingtuan_gou)
        productCustomServiceView = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_custom_service_view)
        productShoppingCartView = requireView().findViewById<CoordinatorLayout>(R.id.coordinator_layout).findViewById(R.id.product_shopping_cart_view)
        productRemindSp?.setOnClickListener(noFastClickListener)
        productCustomService?.setOnClickListener(noFastClickListener)
        productCustomServiceView?.setOnClickListener(noFastClickListener)
        productShoppingCart?.setOnClickListener(noFastClickListener)
        productShoppingCartView?.setOnClickListener(noFastClickListener)
        productShoppingCount?.setOnClickListener(noFastClickListener)
        productMainTextCl?.setOnClickListener(noFastClickListener)
        productSubTextCl?.setOnClickListener(noFastClickListener)
        productBuyBottom?.setOnClickListener(noFastClickListener)
        productPingtuanClick?.setOnClickListener(noFastClickListener)
        requireView().findViewById<View>(R.id.product_return_home_mark).setOnClickListener(noFastClickListener)
        buttonForm?.let { setButton(it) }
        isShowHomeIcon = !detailForm?.creditsHomePageUrl.isNullOrEmpty()
        if (detailForm?.showCart != null) {
            isShowCarIcon = detailForm?.showCart == 1
        } else {
            isShowCarIcon = false
        }
    }

    private fun getCartCount() {
        // The live lookup is skipped only for a jf-convert product whose themeType contains "jf".
        // A null skuId skips it as well.
        val goodsSkuId = skuId
        val productType = themeType
        if (goodsSkuId != null) {
            if (!(ProductStatisticsUtils.getInstance().isJfConvertProduct && productType != null && productType.contains("jf"))) {
                if (mvpPresenter != null)
                mvpPresenter.requestSkuLiving(goodsSkuId)
            }
        }
        // The cart count is requested only from the login-success callback. On failure nothing
        // happens, and the badge keeps whatever state it had.
        UserCenterProxy.getInstance().isLogin(false, object : ILoginCallback<String> {
            override fun onLoginSuccessed(info: String?) {
                mvpPresenter.getCartCount()
            }

            override fun onLoginFailed() {

            }
        })
    }

    /**
     * Builds url?quickbuy=jump, adds &channel= when channel is set, and adds &skuId= and &jfId=
     * for jf-convert products. An empty url gives an empty result. For example, base "B" with jump
     * 2 and no channel gives "B?quickbuy=2", and with channel "c" it gives
     * "B?quickbuy=2&channel=c".
     */
    internal fun getOrderUrl(url: String, jump: Int): String {
        var mUrl = ""
        if (!TextUtils.isEmpty(url)) {
            val orderUrl = if (!TextUtils.isEmpty(channel)) {
                "$url?quickbuy=$jump&channel=$channel"
            } else {
                "$url?quickbuy=$jump"
            }
            mUrl = if (ProductStatisticsUtils.getInstance().isJfConvertProduct) {
                "$orderUrl&skuId=${detailForm?.goodsSkuId}&jfId=$jfId"
            } else {
                orderUrl
            }
        }
        return mUrl
    }

    //滑动时根据可见条目选中对应标签，并控制视频播放
    private fun handlerRecyclerViewScrollSelected(recyclerView: RecyclerView, isSlidingUpward: Boolean) {
        // Compares each section against a band that runs from the top of the list down to the
        // status bar plus 100dp. The checks run in the order goods, comments, details,
        // recommendations, so when several sections fall inside the band the last one selects its
        // tab. For example, with a 372px threshold, a comment row at top 200 selects tab 1 unless
        // a later section also falls inside the band.
        val linearLayoutManager = recyclerView.layoutManager
        val statusBarHeight = DisplayUtil.getStatusBarHeight(ContextGetter.getContext()) + DisplayUtil.dip2px(100f)
        if (linearLayoutManager is LinearLayoutManager) {
            //商品标签选中
            val childViewHolder = linearLayoutManager.findViewByPosition(adapter.getFirstPositionOfType(0))
            if (childViewHolder != null && recyclerView.getChildViewHolder(childViewHolder) is ProductGoodsViewHolder) {
                val top = childViewHolder.top
                // The goods row may start up to 100px above the top and still select tab 0.
                if (top >= -100 && top < statusBarHeight) {
                    selectedTab(0)
                }
            }

            //评论选中
            val followerViewHolder = linearLayoutManager.findViewByPosition(adapter.getFirstPositionOfType(1))
            if (followerViewHolder != null && recyclerView.getChildViewHolder(followerViewHolder) is ProductCommentViewHolder) {
                val top = followerViewHolder.top
                if (top >= 1 && top < statusBarHeight) {
                    selectedTab(1)
                }
            }

            //详情选中
            val downViewHolder = linearLayoutManager.findViewByPosition(if (isSlidingUpward) if (adapter.getFirstPositionOfType(3) != -1) adapter.getFirstPositionOfType(3) else adapter.getFirstPositionOfType(6) else recommendPosition() - 1)
            if (downViewHolder != null) {
                val viewHolder = recyclerView.getChildViewHolder(downViewHolder)
                if (viewHolder is ProductParamViewHolder || viewHolder is ProductAdViewHolder || viewHolder is ProductImageHolder) {
                    if (isSlidingUpward) {
                        val top = downViewHolder.top
                        if (top >= 1 && top < statusBarHeight) {
                            selectedTab(2)
                        }
                    } else {
                        if (downViewHolder.bottom > statusBarHeight) {
                            selectedTab(2)
                        }
                    }
                }

            }

            //推荐选中
            val recommendViewHolder = linearLayoutManager.findViewByPosition(recommendPosition())
            if (recommendViewHolder != null) {
                val viewHolder = recyclerView.getChildViewHolder(recommendViewHolder)
                if (viewHolder is ClassifytTitleViewHolder || viewHolder is BottomRecommendHolder || viewHolder is ProductImageHolder || viewHolder is RecommendEmptyViewHolder) {
                    val top = recommendViewHolder.top
                    if (top >= 1 && top < statusBarHeight) {
                        selectedTab(3)
                    }
                }
            }

            // Each listed position that is on screen and holds a ProductVideoHolder plays when the
            // presenter reports more than 50 percent visible, and stops otherwise. A null
            // percentage leaves it as it is.
            videoPositionList?.forEach {
                linearLayoutManager.findViewByPosition(it)?.apply {
                    val videoViewHolder = recyclerView.getChildViewHolder(this)
                    //视频可见50%播放视频 ，小于停止视频
                    if (videoViewHolder is ProductVideoHolder) {
                        mvpPresenter?.getVisibilityPercents(videoViewHolder.itemView)?.apply {
                            if (this > 50) {
                                videoViewHolder.playVideo()
                            } else {
                                videoViewHolder.stopVideo()
                            }
                        }

                    }
                }
            }

        }
    }

    /**
     * 分享按钮展示
     */

    private fun handlerShareBtnAnimation() {
        // Any non-null shareSwitch hides both share buttons. Both buttons go through the
        // presenter's login-then-share path, with false for the plain icon and true for the
        // referer button.
        shareSwitch?.let {
            requireView().findViewById<ConstraintLayout>(R.id.btn_share_referer).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_share).visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.iv_share).setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
                mvpPresenter.checkLoginThenShare(false, mWeChatQrCode, detailForm, refreshRequestListener)
            }
        })
        requireView().findViewById<ConstraintLayout>(R.id.btn_share_referer).setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
                mvpPresenter.checkLoginThenShare(true, mWeChatQrCode, detailForm, refreshRequestListener)
            }
        })
    }

    /**
     * Sets the tab layout alpha and fills the toolbar with black in night mode or white otherwise,
     * at alpha times 255. For example, 0.5 gives 127. The work is skipped when the tab alpha
     * already equals the value, so repeated identical offsets cost nothing. Below 0.5, the gallery
     * holder applies its status-bar tint again.
     */
    private fun handlerToolBarTheme(alpha: Float = 0f, isShowTab: Boolean = false) {
        // Returns early when the layout has no tab bar.
        requireView().findViewById<TabLayout>(R.id.product_tab_layout) ?: return
        if (requireView().findViewById<TabLayout>(R.id.product_tab_layout).alpha != alpha) {
            requireView().findViewById<TabLayout>(R.id.product_tab_layout).alpha = alpha
            val isDarkModeEnable = NearDarkModeUtil.isNightMode(activity!!)
            requireView().findViewById<View>(R.id.product_toolbar_view)?.apply {
                if (isDarkModeEnable) {
                    this.setBackgroundColor(Color.argb((255 * alpha).toInt(), 0, 0, 0))
                } else {
                    this.setBackgroundColor(Color.argb((255 * alpha).toInt(), 255, 255, 255))
                }
            }
            activity?.apply {
                if (NearDarkModeUtil.isNightMode(this)) {
                    SystemUiHelper.setStatusBarTextWhite(this@ProductDetailFragment.activity)
                } else {
                    SystemUiHelper.setStatusBarTextBlack(this@ProductDetailFragment.activity)
                }
            }
            if (alpha < 0.5f) {
                productGalleryViewHolder?.setStatusBarTint()
            }
        }

    }

    /**
     * 初始化内容视图
     */
    private fun initContentView() {
        requireView().findViewById<OStoreSmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        requireView().findViewById<OStoreSmartRefreshLayout>(R.id.refresh_layout)
                .setEnableOverScrollBounce(false)
        requireView().findViewById<OStoreSmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)//加载更多
        // Bottom-recommendation paging is wired only when the presenter allows it. The listener
        // checks again on each load and finishes loading with false when paging no longer applies.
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
        // Both the prefetch count and the view cache follow the number of modules, or 5 when no
        // data has been set yet.
        requireView().findViewById<RecyclerView>(R.id.product_detail_view).setItemViewCacheSize(if (dataList?.size != null) dataList!!.size else 5)
        /*禁用RecyclerView的默认动画*/
        requireView().findViewById<RecyclerView>(R.id.product_detail_view).itemAnimator = null

        adapter.setDataList(dataList)
        // Keeps goodsMap in step with the add-on ticks, then adds up originalPrice minus price
        // over every selected good and shows the sum rounded to two places. For example, goods
        // that save 30.0 and 12.5 sum to 42.5. Both prices are asserted non-null. When the map is
        // empty, the banner goes back to its default text.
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
        // The toolbar's height and top padding both include the status bar, so its 50dp content
        // sits below it.
        requireView().findViewById<View>(R.id.product_toolbar_view).setPadding(0, DisplayUtil.getStatusBarHeight(context), 0, 0)
        handlerToolBarTheme()
        // Created here. From this point the galleryResource and shopWindowAdUrl setters can
        // forward to it, and the values set earlier are pushed now.
        productGalleryViewHolder = ProductGalleryViewHolder2(context!!, requireView().findViewById(R.id.product_gallery_layout),callBack)
        productGalleryViewHolder?.setShopWindowAdUrl(shopWindowAdUrl)
        productGalleryViewHolder?.setGalleryResource(galleryResource)
        // Computes percent as |offset| divided by 150dp, rounded half-up to two decimals and
        // capped at 1. For example, offset -225 with 150dp at 450px gives 0.50. Any non-zero
        // offset starts the share animation, and above 0.75 the gallery holder gets lifecycle 2.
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

        // Tab 3 is removed when recommendations do not appear in the page. tabSelectedScrollToItem
        // depends on the same setting before it picks index 3.
        if (!mvpPresenter.isDisPlayRecommendInPage()) {
            requireView().findViewById<TabLayout>(R.id.product_tab_layout).removeTabAt(3)
        }
        // Each tab gets 16dp of horizontal padding and its own click handler, which is built from
        // the tab and this fragment.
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
        // deltaY adds up dy over one movement. When the list settles, it is passed to the exposure
        // percent condition and then reset.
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

                // During a tab-driven jump, the jump correction takes the place of tab syncing.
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
                // The posted runnable does its work after the current click handling. It leaves
                // jump mode, hides the floats, resets the bottom recommendation position and
                // scrolls to the first type-0 row.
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
                        // Enters jump mode with the first type-8 row as the target, so
                        // checkRecommendTopDistance keeps correcting the scroll until that row is
                        // shown.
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

        // The inline viewer saves a long-pressed image through the presenter. Paging it scrolls
        // the gallery strip, and scrolling past its end collapses the app bar and jumps to the
        // details area.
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

        // The second viewer also saves long-pressed images. Browse status 6 runs the parameter
        // video check with false.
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
        // Offsets the comment web layer by the status bar height. It becomes a top margin only
        // under LinearLayout params, and a top padding in every case.
        val layoutParams = mCommentWebView!!.layoutParams
        if (layoutParams is LinearLayout.LayoutParams) {
            layoutParams.topMargin = DisplayUtil.getStatusBarHeight(activity)
        }
        mCommentWebView!!.layoutParams = layoutParams
        requireView().findViewById<LinearLayout>(R.id.product_comment_web_layout).layoutParams
        requireView().findViewById<LinearLayout>(R.id.product_comment_web_layout).setPadding(0, DisplayUtil.getStatusBarHeight(activity), 0, 0)
        requireView().findViewById<ImageView>(R.id.iv_comment_web_back).setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                // Closing the layer brings back the live button if it was shown. If showCommentWeb
                // hid the toolbar, it also resets the status tint to 0 and shows the toolbar
                // again.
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

    /**
     * 初始化RxBus
     */
    private fun initRxBus() {
        // Events are observed on the main thread. onDestroyView disposes the subscription and then
        // unregisters the observable.
        obServable = RxBus.get().register(RxBus.Event::class.java)
        subscription = obServable!!.observeOn(AndroidSchedulers.mainThread())
                .subscribe(ProductDetailFragmentInitRxBusClosure(this))
    }

    /**
     * Requests the page data and the recommendations for skuId. The recommendation call does
     * nothing unless mFlagGetRecommend has been set by the dataList setter.
     */
    private fun loadData() {
        LogUtil.d("ProductDetailFragment", "loadData: ")
        getMvpPresenter().requestData()
        getRecommendData(skuId ?: "")
    }

    /**
     * 判断返回最上层的推荐
     */
    internal fun recommendPosition(): Int {
        // Returns the first type-10 row, otherwise the first type-11 row, otherwise whatever
        // getFirstPositionOfType(9) gives.
        if (adapter.getFirstPositionOfType(10) != -1) {
            return adapter.getFirstPositionOfType(10)

        } else if (adapter.getFirstPositionOfType(11) != -1) {
            return adapter.getFirstPositionOfType(11)

        } else {
            return adapter.getFirstPositionOfType(9)
        }
    }

    /**
     * Returns true only for a jf-convert product whose user is not logged in. In that case it
     * marks a pending refresh and starts a prompting login, whose success asks the host to
     * refresh. Callers treat true as handled and skip ordering; false means they carry on
     * normally.
     */
    internal fun refreshJfProductAfterLoginSucc(): Boolean {
        if (ProductStatisticsUtils.getInstance().isJfConvertProduct()) {
            if (!UserCenterProxy.getInstance().isLogin(false, null)) {
                LogUtil.d("ProductDetailFragment", "refreshJfProductAfterLoginSucc:未登陆 ")
                refreshJfProductDetail = true
                UserCenterProxy.getInstance().isLogin(true, object : ILoginCallback<String> {
                    override fun onLoginSuccessed(data: String?) {
                        LogUtil.d("ProductDetailFragment", "refreshJfProductAfterLoginSucc onLoginSuccessed 登陆成功 onRefresh: ")
                        LogUtil.d("ProductDetailFragment", "refreshJfProductAfterLoginSucc onLoginSuccessed 登陆成功 onRefresh: $isAdded")
                        LogUtil.d("ProductDetailFragment", "refreshJfProductAfterLoginSucc onLoginSuccessed 登陆成功 onRefresh: $refreshRequestListener")
                        if (getRefreshJfProductDetail()) {
                            refreshRequestListener?.onRefresh()
                        }
                        refreshJfProductDetail = false
                    }

                    override fun onLoginFailed() {
                        LogUtil.d("ProductDetailFragment", " refreshJfProductAfterLoginSucc onLoginFailed: 未登陆 ")
                        refreshJfProductDetail = false
                    }

                })
                return true
            }
        }
        return false
    }

    /**
     * Ends a tab-driven jump, so that scroll-based tab syncing resumes.
     */
    internal fun restoreCheckTopDistanceStatus() {
        isTablayutClickScroll = false
        willScrollToPosition = -1
    }

    private fun selectedTab(position: Int) {
        LogUtil.e("yzl", "selectedTab position: $position")
        val tabAt = requireView().findViewById<TabLayout>(R.id.product_tab_layout).getTabAt(position)

        // A tab that is already selected is left alone rather than selected again.
        if (tabAt != null && !tabAt.isSelected) {
            tabAt.select()

        }

    }

    /**
     * Returns an empty map when the fragment is not added. isAddCart is recorded in mIsAddCart for
     * the response handlers. With isQuickbuy the sku goes under "id" with quickbuy 0 for the cart
     * or 1 for buy-now, which also sets isQuickBuy; without it the sku goes under "skuId". The
     * type adds extras: 1 adds pingouEnable, 2 adds secKillRoundId, 3 adds cfType 1 with cfId, and
     * 4 adds cfType 2 with cfId.
     */
    internal fun setParams(isAddCart: Boolean, isQuickbuy: Boolean, type: Int): Map<String, String> {
        if (isAdded) {
            val params = HashMap<String, String>()

            mIsAddCart = isAddCart
            if (!TextUtils.isEmpty(quantity)) {
                params.put("quantity", quantity)
            }
            if (isQuickbuy) {
                if (!TextUtils.isEmpty(skuId)) {
                    params.put("id", skuId.toString())
                }
                if (isAddCart) {
                    params.put("quickbuy", "0")
                } else {
                    params.put("quickbuy", "1")
                    isQuickBuy = true
                }
            } else {
                if (!TextUtils.isEmpty(skuId)) {
                    params.put("skuId", skuId.toString())
                }
            }


            //拼购
            if (type == 1) {
                params.put("pingouEnable", "1")

                //秒杀
            } else if (type == 2) {
                if (!TextUtils.isEmpty(secKillRoundId)) {
                    params.put("secKillRoundId", secKillRoundId)
                }

                //套装
            } else if (type == 3) {
                params.put("cfType", "1")
                if (!TextUtils.isEmpty(cfId)) {
                    params.put("cfId", cfId)
                }

                //加价购
            } else if (type == 4) {
                params.put("cfType", "2")
                if (!TextUtils.isEmpty(cfId)) {
                    params.put("cfId", cfId)
                }
            }

            if (goodsMap != null) {
                // Each ticked add-on becomes an object with id and price. An empty map still
                // serializes to "[]", which is non-empty, so packages is always sent. For example,
                // with skuId "42" and nothing ticked, setParams(true, true, 0) gives quantity=1,
                // id=42, quickbuy=0 and packages=[].
                val jsonArray = JsonArray()
                for (entry in goodsMap) {
                    val jsonObject = JsonObject()
                    if (entry.value.goodsSkuId != null)
                        jsonObject.addProperty("id", entry.value.goodsSkuId)
                    if (entry.value.price != null)
                        jsonObject.addProperty("price", entry.value.price)
                    jsonArray.add(jsonObject)
                }
                val packageActivity = jsonArray.toString()
                if (!TextUtils.isEmpty(packageActivity)) {
                    params.put("packages", packageActivity)
                }
            }

            if (activity != null && activity is ProductDetailActivity) {
                // The services entry is the selected insurance JSON from a ProductDetailActivity
                // host. It is added only when it is non-empty.
                val selectedInsurancePriceJson = (activity as ProductDetailActivity?)?.getSelectedInsPriceJson()
                if (selectedInsurancePriceJson != null && !TextUtils.isEmpty(selectedInsurancePriceJson)) {

                    params.put("services", selectedInsurancePriceJson)
                }
            }

            if (!TextUtils.isEmpty(serial)) {
                params.put("serial", "")
            }

            if (!TextUtils.isEmpty(serialpingouId)) {
                params.put("pingouId", serialpingouId)
            }

            // Each promotion gift becomes an object with id and price. As with packages, an empty
            // gift list still sends "[]".
            if (detailForm?.promotions != null) {

                var giftList = detailForm?.promotions?.gifts

                if (giftList != null) {
                    val jsonArray = JsonArray()
                    giftList?.forEach {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("id", it.goodsSkuId)
                        jsonObject.addProperty("price", it.price)
                        jsonArray.add(jsonObject)

                    }
                    val gifts = jsonArray.toString()
                    if (!TextUtils.isEmpty(gifts)) {
                        params.put("gifts", gifts)
                    }
                }
            }

            return params
        } else {
            return HashMap()
        }

    }

    /**
     * Does nothing unless the fragment is resumed. Each call builds a new sheet and a new
     * CouponAdapter over couponData, and later coupon updates reach the sheet through that latest
     * adapter. Item clicks go to the dialog closure, which claims the coupon.
     */
    internal fun showPerferentialDialog() {
        if (!hasFocus) return
        val content = LayoutInflater.from(activity).inflate(R.layout.dialog_preferential, null) as RecyclerView
        content.layoutManager = CrashCatchLinearLayoutManager(context)
        couponAdapter = CouponAdapter(couponData)
        content!!.adapter = couponAdapter
        BottomSheetPanel.Builder(activity).setTitle("优惠说明").setContentView(content)
                .create().show()
        couponAdapter?.setOnItemClickLitener(ProductDetailFragmentShowPerferentialDialogClosure(this))

    }

    /**
     * Plays the share-button transition once, and only while that button is visible. Scrolling
     * calls it with scrollStart true, which also removes the pending runnable, but only on the
     * first, playing call.
     */
    private fun startAnimator(scrollStart: Boolean = false) {
        if (requireView().findViewById<ConstraintLayout>(R.id.btn_share_referer) != null) {
            if (requireView().findViewById<ViewGroup>(R.id.btn_share_referer).visibility == View.VISIBLE) {
                if (!playedAnimation) {
                    playedAnimation = true
                    if (scrollStart) {
                        requireView().findViewById<ConstraintLayout>(R.id.btn_share_referer).removeCallbacks(runnable)
                    }
                    TransitionManager.beginDelayedTransition(requireView().findViewById(R.id.btn_share_referer))
                    mConstraintSet2.applyTo(requireView().findViewById<ConstraintLayout>(R.id.btn_share_referer))
                }
            }
        }
    }


    /**
     * 根据加载的数据 确定将要滚动到的位置
     */
    internal fun tabSelectedScrollToItem(position: Int, isTabClick: Boolean = false) {
        // Unless the call came from a tab click, the tab is first chosen from the target row's
        // type. Types 9 and up pick tab 3 when recommendations are in the page; otherwise types 3
        // and up pick 2, types 1 and up pick 1, and anything else picks 0. For example, type 8
        // gives 2, and type 10 gives 3 only with in-page recommendations.
        if (!isTabClick) {
            // 按条目类型选中对应的标签
            val itemViewType = adapter.getItemViewType(position)
            val tabCount = if (getMvpPresenter().isDisPlayRecommendInPage() && itemViewType >= 9) {
                3
            } else if (itemViewType >= 3) {
                2
            } else if (itemViewType >= 1) {
                1
            } else {
                0
            }

            val tabAt = requireView().findViewById<TabLayout>(R.id.product_tab_layout).getTabAt(tabCount)
            if (tabAt != null && !tabAt.isSelected) {
                tabAt.select()
            }
        }


        // Any running scroll is stopped before the jump. Position 0 uses an offset of 50dp and
        // expands the app bar; any other position uses 50dp plus the status bar and collapses it.
        if (requireView().findViewById<NestedParentRecyclerView>(R.id.product_detail_view)
                        .layoutManager is LinearLayoutManager) {
            if (requireView().findViewById<NestedParentRecyclerView>(R.id.product_detail_view).scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                requireView().findViewById<NestedParentRecyclerView>(R.id.product_detail_view).stopScroll()
            }

            LogUtil.e("yzl", "tabSelectedScrollToItem: $position")
            (requireView().findViewById<NestedParentRecyclerView>(R.id.product_detail_view)
                    .layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position,
                    if (position == 0) {
                        requireView().findViewById<AppBarLayout>(R.id.app_bar).setExpanded(true)
                        DisplayUtil.dip2px(50f)

                    } else {
                        requireView().findViewById<AppBarLayout>(R.id.app_bar).setExpanded(false)
                        DisplayUtil.dip2px(50f) + DisplayUtil.getStatusBarHeight(ContextGetter.getContext())
                    })
        }
        requireView().findViewById<OStoreSmartRefreshLayout>(R.id.refresh_layout).closeHeaderOrFooter()
        if (position == 0) {
            productGalleryViewHolder?.setStatusBarTint()
        }
    }

    /**
     * Builds the custom toast once and reuses it, changing only its text each time. It does
     * nothing while the fragment has no activity.
     */
    private fun toastCoustom(message: String) {

        val context = activity
        context?.let {
            if (!::toast.isInitialized) {
                toast = Toast(it)
                val view = LayoutInflater.from(it).inflate(R.layout.product_toast, null)
                toastContent = view?.findViewById<TextView>(R.id.toast_content)
                toast?.view = view
                toast?.duration = Toast.LENGTH_SHORT
            }
            toastContent?.text = message
            toast?.show()
        }
    }

    /**
     * Sends the request at most once per arming of mFlagGetRecommend and clears the flag before
     * the call.
     */
    fun getRecommendData(skuId: String) {

        if (getMvpPresenter() != null) {
            if (mFlagGetRecommend) {
                mFlagGetRecommend = false
                getMvpPresenter().getRecommendProduct(skuId)
            }
        }

    }

    fun getRefreshJfProductDetail(): Boolean {
        return refreshJfProductDetail
    }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
      grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    LogUtil.d("ProductDetailFragment", "onRequestPermissionsResult: ")
    // For request code 17, the presenter shows its tips dialog when write storage is still denied
    // on API 23 and above. Other codes are ignored.
    when (requestCode) {
      17 -> {
        context?.let {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && it.checkSelfPermission(
                  Manifest.permission.WRITE_EXTERNAL_STORAGE)
              != PackageManager.PERMISSION_GRANTED) {
            mvpPresenter.showTipsDialog(it)
          }
        }
      }
    }
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    activity?.let {
      mSystemBarTintManager = SystemBarTintManager(it)
    }
    // Throws when the host context does not implement IProductRefreshRequestListener, so every
    // host must implement it.
    if (context is IProductRefreshRequestListener) {
      refreshRequestListener = context as IProductRefreshRequestListener?
    } else {
      throw RuntimeException(context.toString() + " must implement IProductRefreshRequestListener")
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Removes the pending share runnable first. It then removes the login listener under the same
    // name and hashCode key used in onViewCreated, releases the adapter, cancels all three timers,
    // and drops the RxBus subscription.
    requireView().findViewById<ConstraintLayout>(R.id.btn_share_referer).removeCallbacks(runnable)
    UserCenterProxy.getInstance().removeLoginStateChangeListener("ProductDetailFragment" +
        hashCode())
    adapter.onDestroy()
    if (mCountTime != null) {
      mCountTime?.cancel()
      mCountTime = null
    }
    if (mCountTime1 != null) {
      mCountTime1?.cancel()
      mCountTime1 = null
    }
    if (pinggouCountTime != null) {
      pinggouCountTime?.cancel()
      pinggouCountTime = null
    }
    if (obServable != null) {
      // The subscription is disposed before the observable is unregistered, and both are then
      // cleared so this block does not run twice.
      subscription!!.dispose()
      RxBus.get().unregister(RxBus.Event::class.java, obServable!!)
      obServable = null
      subscription = null
    }
    if (requireView().findViewById<LottieAnimationView>(R.id.iv_live_icon) != null) {
      requireView().findViewById<LottieAnimationView>(R.id.iv_live_icon).g()
    }
    if (requireView().findViewById<LoadImageView>(R.id.iv_share_icon) != null) {
      requireView().findViewById<LoadImageView>(R.id.iv_share_icon).onDestroyView()
    }
    refreshRequestListener = null
  }

  override fun onPause() {
    super.onPause()
    hasFocus = false
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // For result code 10002 with data, the video playback extras are packed into a
    // VideoControlBean and posted as a VIDEO_RESULT event. Missing extras fall back to progress
    // -1, playing, status 1, unmuted and empty strings.
    if (resultCode == 10002 && data != null) {
      val videoProgress = data.getIntExtra("VIDEO_PROGRESS", -1)
      val controlType = (data.getStringExtra("CONTROL_TYPE") ?: "")
      val isPlay = data.getBooleanExtra("VIDEO_IS_PLAY", true)
      val videoStatus = data.getIntExtra("VIDEO_STATUS", 1)
      val videoUrl = (data.getStringExtra("VIDEO_URL") ?: "")
      val isMute = data.getBooleanExtra("VIDEO_IS_MUTE", false)
      RxBus.get()
          .post(
              RxBus.Event("VIDEO_RESULT",
                  VideoControlBean(videoProgress, controlType, videoUrl, isPlay, videoStatus,
                      isMute)))
    }
  }

  /**
   * Rebuilds couponData. First come the promotion rows from the first module, using the same rules
   * as the dataList setter; then, on code 200 with coupons, a type-4 header and one type-3 row per
   * coupon. maxCouponInfo replaces the header promotion only when it is non-empty. An open sheet
   * receives the emptied list and then the filled one.
   */
  override fun onResponseCouponsData(goodsCouponsForm: GoodsCouponsForm) {
    if (!isAdded) {
      return
    }
    val maxCouponInfo = goodsCouponsForm.maxCouponInfo
    //更新header价格下的营销信息。
    if (!TextUtils.isEmpty(maxCouponInfo)) {
      adapter.updatePromotion(maxCouponInfo)
    }
    couponData.clear()
    if (::couponAdapter.isInitialized) couponAdapter.setData(couponData)
    if (dataList != null && dataList!!.size > 1) {
      val bean = dataList!![0].data
      if (bean is GoodsParamBean) {
        val promotionDetails = bean.promotionsForm?.detail
        promotionDetails?.forEach {
          val preferentialBean = PreferentialBean()
          when (it.isExtra) {
            null -> {
            }
            0 -> {
              preferentialBean.type = 0
              preferentialBean.promotionDetail = it
            }
            else -> {
              preferentialBean.type = 1
              preferentialBean.gifts = bean.promotionsForm!!.gifts
            }
          }
          couponData.add(preferentialBean)
        }
      }
    }
    if (goodsCouponsForm.meta.code == 200) {
      couponlist = goodsCouponsForm.list
      couponlist?.let {
        if (!it.isEmpty()) {
          //更新header领券 文案
          adapter.updataCouponText("领券")
          //添加表头
          val mCouponHeader =
              PreferentialBean()
          mCouponHeader.type = 4
          mCouponHeader.couponMark = "领券享优惠"
          couponData.add(mCouponHeader)
          //添加优惠卷
          it.forEach { couponInfo ->
            val mPreferentialBean = PreferentialBean()
            mPreferentialBean.type = 3
            mPreferentialBean.couponsInfo = couponInfo
            couponData.add(mPreferentialBean)
          }
        }
      }
    }
    if (::couponAdapter.isInitialized) couponAdapter.setData(couponData)
  }

  override fun onResponseCartCount(tc: TypeCount?) {
    if (!isAdded) {
      return
    }
    // Hides the badge on a non-200 reply, a missing meta or code, or an empty detail list, and
    // returns.
    if (tc?.meta == null || tc.meta.code == null || tc.meta.code != 200 || tc.detail == null || tc.detail.isEmpty()) {
      productShoppingCount?.visibility = View.GONE
      return
    }
    // For a count of 1 to 9, the badge gets the round background and plain text. From 10 to 99 it
    // gets the oval background with padding spaces, and from 100 up it shows " 99+ ". For example,
    // 7 shows "7", 42 shows " 42 " and 150 shows " 99+ ". A null or zero count hides it.
    val count = tc.detail[0].count
    if (count != null && count > 0) {
      if (count < 100) {
        if (count < 10) {
          productShoppingCount?.setBackgroundResource(R.drawable.product_shopping_cart_bg)
          productShoppingCount?.text = count.toString() + ""
        } else {
          productShoppingCount?.setBackgroundResource(
              R.drawable.product_shopping_cart_oval_bg)
          productShoppingCount?.text = " $count "
        }
      } else {
        productShoppingCount?.setBackgroundResource(R.drawable.product_shopping_cart_oval_bg)
        productShoppingCount?.text = " 99+ "
      }
    } else {
      productShoppingCount?.visibility = View.GONE
      return
    }
    val showCart = detailForm?.showCart
    // The badge is made visible only when showCart is 1; otherwise it keeps its current
    // visibility.
    if (showCart != null && showCart == 1) {
      productShoppingCount?.visibility = View.VISIBLE
    }
  }

  override fun onResponseGetCoupon(data: Operation) {
    if (!isAdded) {
      return
    }
    // A 200 reply is a success and reloads the coupons, and 403 means the login was lost.
    // Otherwise the errorType decides: coupons_not_start means not yet started and reloads,
    // coupons_is_draw means already claimed and reloads, and any other error shows its message. A
    // null meta skips everything.
    var isSuccess = false
    var errMsg = ""
    if (data.meta != null) {
      when {
        data.meta.code != null && data.meta.code == 200 -> {
          ToastUtil.show(ContextGetter.getContext(), "优惠券领取成功")
          isSuccess = true
          mvpPresenter?.getCouponsData(skuId.toString())
        }
        data.meta.code != null && data.meta.code == 403 -> {
          errMsg = "登录态失效"
          ToastUtil.show(ContextGetter.getContext(), "登录态失效")
        }
        // The codes are checked before errorType, so a 403 carrying coupons_not_start is treated
        // as a lost login.
        !TextUtils.equals(data.meta.errorType, "coupons_not_start") -> {
          if (TextUtils.equals(data.meta.errorType, "coupons_is_draw")) {
            errMsg = "已领取过"
            ToastUtil.show(ContextGetter.getContext(), "已领取此优惠券，赶紧去使用吧")
            mvpPresenter?.getCouponsData(skuId.toString())
          } else {
            if (!TextUtils.isEmpty(data.meta.errorMessage)) {
              ToastUtil.show(ContextGetter.getContext(), data.meta.errorMessage)
              errMsg = data.meta.errorMessage
            }
          }
        }
        else -> {
          errMsg = "活动还未开始"
          ToastUtil.show(ContextGetter.getContext(), "活动还未开始")
          mvpPresenter?.getCouponsData(skuId.toString())
        }
      }
      // Report only the coupon whose mid matches the one being claimed
      couponlist?.let {
        if (!it.isEmpty()) {
          it.forEach { info ->
            val couponMid = info.couponMid
            // Matching works by substring, so the claimed mid must contain the coupon's mid. The
            // first match is reported, and the return then leaves the whole method, so exception
            // monitoring runs only when no coupon matched and the error text is non-empty.
            if (mCouponMid.isNullOrEmpty() || couponMid == null || mCouponMid?.contains(couponMid) != true) {
              return@forEach
            }
            val sb = SensorsBean()
            sb.setValue("coupon_source", "商详页领券")
            sb.setValue("coupon_amount", info.discountFee?.toString())
            sb.setValue("coupon_name", info.couponsName)
            sb.setValue("coupon_status", "领取")
            sb.setValue("is_success", isSuccess)
            sb.setValue("coupon_ID", info.couponsActivityId?.toString())
            ProductStatisticsUtils.getInstance().getCoupon(sb)
            return
          }
        }
      }
      if (!TextUtils.isEmpty(errMsg)) {
        ProductStatisticsUtils.getInstance()
            .exceptionMonitoring(null, null, null, "领取优惠券", errMsg)
      }
    }
  }

  override fun onResponseData() {
    LogUtil.d("ProductDetailFragment", "onResponseData: ")
  }

  override fun onResponseBottomRecommend(details: List<ProductInfosBean>?, hasMore: Boolean) {
    // More recommendations are appended only for a non-empty list, with hasMore passed to the
    // adapter. The refresh layout's header or footer is closed in every case.
    if (NullObjectUtil.notNullNotEmpty(details)) {
      adapter.finishLoadMore(hasMore)
      adapter.injectMoreBottomRecommend(details!!)
      requireView().findViewById<OStoreSmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
    }
    requireView().findViewById<OStoreSmartRefreshLayout>(R.id.refresh_layout).closeHeaderOrFooter()
  }

  fun nativeOnBackPressed(keyCode: Int, event: KeyEvent): Boolean {
    // A volume key posts VIDEO_TAG with 10006 for down or 10005 for up and then returns false, as
    // does any other key that is not back.
    when (keyCode) {
      KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP -> {
        RxBus.get()
            .post(RxBus.Event("VIDEO_TAG",
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) 10006 else 10005))
      }
    }
    when (keyCode) {
      KeyEvent.KEYCODE_BACK -> {
        // Back first closes a visible comment web layer, restores the toolbar tint and the live
        // button, rechecks the video, and returns false.
        if (mCommentWebView != null && mCommentWebView!!.isShown) {
          mCommentWebView!!.visibility = View.GONE
          val include = requireView().findViewById<View>(R.id.product_toolbar_view)
          if (include?.visibility == View.GONE) {
            activity?.let {
              mvpPresenter.setStatusBarTint(it, mSystemBarTintManager!!, 0.0f)
            }
            val toolbarView = requireView().findViewById<View>(R.id.product_toolbar_view)
            toolbarView?.visibility = View.VISIBLE
          }
          if (isShowLiveEntrance) {
            val fabLive = requireView().findViewById<ConstraintLayout>(R.id.fab_live)
            fabLive?.visibility = View.VISIBLE
          }
          checkVideoPlay(false)
          return false
        }
      }
      else -> return false
    }
    // Otherwise the two viewers get the key in turn, and the first one that handles it wins. If
    // neither does, the no-argument nativeOnBackPressed decides.
    val gallery1: ProductViewPager? = requireView().findViewById(R.id.image_gallery)
    var isProcess = false
    if (gallery1 != null) {
      isProcess = gallery1.onKeyDown(keyCode, event)
    }

    if (isProcess) {
      return isProcess
    }
    val gallery: ProductViewPager? = requireView().findViewById(R.id.image_gallery1)
    if (gallery != null) {
      isProcess = gallery.onKeyDown(keyCode, event)
    }

    return if (isProcess) {
      isProcess
    } else nativeOnBackPressed()
  }

    //加入购物车/立即购买提交
    override fun onResponseOrder(op: OrderCartInsertForm?) {
        // For a jf-convert product the response code is ignored: after a prompting login, the
        // order page at orderUrl opens. Otherwise a 200 reply opens orderUrl for a buy-now, or
        // refreshes the badge for a cart add, with a toast when mIsAddCart is set. 1000005 shows
        // the message, asks for a refresh and reports it under the clicked button, while 9000002
        // only shows the message.
        if (!isAdded) {
            return
        }

        if (ProductStatisticsUtils.getInstance().isJfConvertProduct) {
            //登录，直接进入确认页
            UserCenterProxy.getInstance().isLogin(true, object : ILoginCallback<String> {
                override fun onLoginSuccessed(userInfo: String?) {
                    LogUtil.d("ProductDetailFragment", "onLoginSuccessed: 提交订单页:$orderUrl\"")
                    if (!TextUtils.isEmpty(orderUrl)) {
                        activity?.let { DeepLinkInterpreter(orderUrl).operate(it, null) }
                    }
                }

                override fun onLoginFailed() {
                    LogUtil.d("ProductDetailFragment", "onLoginFailed: 提交订单页")
                }
            })
            return
        }

        if (op?.meta?.code == 200) {
            if (isQuickBuy) {
                if (!TextUtils.isEmpty(orderUrl)) {
                    activity?.let { DeepLinkInterpreter(orderUrl).operate(it, null) }
                }
            } else {
                if (mIsAddCart) {
                    activity?.let { ToastUtil.show(it, "加入购物车成功") }
                }
                getCartCount()
            }
        } else if (op?.meta?.code == 1000005) {
            if (!TextUtils.isEmpty(op.meta.errorMessage)) {
                activity?.let {
                    ToastUtil.show(it, op.meta.errorMessage)
                    refreshRequestListener?.onRefresh()
                }
                // The button name in the report follows mIsAddCart, which the last setParams call
                // recorded.
                if (mIsAddCart) {
                    ProductStatisticsUtils.getInstance().exceptionMonitoring(buttonName = "加入购物车", errorMessage = op.meta.errorMessage)
                } else {
                    ProductStatisticsUtils.getInstance().exceptionMonitoring(buttonName = "立即购买", errorMessage = op.meta.errorMessage)
                }
            }
        } else if (op?.meta?.code == 9000002) {
            activity?.let { ToastUtil.show(it, op.meta.errorMessage) }
        }

    }

    override fun onResponseOrderDownpay(op: OrderCartInsertForm) {
        if (!isAdded) {
            return
        }

        // A 200 reply opens orderUrl, which the deposit branches built with quickbuy=2. 1000005 is
        // handled as in onResponseOrder, and any other code is ignored.
        if (op.meta.code == 200) {
            if (!TextUtils.isEmpty(orderUrl)) {
                activity?.let { DeepLinkInterpreter(orderUrl).operate(it, null) }
            }
        } else if (op.meta.code == 1000005) {
            if (!TextUtils.isEmpty(op.meta.errorMessage)) {
                activity?.let {
                    ToastUtil.show(it, op.meta.errorMessage)
                    refreshRequestListener?.onRefresh()
                }
                if (mIsAddCart) {
                    ProductStatisticsUtils.getInstance().exceptionMonitoring(buttonName = "加入购物车", errorMessage = op.meta.errorMessage)
                } else {
                    ProductStatisticsUtils.getInstance().exceptionMonitoring(buttonName = "立即购买", errorMessage = op.meta.errorMessage)
                }
            }
        }
    }

    override fun onResponsenFailure(e: Throwable?) {
        // The network toast appears only while the fragment is added.
        if (isAdded) {
            ToastUtil.show(ContextGetter.getContext(), "请检查网络后重试")
        }
    }

    /**
     * 预约结果回调
     *
     * @param op Operation
     */
    override fun onResponseGoodsSubscribe(op: Operation) {
        if (!isAdded) {
            return
        }
        // 预约成功
        if (op.meta.code == 200) {
            toastCoustom("商品开售后，会通过短信或消息中心提醒你")
            refreshRequestListener?.onRefresh()
            //预约成功埋点
            ProductStatisticsUtils.getInstance().reserveSuccess(reserveType)
        } else {
            op.meta.errorMessage?.let {
                if (!TextUtils.isEmpty(it)) {
                    if (it.contains("您已经预约过了")) {
                        toastCoustom("商品开售后，会通过短信或消息中心提醒你")
                    } else {
                        ToastUtil.show(ContextGetter.getContext(), it)
                    }
                }
            }
        }
    }


    /**
     * 预约失败回调
     *
     * @param e Throwable
     */
    override fun onResponseGoodsSubscribeFailure(e: Throwable?) {
        if (!isAdded) {
            return
        }
        ToastUtil.show(ContextGetter.getContext(), "预约失败，请检查网络后重试")
    }

    // 一起拼
    override fun onResponsePingouQuick(form: PingouQuickInfo) {
        if (!isAdded) {
            return
        }

        LogUtil.d("jdoe", "onResponsePingouQuick=$form")

        // With a group form, the group strip replaces the reminder. Name and context come from
        // nowUserId, and the context is then replaced by the missing-buyers text when that is
        // present. The avatar is loaded with a circle crop, and the group id is stored for the
        // join button.
        if (form.form != null) {

            productPingtuan?.visibility = View.VISIBLE
            productRemind?.visibility = View.GONE

            form.form.nowUserId?.let {
                if (!TextUtils.isEmpty(it)) {
                    productPingtuanName?.text = it
                    productPingtuanContext?.text = it
                }
            }

            activity?.let {
                Glide.with(it).load(form.form.nowTuanUrl)
                        .apply(RequestOptions.bitmapTransform(CircleCrop())).into(productPingtuanPhoto!!)
            }

            form.form.actionButton?.let {
                if (!TextUtils.isEmpty(it)) {
                    productPingtuanClick?.text = it
                }
            }
            form.form.nowNoBuyerNumbers?.let {
                productPingtuanContext?.text = "还差" + it + "人成团"
            }

            val nowTime: Long? = form.form.nowTime
            val endTime: Long? = form.form.endTime
            //拼团id
            val nowPingouId: Long? = form.form.nowPingouId

            nowPingouId?.let {
                mSerialpingouId = it.toString()
            }

            /*倒计时*/
            if (nowTime != null && endTime != null) {
                /*如果当前时间小于结束时间，那么就是拼团倒计时*/
                if (endTime > nowTime) {
                    pinggouCountTime?.cancel()

                    pinggouCountTime = CountTime1(productPingtuanGou, endTime - nowTime, 1000, refreshRequestListener)
                    pinggouCountTime?.start()

                } else {
                    /*拼团倒计时结束*/
                    productPingtuanGou?.text = "剩余 00:00:00"

                    /*隐藏掉拼团*/
                    productPingtuan?.visibility = View.GONE

                }
            }
        }
    }

    /**
     * 猜你喜欢
     *
     * @param t List<List<ProductInfosBean>>
     */
    override fun onResponseRecommendForYou(t: List<List<ProductInfosBean>>) {
        if (NullObjectUtil.notNullNotEmpty(t)) {
            /*找到目前需要插入位置*/
            var index = 0
            // index ends at the first position above 0 whose module type exceeds 2, because a
            // match at position 0 leaves index at 0 and the search goes on. For example, types 0,
            // 1, 3, 4 insert the type-2 module at 2. When there is no such position, nothing is
            // inserted. dataList is cast to MutableList, so it must be mutable at runtime.
            dataList?.forEachIndexed { i, productDetailDataBean ->
                if (productDetailDataBean.type > 2 && index == 0) {
                    index = i
                }
            }

            if (index > 0) {
                (dataList as MutableList<ProductDetailDataBean>).add(index, ProductDetailDataBean(2, t))
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onResponseSkuLiving(t: SkuLive) {
        /*没有直播详情或跳转链接时不显示直播入口*/
        LogUtil.d("ProductDetailFragment", "onResponseData: $t")
        // The live button appears only when the first detail has a non-empty deeplink. Clicks
        // report the stream code and open that deeplink.
        if (t.details.isEmpty()) return
        val skuLiveDetails: SkuLiveDetails = t.details[0]
        val deeplink: String = skuLiveDetails.deeplink ?: ""
        val streamCode: String = skuLiveDetails.streamCode ?: ""
        if (TextUtils.isEmpty(deeplink)) return
        requireView().findViewById<ConstraintLayout>(R.id.fab_live).visibility = View.VISIBLE
        isShowLiveEntrance = true
        requireView().findViewById<LottieAnimationView>(R.id.iv_live_icon).setAnimation("live_animation_icon.json")
        // The live icon animation repeats without end.
        requireView().findViewById<LottieAnimationView>(R.id.iv_live_icon).repeatCount = LottieDrawable.INFINITE
        requireView().findViewById<LottieAnimationView>(R.id.iv_live_icon).h()
        requireView().findViewById<ConstraintLayout>(R.id.fab_live).setOnClickListener {
            if (deeplink.isNotEmpty()) {
                ProductStatisticsUtils.getInstance().productPageClick("直播入口", streamCode, "")
                DeepLinkInterpreter(deeplink).operate(activity, null)
            }
        }
    }

    override fun reload() {
        LogUtil.d("ProductDetailFragment", "reload: ")
    }

    override fun onResume() {
        // Each resume marks the fragment focused and refreshes the cart badge.
        super.onResume()
        onStop = false
        hasFocus = true
        if (mvpPresenter != null) {
            getCartCount()
        }
    }

    override fun onStop() {
        super.onStop()
        onStop = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments are read before loadData and createView, because both use skuId. The login
        // listener key matches the one removed in onDestroyView, and after a login the listener
        // sends one refresh if a jf refresh is pending.
        skuId = arguments?.getString("skuId", "")
        channel = arguments?.getString("channel", "")
        jfId = arguments?.getString("jfId", "")
        initRxBus()
        loadData()
        createView()
        //登录状态改变监听器
        UserCenterProxy.getInstance()
                .addLoginStateChangeListener("ProductDetailFragment" + hashCode(), object : OnLoginStateChangedListenerImp() {
                    override fun onLoginSuccess() {
                        super.onLoginSuccess()
                        if (refreshJfProductDetail) {
                            refreshJfProductDetail = false
                            refreshRequestListener?.onRefresh()
                        }

                    }
                })
    }

    // Applies the button form to the bottom bar, the reminder views and the countdowns
    fun setButton(button: ButtonForm){
        // Hides the reminder, group and price strips and splits the main and sub texts into price
        // and label lines. When either text is empty, only the wide single button shows. Otherwise
        // both buttons show, except that main status 16 or sub status 15 fall back to the wide
        // button titled 立即支持. Both timers are cancelled before any branch restarts one.
        LogUtil.d("ProductDetailFragment", "setButton: $button" )
        mainStatus = button.mainStatus
        var mainText = button.mainText
        val subText = button.subText
        val subStatus = button.subStatus
        productRemind?.visibility = View.GONE
        productRemindSp?.visibility = View.GONE
        productPingtuan?.visibility = View.GONE
        productBottomPrice?.visibility = View.GONE
        productSubText?.text = subText
        productBottomTitle?.text = mainText
        splitString(mainText,productBuyPrice,productMainText)
        splitString(subText,productBuyAddCartPrice,productSubText)
        splitString(mainText,productBottomPrice,productBottomTitle)
        mCountTime?.let {
            if (mCountTime != null) {
                mCountTime!!.cancel()
            }
        }
        mCountTime1?.let {
            if (mCountTime1 != null) {
                mCountTime1!!.cancel()
            }
        }
        if (TextUtils.isEmpty(mainText) || TextUtils.isEmpty(subText)){
            productMainTextCl?.visibility = View.GONE
            productSubTextCl?.visibility = View.GONE
            productBuyBottom?.visibility = View.VISIBLE
        }else{
            productMainTextCl?.visibility = View.VISIBLE
            productSubTextCl?.visibility = View.VISIBLE
            productBuyBottom?.visibility = View.GONE
            if (mainStatus == 16 || (subStatus != null && subStatus == 15)) {
                if (!TextUtils.isEmpty(mainText) || !TextUtils.isEmpty(subText)) {
                    productMainTextCl?.visibility = View.GONE
                    productSubTextCl?.visibility = View.GONE
                    productBuyBottom?.visibility = View.VISIBLE
                    productBottomTitle?.text = "立即支持"
                }
            }
        }
        mMainStatus = mainStatus
        mMainText = mainText

        // The buttons are re-enabled with the normal background before the status branches run, so
        // a button disabled by an earlier status does not stay greyed.
        productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg3)
        productMainTextCl?.isEnabled = true
        productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg3)
        productBuyBottom?.isEnabled = true

        when (mainStatus) {
            3 -> {
                productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productMainTextCl?.isEnabled = false
                productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productBuyBottom?.isEnabled = false
                // Status 3 disables the buttons. When getTimeDay reports the gap from nowTime to
                // startTime, getTime4 writes the text once and no timer runs. Otherwise a
                // one-second countdown updates the price line and, on finish, asks the host to
                // refresh, or enables the button and requests an exchange refresh when mainStatus
                // is then 24.
                val startTime = detailForm?.startTime
                val nowTime = detailForm?.nowTime
                if (startTime != null && nowTime != null) {
                    productBottomPrice?.visibility = View.VISIBLE
                    if (mCountTime1 != null) {
                        mCountTime1!!.cancel()
                        mCountTime1 = null
                    }
                    val timeDay = TimeUtil.getTimeDay(startTime - nowTime)
                    if (timeDay) {
                        productBottomPrice?.text = TimeUtil.getTime4(startTime - nowTime)
                    } else {
                        mCountTime1 = CountTime(productBottomPrice,null,startTime - nowTime,1000,object :
                        ICountTimeListener{
                            override fun timeFinish() {
                                if (mainStatus == 24) {
                                    productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg3)
                                    productMainTextCl?.isEnabled = true
                                    refreshRequestListener?.onRefreshExchangeEnable()
                                }else {
                                    refreshRequestListener?.onRefresh()
                                }
                            }

                        })
                        mCountTime1!!.start()
                    }
                }

            }
            // These statuses, 22, 24, 25, status 19 without sub status 15, and status 21 without
            // getCreditsLink all disable both buttons with the grey background.
            4, 8, 10, 11, 17, 18 -> {
                productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productMainTextCl?.isEnabled = false
                productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productBuyBottom?.isEnabled = false
            }

            12 -> {
                productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productMainTextCl?.isEnabled = false
                productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productBuyBottom?.isEnabled = false
                // Status 12 shows the stock reminder only with a flash sale and a flashTime. The
                // seconds become milliseconds, so 30 gives 30,000 ms, and each tick rewrites the
                // remaining seconds.
                val flashSale = detailForm?.activity?.flashSale
                if (flashSale != null) {
                    productRemind?.visibility = View.VISIBLE
                    val flashTime = flashSale.flashTime
                    if (flashTime != null) {
                        val text = "还有用户下单未付款，" + flashTime + "秒后刷新库存"
                        productRemindtext?.text = text

                        if (mCountTime != null) {
                            mCountTime!!.cancel()
                            mCountTime = null
                        }
                        mCountTime = CountTime(null,productRemindtext,flashTime * 1000L,1000,object : ICountTimeListener{
                            override fun timeFinish() {
                                if (mainStatus == 24) {
                                    productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg3)
                                    productMainTextCl?.isEnabled = true
                                    refreshRequestListener?.onRefreshExchangeEnable()
                                }else {
                                    refreshRequestListener?.onRefresh()
                                }
                            }

                        })
                        mCountTime!!.start()
                    }
                }
            }

            15 -> {
                if (!TextUtils.isEmpty(mainText) || !TextUtils.isEmpty(subText)) {
                    productMainTextCl?.visibility = View.GONE
                    productSubTextCl?.visibility = View.GONE
                    productBuyBottom?.visibility = View.VISIBLE
                    productBuyBottom?.isEnabled = true
                    productBottomTitle?.text = "立即支持"
                }
            }
            16 -> {
                if (!TextUtils.isEmpty(mainText) || !TextUtils.isEmpty(subText)) {
                    productMainTextCl?.visibility = View.GONE
                    productSubTextCl?.visibility = View.GONE
                    productBuyBottom?.visibility = View.VISIBLE
                    productBuyBottom?.isEnabled = true
                    productBottomTitle?.text = "立即支持"
                }
            }
            19 -> {
                if (subStatus == 15){
                    if (!TextUtils.isEmpty(mainText) || !TextUtils.isEmpty(subText)) {
                        productMainTextCl?.visibility = View.GONE
                        productSubTextCl?.visibility = View.GONE
                        productBuyBottom?.visibility = View.VISIBLE
                        productBuyBottom?.isEnabled = true
                        productBottomTitle?.text = "立即支持"
                    }
                }else{
                    productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                    productMainTextCl?.isEnabled = false
                    productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                    productBuyBottom?.isEnabled = false
                }
            }

            22 -> {
                productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productMainTextCl?.isEnabled = false
                productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productBuyBottom?.isEnabled = false
            }

            21 -> {
                val text = detailForm?.getCreditsLink
                if (text == null || text.isEmpty()){
                    productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                    productMainTextCl?.isEnabled = false
                    productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                    productBuyBottom?.isEnabled = false
                }
            }
            24, 25 -> {
                productMainTextCl?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productMainTextCl?.isEnabled = false
                productBuyBottom?.setBackgroundResource(R.drawable.product_bottom_item_bg4)
                productBuyBottom?.isEnabled = false
            }
            else -> {}
        }

        // A null sub status keeps the earlier mSubStatus and mSubText.
        if (subStatus != null) {
            mSubStatus = subStatus
            mSubText = subText
        }
        // Status 12 keeps the stock reminder set above. Statuses 5 and 19 show the notice in the
        // clickable reminder, and every other status shows it in the plain one.
        if (mainStatus != 12){
            if (mainStatus == 5 || mainStatus == 19){
                if (!TextUtils.isEmpty(detailForm?.noticeMessage)) {
                    productRemindSp?.visibility = View.VISIBLE
                    productRemindTextSp?.text =  detailForm?.noticeMessage
                } else {
                    productRemindSp?.visibility = View.GONE
                }
            }else{
                if (!TextUtils.isEmpty(detailForm?.noticeMessage)) {
                    productRemind?.visibility = View.VISIBLE
                    productRemindtext?.text =  detailForm?.noticeMessage
                } else {
                    productRemind?.visibility = View.GONE
                }
            }
        }

        val pingouType = detailForm?.activity?.pingou?.pingouType
        // A group query runs only for main status 0 with pingouType 1. The coupon fetch runs only
        // when getCoupons is 1.
        if (mainStatus == 0 && pingouType != null && pingouType == 1 && mvpPresenter != null){
            mvpPresenter?.pingouQuick(skuId.toString())
        }
        val couponsData = detailForm?.getCoupons
        if (couponsData != null && couponsData == 1 && mvpPresenter != null){
            mvpPresenter?.getCouponsData(skuId.toString())
        }

        // The coupon label goes back to 详情 here; onResponseCouponsData later replaces it with 领券
        // when coupons arrive.
        adapter?.updataCouponText("详情")

    }

    override fun isEmptyData() = false

    override fun onResponseSecKillRefresh(ssf: SeckillStockFlashForm) {
    }

    fun showCommentWeb(url: String) {
        // An empty url is ignored. Otherwise the live button and toolbar are hidden, the status
        // bar gets full tint, and the parameter video is checked with true. fl_comment_web is then
        // replaced with a new WebBrowserFragment for the url.
        if (!TextUtils.isEmpty(url)) {
            if (isShowLiveEntrance) {
                requireView().findViewById<ConstraintLayout>(R.id.fab_live).visibility = View.GONE
            }
            if (requireView().findViewById<View>(R.id.product_toolbar_view).visibility == View.VISIBLE) {
                activity?.let {
                    mvpPresenter.setStatusBarTint(it, mSystemBarTintManager!!, 1.0f)
                }
                requireView().findViewById<View>(R.id.product_toolbar_view).visibility = View.GONE
            }
            checkVideoPlay(true)
            mAdWebFragment = WebBrowserFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            mAdWebFragment!!.arguments = bundle
            FragmentUtils.replaceFragment(activity as AppCompatActivity?, R.id.fl_comment_web, mAdWebFragment, false)
        }
    }

    /**
     * For text containing a newline, the first line goes to tvTitle, which is made visible, and
     * the second to tvSubtitle; any further lines are dropped. Without a newline, tvTitle is
     * hidden and the whole text goes to tvSubtitle. Null or empty text changes nothing. For
     * example, "¥99\nBuy" gives title "¥99" and subtitle "Buy".
     */
    fun splitString(mainText: String?, tvTitle: TextView?, tvSubtitle:TextView?) {
        if (!mainText.isNullOrEmpty()) {
            if (mainText.contains("\n")) {
                val lines = mainText.split("\n")
                tvTitle?.visibility = View.VISIBLE
                if (lines.size>0) tvTitle?.text = lines[0]
                if (lines.size>1) tvSubtitle?.text = lines[1]
            } else {
                tvTitle?.visibility = View.GONE
                tvSubtitle?.text = mainText
            }
        }
    }

    fun updateCommentTagsData(tags: GoodsCommentsTag?) {
        if (requireView().findViewById<NestedParentRecyclerView>(R.id.product_detail_view) != null) {
            val holder: RecyclerView.ViewHolder? = requireView()
                .findViewById<NestedParentRecyclerView>(R.id.product_detail_view)
                .findViewHolderForAdapterPosition(1)
            // Updates only when adapter position 1 is bound to a ProductCommentViewHolder.
            // Otherwise the tags are dropped.
            if (holder is ProductCommentViewHolder) {
                holder.updateCommentTags(tags)
            }
        }
    }

    fun updateCommentsData(data: GoodsAccurateComments?) {
        commentsData = data
        if (requireView().findViewById<NestedParentRecyclerView>(R.id.product_detail_view) != null) {
            val holder: RecyclerView.ViewHolder? = requireView()
                .findViewById<NestedParentRecyclerView>(R.id.product_detail_view)
                .findViewHolderForAdapterPosition(1)
            // The comments are stored in either case, but the row at position 1 updates only when
            // it is a ProductCommentViewHolder.
            if (holder is ProductCommentViewHolder) {
                holder.updateComments(data)
            }
        }
    }

    override fun createMvpPresenter(): ProductPresenter = ProductPresenter()

    fun updateProductAd(products: Products) {
        adapter.updateProductAd(products)
    }

    fun updateProductQr(qr: String?) {
    }

    fun setRefreshRequestListener(refreshRequestListener: IProductRefreshRequestListener?) {
        this.refreshRequestListener = refreshRequestListener
    }

    // Counts down the bottom price view and the stock refresh reminder text.
    class CountTime(
        productBottomPrice: TextView?,
        productRemindText: TextView?,
        millisInFuture: Long,
        countDownInterval: Long,
        icountTimeListener: ICountTimeListener?
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * The views and the listener are held weakly, so that a running timer does not keep a
         * destroyed view alive.
         */
        private val productBottomPrice = WeakReference(productBottomPrice)
        private val productRemindText = WeakReference(productRemindText)
        private val requestListener = WeakReference(icountTimeListener)
        var countTimeListener: ICountTimeListener?

        init {
            this.countTimeListener = icountTimeListener
        }

        /**
         * Hides the price line if it is visible and then tells the listener the time is up.
         */
        override fun onFinish() {
            val now = productBottomPrice.get()
            if (now != null) {
                if (now.visibility == View.VISIBLE) {
                    productBottomPrice.get()?.visibility = View.GONE
                }
            }
            val iCountTimeListener = requestListener.get()
            iCountTimeListener?.timeFinish()
        }

        /**
         * Writes to each supplied view. The price line uses getTime4 or getTime2, depending on
         * getTimeDay, and the reminder gets the whole remaining seconds; for example, 29,400 ms
         * gives 29.
         */
        override fun onTick(time: Long) {
            val day = TimeUtil.getTimeDay(time)
            if (day) {
                productBottomPrice.get()?.text = TimeUtil.getTime4(time)
            } else {
                productBottomPrice.get()?.text = TimeUtil.getTime2(time)
            }
            val product = productRemindText.get()
            val resultStr = "还有用户下单未付款，${time / 1000}秒后刷新库存"
            if (product != null) {
                product.text = resultStr
            }
        }

    }

    // Counts down the remaining time of the group purchase and asks for a refresh when it ends.
    class CountTime1(
        productPingtuanGou: TextView?, millisInFuture: Long,
        countDownInterval: Long,
        irefreshRequestListener: IProductRefreshRequestListener?
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * The group label and the listener are held weakly, so the timer does not keep them alive.
         */
        private val productPingtuanGou = WeakReference(productPingtuanGou)
        private val requestListener = WeakReference(irefreshRequestListener)
        var refreshRequestListener: IProductRefreshRequestListener?

        init {
            this.refreshRequestListener = irefreshRequestListener
        }

        /**
         * Shows zero time and asks the host to refresh, if the listener is still reachable.
         */
        override fun onFinish() {
            val productPingtuanGou1 = productPingtuanGou.get()
            productPingtuanGou1?.text = "剩余 00:00:00"
            val iRefreshRequestListener = requestListener.get()
            iRefreshRequestListener?.onRefresh()
        }

        /**
         * The text is prefixed with 剩余 in front of getTime4 or getTime2, depending on getTimeDay.
         */
        override fun onTick(time: Long) {
            val day = TimeUtil.getTimeDay(time)
            if (day) {
                productPingtuanGou.get()?.text = "剩余 " + TimeUtil.getTime4(time)
            } else {
                val time2 = TimeUtil.getTime2(time)
                productPingtuanGou.get()?.text = "剩余 " + time2
            }

        }
    }

}
