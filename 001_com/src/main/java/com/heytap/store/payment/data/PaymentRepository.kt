/*
 * Wraps the payment backend calls. Each method gets the PaymentApiServices client from
 * RetrofitManager, runs the request on the IO scheduler and delivers results to the caller's
 * observer on the Android main thread. Apart from the parameter maps built per call, the object
 * holds no state, so calls can be made in any order. The caller's observer receives the Disposable
 * and owns cancellation. The payment list request differs: it picks its base URL and endpoint from
 * the configured host, reshapes the response into PaymentsListBean and filters the union-pay
 * methods before passing it on.
 */
package com.heytap.store.payment.data

import android.text.TextUtils
import android.util.Log
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.payment.api.PaymentApiServices
import com.heytap.store.protobuf.Icons
import com.heytap.store.payment.const_.SERIAL
import com.heytap.store.payment.strategy.PayType
import com.heytap.store.payment.utils.Util
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.GsonUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object PaymentRepository {

    /**
     * Sends the serial in a map under the SERIAL key; the subscribe-on-IO, observe-on-main chain
     * repeats in every method below, so errors reach observer.onError on the main thread.
     */
    fun paySuccess(serial: String, observer: Observer<PaySuccess>) {
        val params: MutableMap<String, String> = mutableMapOf(SERIAL to serial)
        RetrofitManager.getApiService(PaymentApiServices::class.java)
            .paySuccess(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * Unlike the serial-based calls, this key is the literal "skuId", not a shared constant.
     */
    fun getPaySuccessAd(skuId: String, observer: Observer<Products>) {
        val params: MutableMap<String, String> = mutableMapOf("skuId" to skuId)
        RetrofitManager.getApiService(PaymentApiServices::class.java)
            .paySuccessAd(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * The channel goes straight to the service method rather than into a parameter map.
     */
    fun queryChannel(
        channel: String,
        observer: Observer<Operation>
    ) {
        RetrofitManager.getApiService(PaymentApiServices::class.java)
            .queryChannel(channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * Takes no parameters; the Icons result type comes from the shared protobuf package.
     */
    fun getOrderLink(observer: Observer<Icons>) {
        RetrofitManager.getApiService(PaymentApiServices::class.java)
            .getOrderLink()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * Builds the same single-entry SERIAL map as paySuccess and checkPay.
     */
    fun getMoreLink(serial: String, observer: Observer<PaySuccessMoreLink>) {
        val params: MutableMap<String, String> = mutableMapOf(SERIAL to serial)
        RetrofitManager.getApiService(PaymentApiServices::class.java)
            .getApiPayMoreLink(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    fun notifyHeytapPay(serial: String, observer: Observer<Operation>) {
        RetrofitManager.getApiService(PaymentApiServices::class.java)
            .notifyHeytapPay(serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * Forwards the caller's map unchanged, so the caller decides every field of the prepay
     * request.
     */
    fun getPrepayOrder(map: Map<String, Any>, observer: Observer<Operation>) {
        RetrofitManager.getApiService(PaymentApiServices::class.java)
            .getPrepayOrder(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * Unlike the neighbouring calls, the result arrives as a String rather than an Operation.
     */
    fun clickTieButton(serial: String, observer: Observer<String>) {
        RetrofitManager.getApiService(PaymentApiServices::class.java)
            .clickTieButton(serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * Sends the serial inside a SERIAL map, whereas notifyHeytapPay and the notify calls below
     * pass it as a bare argument.
     */
    fun checkPay(serial: String, observer: Observer<Operation>) {
        val params: MutableMap<String, String> = mutableMapOf(SERIAL to serial)
        RetrofitManager.getApiService(PaymentApiServices::class.java)
            .checkPay(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 通联支付通知服务端
     */
    fun notifyUnionPay(serial: String, observer: Observer<Operation>) {
        RetrofitManager.getApiService(PaymentApiServices::class.java)
            .notifyUnionPay(serial)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * 支付宝支付通知服务端
     */
    fun notifyAlipay(resultInfo: String, observer: Observer<Operation>) {
        // Passes resultInfo through as is; nothing here parses or checks it.
        RetrofitManager.getApiService(PaymentApiServices::class.java)
            .notifyAlipay(resultInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }

    /**
     * The caller's observer never sees NewPaymentListResponse. An inner observer converts each
     * response to PaymentsListBean and filters it before forwarding, while subscribe, error and
     * completion events pass through unchanged.
     */
    fun getPaymentListFormData(
        serial: String, walletVersion: String, userCenterVersion: String,
        channel: String, observer: Observer<PaymentsListBean> ,
    ) {
        val params: MutableMap<String, String> = mutableMapOf(
            SERIAL to serial,
            "sourceChannel" to channel
        )
        // The same "test2" check decides both the base URL here and the endpoint below, so the
        // test base URL is always paired with getPaymentTestEvnLists and the configured host with
        // getPaymentLists.
        val apiBaseUrl = if (UrlConfig.ENV.serverApiHost.contains("test2")) {
            "https://api-test.example/test2/"
        } else {
            UrlConfig.ENV.serverApiHost
        }
        // An explicit base URL is passed here, unlike the other methods, which call getApiService
        // without one.
        var apiService = RetrofitManager.getApiService(PaymentApiServices::class.java,
            apiBaseUrl
        )
        // The if expression yields the chosen Observable, so one subscribe chain serves both
        // endpoints.
        if (UrlConfig.ENV.serverApiHost.contains("test2")) {
            apiService.getPaymentTestEvnLists(params)
        } else {
            apiService.getPaymentLists(params)
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<NewPaymentListResponse> {
                    override fun onComplete() {
                        observer.onComplete()
                    }

                    override fun onError(e: Throwable) {
                        observer.onError(e)
                    }

                    override fun onSubscribe(d: Disposable) {
                        observer.onSubscribe(d)
                    }

                    override fun onNext(data: NewPaymentListResponse) {
                        // Serializing to JSON and parsing back into PaymentsListBean maps fields
                        // by their JSON names, so the two types only need matching names. The same
                        // JSON string is what the debug log prints.
                        val response = GsonUtils.toJson(data)
                        if (UrlConfig.DEBUG) {
                            Log.d("payTest","getPaymentLists result:$response")
                        }
                        val returnEntityWrapper = GsonUtils.fromJson(
                            response,
                            PaymentsListBean::class.java
                        )

                        // Only the first details entry is checked for OPPO pay; later entries do
                        // not affect the choice, and a missing list counts as not containing it.
                        var isContainOppopay = false
                        val mDetailsList: MutableList<PaymentsListBean.DetailsBean.PaymentListFormBean> =
                            returnEntityWrapper.details?.firstOrNull()?.paymentListForm ?: mutableListOf()
                        for (payMethod in mDetailsList) {
                            if (payMethod.paymentCode == PayType.UNIONPAY_OPPO_PAY.payMethod) {
                                isContainOppopay = true
                                break
                            }
                        }


                        // True only when OPPO pay is offered and Util.isStoreAPP accepts the
                        // running app. For example, OPPO pay present but isStoreAPP false gives
                        // false, so the YSF variant is kept instead.
                        val boolean = isContainOppopay && Util.isStoreAPP(ContextGetterUtils.getApp())
                        if (!boolean) {
                            //不含OPPO派或当前应用不是商城时,传false,过滤掉OPPO派
                            val filterPaymentListData = filterPaymentListData(returnEntityWrapper, false)
                            observer.onNext(filterPaymentListData)
                        } else {
                            observer.onNext(filterPaymentListData(returnEntityWrapper, true))
                        }
                    }
                })
    }

    /**
     * 过滤集合: isOppoPay 为 true 时只保留 UNIONPAY_OPPO_PAY, 否则只保留 UNIONPAY_YSF_PAY, 其他支付方式全部保留
     */
    fun filterPaymentListData(paymentsListBean: PaymentsListBean, isOppoPay: Boolean): PaymentsListBean {
        // Builds a new bean instead of editing the input, so the input's lists stay untouched;
        // meta and otherParams are assigned by reference, not copied.
        val filterPaymentsListBean = PaymentsListBean()
        filterPaymentsListBean.meta = paymentsListBean.meta
        filterPaymentsListBean.otherParams = paymentsListBean.otherParams
        val detailsBeanList: MutableList<PaymentsListBean.DetailsBean> = ArrayList()
        // With no details, the result carries only meta and otherParams, and its details keep a
        // new bean's default.
        if (paymentsListBean.details == null)
            return filterPaymentsListBean
        // Each detail becomes a new DetailsBean; only the fields copied below carry over, and any
        // other field keeps a new instance's default.
        for (originDetailsBean in paymentsListBean.details) {
            //初始化
            val pDetailsBean = PaymentsListBean.DetailsBean()
            //下面字段都是公共字段
            pDetailsBean.orderDetailForm = originDetailsBean.orderDetailForm
            pDetailsBean.totalAmount = originDetailsBean.totalAmount
            pDetailsBean.secondFee = originDetailsBean.secondFee
            pDetailsBean.nowTime = originDetailsBean.nowTime
            pDetailsBean.endTime = originDetailsBean.endTime
            pDetailsBean.isContinuePay = originDetailsBean.isContinuePay
            // A null payment list stays unset on the copy rather than becoming an empty list.
            if (originDetailsBean.paymentListForm != null) {
                val payMethodList: MutableList<PaymentsListBean.DetailsBean.PaymentListFormBean> =
                    ArrayList()
                for (payMethod in originDetailsBean.paymentListForm) {
                    // For example, methods [A, UNIONPAY_OPPO_PAY, UNIONPAY_YSF_PAY] become [A,
                    // UNIONPAY_OPPO_PAY] when isOppoPay is true and [A, UNIONPAY_YSF_PAY] when it
                    // is false, with order kept.
                    if (TextUtils.equals(payMethod.paymentCode, PayType.UNIONPAY_OPPO_PAY.getPayMethod())
                        || TextUtils.equals(payMethod.paymentCode, PayType.UNIONPAY_YSF_PAY.getPayMethod())
                    ) {
                        if (isOppoPay) {
                            if (TextUtils.equals(payMethod.paymentCode, PayType.UNIONPAY_OPPO_PAY.getPayMethod())) {
                                payMethodList.add(payMethod)
                            }
                        } else {
                            if (TextUtils.equals(payMethod.paymentCode, PayType.UNIONPAY_YSF_PAY.getPayMethod())) {
                                payMethodList.add(payMethod)
                            }
                        }
                    } else {
                        // Every code other than the two union-pay ones passes through, including a
                        // null code, since TextUtils.equals matches neither for it.
                        payMethodList.add(payMethod)
                    }
                }
                pDetailsBean.paymentListForm = payMethodList
            }
            detailsBeanList.add(pDetailsBean)
        }
        // The result has one copied entry per original detail, in the input's order.
        filterPaymentsListBean.details = detailsBeanList
        return filterPaymentsListBean
    }



}
