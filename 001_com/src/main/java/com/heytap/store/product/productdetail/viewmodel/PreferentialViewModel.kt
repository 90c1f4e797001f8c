/*
 * Builds the rows of a discount-explanation panel from the product detail held in goodsDetailForm,
 * and claims coupons for those rows. getShopInfoCoupons is the entry point, so goodsDetailForm
 * must be set before it is called. It may first fetch the shop's coupons, then initList assembles
 * the final-price, promotion, coupon and bottom-tip rows and publishes them through list. A coupon
 * click gets a risk-control token, then calls the claim endpoint, and each outcome is posted to
 * couponsStatus as a row position paired with a status code.
 */
package com.heytap.store.product.productdetail.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.GoodsCouponsForm
import com.heytap.store.product.common.utils.isLoginAsync
import com.heytap.store.product.common.utils.SingleLiveEvent
import com.heytap.store.product.common.utils.toast
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.adapter.holder.PreferentialBottomViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialCouponTitleViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialCouponViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialFinalPriceViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialGiftViewHolder
import com.heytap.store.product.productdetail.adapter.holder.PreferentialViewHolder
import com.heytap.store.product.productdetail.api.ProductCouponApi
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.base.core.util.RiskControlUtil
import com.heytap.store.product.productdetail.utils.exposure.GetCouponExposureUtils

/**
 * Every LiveData here is written with postValue, so the methods can run off the main thread.
 */
class PreferentialViewModel : BaseViewModel() {

    val title = MutableLiveData<String>("优惠说明")
    val goodsDetailForm = MutableLiveData<GoodsDetailForm>()
    var closeDialog: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val list = MutableLiveData<List<ViewHolderProxy>>()
    val autoFull = MutableLiveData<Boolean>()
    /**
     * The first value is the clicked row's position, where 0 means the final-price row. The second
     * value is 1 when the coupon is claimed or was already claimed, and 2 for other failures.
     */
    val couponsStatus = MutableLiveData<Pair<Int, Int>>()

    /**
     * A token failure does not stop the claim: the request still goes out with a null token, which
     * getCouponForConstToken sends as an empty string.
     */
    private fun getToken(couponMid : String, couponsActivityId : String, position : Int){
        RiskControlUtil.getToken(
            ContextGetterUtils.app, object : RiskControlUtil.IRiskResultCallback {
                override fun onFail(code: Int, message: String) {
                    getCouponForConstToken(null,couponsActivityId, couponMid,position)
                }

                override fun onSuccess(token: String) {
                   getCouponForConstToken(token,couponsActivityId, couponMid,position)
                }
            })
    }
    /**
     * @param form 赠送优惠券list
     */
    private fun initList(form: GoodsCouponsForm? = null) {
        val newList: MutableList<ViewHolderProxy> = mutableListOf()
        // The final-price row appears only when a priceExpression exists. Its coupon click first
        // requires login, then claims with position 0, which selects the exposure report in the
        // success branch.
        goodsDetailForm.value?.priceTag?.takeIf { it.priceExpression != null }?.let {
            newList.add(PreferentialFinalPriceViewHolder(it).apply {
                clickCoupon = {
                    ProductDetailDataReport.productPageClick("优惠说明面板-领券")
                    isLoginAsync(true, loginSuccess = {
                        getToken(it.couponMid?:"", "${it.activityId}", 0)
                    })
                }
            })
        }
        // A promotion whose type is "gifts" gets a gift row, and every other type gets a generic
        // promotion row, keeping the server's order.
        goodsDetailForm.value?.promotions?.detail?.forEach {
            if (it.type == "gifts") {
                newList.add(PreferentialGiftViewHolder().apply {
                    gifts = it.gifts
                })
            } else {
                newList.add(PreferentialViewHolder().apply {
                    promotionDetail = it
                })
            }
        }
        // The coupon title row is added only when at least one coupon exists, so an empty or null
        // list adds no coupon section at all.
        form?.list?.takeIf { it.isNotEmpty() }?.let {
            newList.add(PreferentialCouponTitleViewHolder())
            form.list?.forEach {
                newList.add(PreferentialCouponViewHolder().apply {
                    couponsInfo = it
                    // All coupon rows share this ViewModel's single closeDialog event, so any row
                    // can close the dialog.
                    closeDialog = this@PreferentialViewModel.closeDialog
                    clickCouponListener = { couponMid: String, couponsActivityId: Long, position: Int ->
                            getToken(couponMid.toString(), couponsActivityId.toString(), position)

                    }
                })
            }
        }
        // autoFull is true exactly when bottomTips is present, and the check below posts false
        // otherwise, so one value is posted on each build.
        goodsDetailForm.value?.priceTag?.bottomTips?.let {
            newList.add(PreferentialBottomViewHolder(it))
            autoFull.postValue(true)
        }
        if (goodsDetailForm.value?.priceTag?.bottomTips == null) {
            autoFull.postValue(false)
        }
        // The list is rebuilt from scratch and replaced whole on every call.
        list.postValue(newList)
    }

