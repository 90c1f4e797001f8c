package com.heytap.store.product.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.heytap.store.bean.ProductDetailDataBean
import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.product.adapter.ProductDetailAdapter
import com.heytap.store.product.listener.IProductRefreshRequestListener
import com.heytap.store.product.mvp.presenter.IProductContact
import com.heytap.store.product.mvp.presenter.ProductPresenter
import com.heytap.store.protobuf.Operation
import com.heytap.store.protobuf.productdetail.OrderCartInsertForm
import com.heytap.store.protobuf.productdetail.PingouQuickInfo
import com.heytap.store.protobuf.productdetail.SkuLive
import com.heytap.store.protobuf.productdetail.SkuLiveDetails
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.OnLoginStateChangedListenerImp
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.usercenter.login.ILoginCallback
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.ToastUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils

class ProductDetailFragment : MvpSmartColorFragment<ProductPresenter>(), IProductContact.View {
    private var dataList: MutableList<ProductDetailDataBean>? = null
    internal var adapter: ProductDetailAdapter = ProductDetailAdapter()

    /**
     * 是否添加购物车
     */
    private var mIsAddCart: Boolean = false

    /**
     * 是否立即购买
     */
    private var isQuickBuy: Boolean = false

    /*拼团*/
    private var mSerialpingouId: String = ""
    internal var orderUrl: String = ""

    //加入购物车/立即购买提交
    override fun onResponseOrder(op: OrderCartInsertForm?) {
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
        if (isAdded) {
            ToastUtil.show(ContextGetter.getContext(), "请检查网络后重试")
        }
    }

    internal var refreshRequestListener: IProductRefreshRequestListener? = null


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

    private var productPingtuan: LinearLayout? = null
    private var productPingtuanPhoto: ImageView? = null
    internal var productPingtuanClick: TextView? = null
    private var productPingtuanName: TextView? = null
    private var productPingtuanContext: TextView? = null
    private var productRemind: LinearLayout? = null
    private var productPingtuanGou: TextView? = null
    private var pinggouCountTime: CountTime1? = null

    // 一起拼
    override fun onResponsePingouQuick(form: PingouQuickInfo) {
        if (!isAdded) {
            return
        }

        LogUtil.d("jdoe", "onResponsePingouQuick=$form")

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
            dataList?.forEachIndexed { i, productDetailDataBean ->
                if (productDetailDataBean.type > 2 && index == 0) {
                    index = i
                }
            }

            if (index > 0) {
                dataList!!.add(index, ProductDetailDataBean(2, t))
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onResponseSkuLiving(t: SkuLive) {
        /*没有直播详情或跳转链接时不显示直播入口*/
        LogUtil.d("ProductDetailFragment", "onResponseData: $t")
        if (t.details.isEmpty()) return
        val skuLiveDetails: SkuLiveDetails = t.details[0]
        val deeplink: String = skuLiveDetails.deeplink ?: ""
        val streamCode: String = skuLiveDetails.streamCode ?: ""
        if (TextUtils.isEmpty(deeplink)) return
        requireView().findViewById<ConstraintLayout>(R.id.fab_live).visibility = View.VISIBLE
        isShowLiveEntrance = true
        requireView().findViewById<LottieAnimationView>(R.id.iv_live_icon).setAnimation("live_animation_icon.json")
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

    private var reserveType: String = ""

    /*直播入口*/
    private var isShowLiveEntrance = false

    override fun onResume() {
        super.onResume()
        onStop = false
        if (mvpPresenter != null) {
            getCartCount()
        }
    }

    private var onStop = false
    override fun onStop() {
        super.onStop()
        onStop = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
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
}
