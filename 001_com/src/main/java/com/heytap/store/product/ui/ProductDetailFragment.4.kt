package com.heytap.store.product.ui

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.config.ContextGetter
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.product.adapter.ProductDetailAdapter
import com.heytap.store.product.adapter.gallery.ProductGalleryViewHolder2
import com.heytap.store.product.adapter.viewhodler.ProductAdViewHolder
import com.heytap.store.product.adapter.viewhodler.ProductCommentViewHolder
import com.heytap.store.product.adapter.viewhodler.ProductGoodsViewHolder
import com.heytap.store.product.adapter.viewhodler.ProductImageHolder
import com.heytap.store.product.adapter.viewhodler.ProductParamViewHolder
import com.heytap.store.product.adapter.viewhodler.ProductVideoHolder
import com.heytap.store.product.adapter.viewhodler.RecommendEmptyViewHolder
import com.heytap.store.product.listener.IProductRefreshRequestListener
import com.heytap.store.product.mvp.presenter.IProductContact
import com.heytap.store.product.mvp.presenter.ProductPresenter
import com.heytap.store.protobuf.productdetail.ButtonForm
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.NoFastClickListener
import com.heytap.store.util.exposure.ProductStatisticsUtils
import com.heytap.store.util.navigationbar.SystemUiHelper
import com.heytap.store.widget.BottomRecommendHolder
import com.heytap.store.widget.ClassifytTitleViewHolder

public class ProductDetailFragment : MvpSmartColorFragment<ProductPresenter>(), IProductContact.View {

    internal var productRemindSp: LinearLayout? = null

    private var productRemindTextSp: TextView? = null

    private var productRemind: LinearLayout? = null

    private var productRemindtext: TextView? = null

    private var productBottomPrice: TextView? = null

    private var productBottomTitle: TextView? = null

    internal var productBuyBottom: ConstraintLayout? = null

    private var productBuyPrice: TextView? = null

    private var productMainText: TextView? = null

    internal var productShoppingCount: TextView? = null

    private var productSubText: TextView? = null

    internal var productMainTextCl: ConstraintLayout? = null

    private var productBuyAddCartPrice: TextView? = null

    internal var productSubTextCl: ConstraintLayout? = null

    private var productPingtuan: LinearLayout? = null

    internal var productShoppingCartView: View? = null

    internal var productCustomServiceView: View? = null

    internal var productPingtuanClick: TextView? = null

    private var productPingtuanContext: TextView? = null

    private var productPingtuanName: TextView? = null

    private var productPingtuanPhoto: ImageView? = null

    private var productPingtuanGou: TextView? = null

    internal var productCustomService: ImageView? = null

    internal var productShoppingCart: ImageView? = null

    private var mProductDetailPriceLayout: ConstraintLayout? = null

    internal var refreshRequestListener: IProductRefreshRequestListener? = null

    private val noFastClickListener = ProductDetailFragmentNoFastClickListenerClosure(this, NoFastClickListener.FAST_CLICK_INTERVAL)

    private var themeType: String? = null

    private var skuId: String? = ""

    private var shareSwitch: Int? = null

    private var jfId: String? = ""

    private var detailForm: GoodsDetailForm? = null

    private var buttonForm: ButtonForm?=null

    private var productGalleryViewHolder: ProductGalleryViewHolder2?=null

    internal var adapter: ProductDetailAdapter = ProductDetailAdapter()

    private fun createView() {
        addContentViewAfterGetData(
            R.layout.product_detail_fragment) {
            initContentView()
            findView()
        }
    }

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
        setShowHomeIcon(!detailForm?.creditsHomePageUrl.isNullOrEmpty())
        if (detailForm?.showCart != null) {
            setShowCarIcon(detailForm?.showCart == 1)
        } else {
            setShowCarIcon(false)
        }
    }

    private fun getCartCount() {
        val goodsSkuId = skuId
        val productType = themeType
        if (goodsSkuId != null) {
            if (!(ProductStatisticsUtils.getInstance().isJfConvertProduct && productType != null && productType.contains("jf"))) {
                if (mvpPresenter != null)
                mvpPresenter.requestSkuLiving(goodsSkuId)
            }
        }
        UserCenterProxy.getInstance().isLogin(false, object : ILoginCallback<String> {
            override fun onLoginSuccessed(info: String?) {
                mvpPresenter.getCartCount()
            }

            override fun onLoginFailed() {

            }
        })
    }

    private var channel: String? = ""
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

    private var videoPositionList: ArrayList<Int>? = null

    //滑动时根据可见条目选中对应标签，并控制视频播放
    private fun handlerRecyclerViewScrollSelected(recyclerView: RecyclerView, isSlidingUpward: Boolean) {
        val linearLayoutManager = recyclerView.layoutManager
        val statusBarHeight = DisplayUtil.getStatusBarHeight(ContextGetter.getContext()) + DisplayUtil.dip2px(100f)
        if (linearLayoutManager is LinearLayoutManager) {
            //商品标签选中
            val childViewHolder = linearLayoutManager.findViewByPosition(adapter.getFirstPositionOfType(0))
            if (childViewHolder != null && recyclerView.getChildViewHolder(childViewHolder) is ProductGoodsViewHolder) {
                val top = childViewHolder.top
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
        shareSwitch?.let {
            requireView().findViewById<ConstraintLayout>(R.id.btn_share_referer).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.iv_share).visibility = View.GONE
        }
        requireView().findViewById<ImageView>(R.id.iv_share).setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
                mvpPresenter.checkLoginThenShare(false, getMWeChatQrCode(), getDetailForm(), refreshRequestListener)
            }
        })
        requireView().findViewById<ConstraintLayout>(R.id.btn_share_referer).setOnClickListener(object : NoFastClickListener(NoFastClickListener.FAST_CLICK_INTERVAL) {
            override fun onNoFastClick(v: View?) {
                mvpPresenter.checkLoginThenShare(true, getMWeChatQrCode(), getDetailForm(), refreshRequestListener)
            }
        })
    }

    private fun handlerToolBarTheme(alpha: Float = 0f, isShowTab: Boolean = false) {
        requireView().findViewById<TabLayout>(R.id.product_tab_layout) ?: return
        if (requireView().findViewById<TabLayout>(R.id.product_tab_layout).alpha != alpha) {
            requireView().findViewById<TabLayout>(R.id.product_tab_layout).alpha = alpha
            val isDarkModeEnable = NearDarkModeUtil.a(activity!!)
            requireView().findViewById<View>(R.id.product_toolbar_view)?.apply {
                if (isDarkModeEnable) {
                    this.setBackgroundColor(Color.argb((255 * alpha).toInt(), 0, 0, 0))
                } else {
                    this.setBackgroundColor(Color.argb((255 * alpha).toInt(), 255, 255, 255))
                }
            }
            activity?.apply {
                if (NearDarkModeUtil.a(this)) {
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
}