    fun getCouponForConstToken(
        token: String?,
        couponsActivityId: String,
        couponMid: String,
        position: Int
    ) {
        // The response is sorted by meta.code. For example, 200 marks the row as claimed (1), 403
        // shows a message only, and any other code is then sorted by errorType.
        request(
            RetrofitManager.getApiService(
                ProductCouponApi::class.java,
                UrlConfig.ENV.serverApiHost
            )
                .getCoupons(token = token ?: "", couponsActivityId, couponMid),
            null,
            successBlock = { data ->
                var eMsg = ""
                when (data.meta.code) {
                    200 -> {
                        toast("优惠券领取成功")
                        couponsStatus.postValue(Pair(position, 1))
                        // Only a claim from the final-price row is reported, using the first
                        // price-expression item of type 3. A missing name or id is reported as an
                        // empty string or "null".
                        if (position == 0){
                            val couponName =
                                goodsDetailForm.value?.priceTag?.priceExpression?.item?.firstOrNull { it.type == 3 }?.coupon
                            GetCouponExposureUtils.couponGet(
                                couponName?.couponsName ?: "",
                               "${couponName?.activityId}"
                            )
                        }
                    }
                    403 -> {
                        toast("登录态失效")
                    }
                    else -> {
                        if (!TextUtils.isEmpty(data.meta.errorMessage)) {
                            toast(data.meta.errorMessage)
                            eMsg = data.meta.errorMessage
                        }
                        // "coupons_is_draw" is treated as already claimed. "coupons_not_start" and
                        // "coupons_not_exist" leave the row's status unchanged, and any other
                        // errorType marks it failed (2).
                        when (data.meta.errorType) {
                            "coupons_is_draw" -> {
                                //领过该优惠卷了
                                couponsStatus.postValue(Pair(position, 1))
                            }
                            "coupons_not_start",
                            "coupons_not_exist" -> {

                            }
                            else -> {
                                couponsStatus.postValue(Pair(position, 2))
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(eMsg)) {
                    ProductDetailDataReport.exceptionMonitoring(
                        module = "领取优惠券",
                        failReason = eMsg
                    )
                }
            })
    }

    /**
     * 获取第一个赠送优惠券的id
     */
    fun getFirstCouponsActivityId(): Long? {
        // This uses the same type-3 lookup as the exposure report, and returns null if there is no
        // price tag, expression or matching item.
        return goodsDetailForm.value?.priceTag?.priceExpression?.item?.firstOrNull { it.type == 3 }?.coupon?.activityId
    }

    fun getShopInfoCoupons() {
        // Shop coupons are fetched only when the getCoupons flag equals 1. Otherwise the panel is
        // built without a coupon section.
        if (goodsDetailForm.value?.getCoupons != 1) {
            initList()
            return
        }
        request(
            RetrofitManager.getApiService(
                ProductCouponApi::class.java,
                UrlConfig.ENV.serverApiHost
            )
                .getShopInfoCoupons("${goodsDetailForm.value?.goodsSkuId}"), null,
            successBlock = {
                initList(it)
            },
            errorBlock = {
                initList()
            })
    }
}
