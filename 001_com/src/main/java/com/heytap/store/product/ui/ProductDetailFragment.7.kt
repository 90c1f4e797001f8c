package com.heytap.store.product.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.heytap.store.bean.ProductDetailDataBean
import com.heytap.store.bean.VideoControlBean
import com.heytap.store.config.ContextGetter
import com.heytap.store.db.entity.bean.ProductInfosBean
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.product.adapter.CouponAdapter
import com.heytap.store.product.adapter.ProductDetailAdapter
import com.heytap.store.product.listener.IProductRefreshRequestListener
import com.heytap.store.product.mvp.model.bean.GoodsParamBean
import com.heytap.store.product.mvp.model.bean.PreferentialBean
import com.heytap.store.product.mvp.presenter.IProductContact
import com.heytap.store.product.mvp.presenter.ProductPresenter
import com.heytap.store.product.ui.gallerypager.ProductViewPager
import com.heytap.store.protobuf.Operation
import com.heytap.store.protobuf.TypeCount
import com.heytap.store.protobuf.productdetail.GoodsCouponsForm
import com.heytap.store.protobuf.productdetail.GoodsCouponsInfo
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.sdk.R
import com.heytap.store.usercenter.UserCenterProxy
import com.heytap.store.util.LogUtil
import com.heytap.store.util.NullObjectUtil
import com.heytap.store.util.RxBus
import com.heytap.store.util.SystemBarTintManager
import com.heytap.store.util.ToastUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils
import com.heytap.store.util.statistics.bean.SensorsBean
import com.heytap.widget.LoadImageView
import com.heytap.widget.refresh.OStoreSmartRefreshLayout
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class ProductDetailFragment : MvpSmartColorFragment<ProductPresenter>(), IProductContact.View {
  private var dataList: MutableList<ProductDetailDataBean>? = null
  private var detailForm: GoodsDetailForm? = null
  private var isShowLiveEntrance = false
  private var skuId: String? = ""
  private var adapter = ProductDetailAdapter()
  private var mSystemBarTintManager: SystemBarTintManager? = null
  private var obServable: Observable<RxBus.Event>? = null
  private var subscription: Disposable? = null
  private var couponlist: MutableList<GoodsCouponsInfo>? = null
  private var couponAdapter: CouponAdapter? = null
  private var mCountTime: CountTime? = null
  private var mCountTime1: CountTime? = null
  private var pinggouCountTime: CountTime1? = null
  private var productShoppingCount: TextView? = null
  private var refreshRequestListener: IProductRefreshRequestListener? = null
  private var runnable: Runnable = object : Runnable {
    override fun run() {
      startAnimator()
    }
  }
  private var mCouponMid: String? = null
  private var mCommentWebView: View? = null
  private val couponData = ArrayList<PreferentialBean>()

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
      grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    LogUtil.d("ProductDetailFragment", "onRequestPermissionsResult: ")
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
    if (context is IProductRefreshRequestListener) {
      refreshRequestListener = context as IProductRefreshRequestListener?
    } else {
      throw RuntimeException(context.toString() + " must implement IProductRefreshRequestListener")
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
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
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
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
    couponAdapter?.setData(couponData)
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
    couponAdapter?.setData(couponData)
  }

  override fun onResponseCartCount(tc: TypeCount?) {
    if (!isAdded) {
      return
    }
    if (tc?.meta == null || tc.meta.code == null || tc.meta.code != 200 || tc.detail == null || tc.detail.isEmpty()) {
      productShoppingCount?.visibility = View.GONE
      return
    }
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
    if (showCart != null && showCart == 1) {
      productShoppingCount?.visibility = View.VISIBLE
    }
  }

  override fun onResponseGetCoupon(data: Operation) {
    if (!isAdded) {
      return
    }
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
    if (NullObjectUtil.notNullNotEmpty(details)) {
      adapter.finishLoadMore(hasMore)
      adapter.injectMoreBottomRecommend(details!!)
      requireView().findViewById<OStoreSmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
    }
    requireView().findViewById<OStoreSmartRefreshLayout>(R.id.refresh_layout).closeHeaderOrFooter()
  }

  fun nativeOnBackPressed(keyCode: Int, event: KeyEvent): Boolean {
    when (keyCode) {
      KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP -> {
        RxBus.get()
            .post(RxBus.Event("VIDEO_TAG",
                if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) 10006 else 10005))
      }
    }
    when (keyCode) {
      KeyEvent.KEYCODE_BACK -> {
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

}
