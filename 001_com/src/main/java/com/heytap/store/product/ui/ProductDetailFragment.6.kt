package com.heytap.store.product.ui

import android.text.TextUtils
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.bean.ProductDetailDataBean
import com.heytap.store.config.ContextGetter
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.product.adapter.CouponAdapter
import com.heytap.store.product.adapter.ProductDetailAdapter
import com.heytap.store.product.adapter.gallery.ProductGalleryViewHolder2
import com.heytap.store.product.listener.IProductRefreshRequestListener
import com.heytap.store.product.mvp.model.bean.PreferentialBean
import com.heytap.store.product.mvp.presenter.IProductContact
import com.heytap.store.product.mvp.presenter.ProductPresenter
import com.heytap.store.protobuf.Products
import com.heytap.store.protobuf.productdetail.AdditionGoodsInfo
import com.heytap.store.protobuf.productdetail.ButtonForm
import com.heytap.store.protobuf.productdetail.GoodsAccurateComments
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.ReferFrom
import com.heytap.store.protobuf.productdetail.ResourceForm
import com.heytap.store.protobuf.productdetail.ShareInfoFrom
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.LogUtil
import com.heytap.store.util.RxBus
import com.heytap.store.util.exposure.ProductStatisticsUtils
import com.heytap.store.widget.BottomSheetPanel
import com.heytap.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.widget.recyclerview.NestedParentRecyclerView
import com.heytap.widget.refresh.OStoreSmartRefreshLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.HashMap

/**
 * 模块名称：商品详情页
 */
class ProductDetailFragment : MvpSmartColorFragment<ProductPresenter>(), IProductContact.View {
    private var obServable: Observable<RxBus.Event>? = null

    private var refreshJfProductDetail = false
    internal var refreshRequestListener: IProductRefreshRequestListener? = null

    var dataList: List<ProductDetailDataBean>? = null

    var mIsAddCart = false

    var isDialog = false

    var isTablayutClickScroll = false

    var skuId: String? = ""
    var channel: String? = ""
    var jfId: String? = ""
    var spuId: String? = ""
    var secKillRoundId = ""
    var reserveType = ""
    var quantity = "1"
    var serial = ""
    var serialpingouId = ""
    var mSerialpingouId = ""
    var cfId = ""

    var mWeChatQrCode: String? = null

    var mProductAdData: Products? = null

    var videoPositionList: ArrayList<Int>? = null

    // 楼层信息
    var detailForm: GoodsDetailForm? = null

    // 推荐
    var mFlagGetRecommend = false

    var mainStatus: Int = 0
    var buttonForm: ButtonForm? = null
    var referInfo: ReferFrom? = null
    var shareInfoFrom: ShareInfoFrom? = null
    var commentsData: GoodsAccurateComments? = null
    private var goodsMap: MutableMap<String, AdditionGoodsInfo> = mutableMapOf()
    var hasFocus = false

    var shareSwitch: Int? = null
    var isShowCarIcon = false
    var isShowHomeIcon = false
    var isShowLiveEntrance = false
    private var productGalleryViewHolder: ProductGalleryViewHolder2? = null

    var galleryResource: List<ResourceForm>? = null

    private var isQuickBuy = false
    var quickOrder: Int = 0

    var themeType: String? = null

    internal var adapter = ProductDetailAdapter()
    var mConstraintSet1 = ConstraintSet()
    var mConstraintSet2 = ConstraintSet()
    private var runnable = Runnable {
        run {
            startAnimator()
        }
    }
    private var couponData = ArrayList<PreferentialBean>()
    private var couponAdapter: CouponAdapter? = null

    var willScrollToPosition = -1
    var shopWindowAdUrl: String = ""

    var mCountTime: CountTime? = null
    var pinggouCountTime: CountTime1? = null
    var mCountTime1: CountTime? = null

    /**
     * 初始化RxBus
     */
    private fun initRxBus() {
        obServable = RxBus.get().register(RxBus.Event::class.java)
        obServable?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ProductDetailFragmentInitRxBusClosure(this))
    }

    private fun loadData() {
        LogUtil.d("ProductDetailFragment", "loadData: ")
        getMvpPresenter().requestData()
        getRecommendData(skuId ?: "")
    }

    /**
     * 判断返回最上层的推荐
     */
    internal fun recommendPosition(): Int {
        if (adapter.getFirstPositionOfType(10) != -1) {
            return adapter.getFirstPositionOfType(10)

        } else if (adapter.getFirstPositionOfType(11) != -1) {
            return adapter.getFirstPositionOfType(11)

        } else {
            return adapter.getFirstPositionOfType(9)
        }
    }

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
                        setRefreshJfProductDetail(false)
                    }

                    override fun onLoginFailed() {
                        LogUtil.d("ProductDetailFragment", " refreshJfProductAfterLoginSucc onLoginFailed: 未登陆 ")
                        setRefreshJfProductDetail(false)
                    }

                })
                return true
            }
        }
        return false
    }

    internal fun restoreCheckTopDistanceStatus() {
        isTablayutClickScroll = false
        willScrollToPosition = -1
    }

    private fun selectedTab(position: Int) {
        LogUtil.e("yzl", "selectedTab position: $position")
        val tabAt = requireView().findViewById<TabLayout>(R.id.product_tab_layout).getTabAt(position)

        if (tabAt != null && !tabAt.isSelected) {
            tabAt.select()

        }

    }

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

    private var toast: Toast? = null
    private var toastContent: TextView? = null

    private fun toastCoustom(message: String) {

        val context = activity
        context?.let {
            if (toast == null) {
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

    private var playedAnimation = false

}
