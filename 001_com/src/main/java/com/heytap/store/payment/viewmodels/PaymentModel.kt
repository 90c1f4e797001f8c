/*
 * Drives the payment screen by loading the payment method list, the order link and a prepay order
 * from PaymentRepository, then publishing each outcome through LiveData. Server replies are routed
 * by meta.code: 200 carries data, and 403 posts a fixed re-login message to tokenIsAvailable. For
 * the list call, any other code sends the server's errorMessage to error. Transport errors on all
 * three loading calls post null to error, so observers must accept a null message. Every callback
 * uses postValue, so results may arrive on background threads.
 */
package com.heytap.store.payment.viewmodels

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.protobuf.Icons
import com.heytap.store.payment.data.Operation
import com.heytap.store.payment.data.PaymentRepository
import com.heytap.store.payment.data.PaymentsListBean
import com.heytap.store.platform.mvvm.BaseViewModel

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PaymentModel : BaseViewModel() {

    var payListData: MutableLiveData<PaymentsListBean> = MutableLiveData()

    var error: MutableLiveData<String> = MutableLiveData()

    /**
     * Despite the name, this holds the fixed message string posted when the list or prepay call
     * gets a 403 reply.
     */
    var tokenIsAvailable: MutableLiveData<String> = MutableLiveData()

    var orderLink: MutableLiveData<String> = MutableLiveData()

    var prepareOrder: MutableLiveData<Operation> = MutableLiveData()

    // getter renamed so it does not clash with getLocation()
    @get:JvmName("getLocation_2")
    var location: MutableLiveData<DoubleArray> = MutableLiveData()

    /**
     * The four arguments go unchanged to the repository. The reply code picks which LiveData
     * fires: 200 goes to payListData and 403 goes to tokenIsAvailable. For example, a 500 posts
     * the server's errorMessage to error.
     */
    fun getPaymentListFormData(serial: String, walletVersion: String, userCenterVersion: String, channel: String) {
        val observer = object : Observer<PaymentsListBean> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                error.postValue(null)
            }

            override fun onNext(t: PaymentsListBean) {
                when (t.meta.code) {
                    200 -> {
                        payListData.postValue(t)
                    }

                    403 -> {
                        tokenIsAvailable.postValue("登录态失效，请重新登录")
                    }

                    else -> {
                        error.postValue(t.meta.errorMessage)
                    }
                }

            }

        }
        PaymentRepository.getPaymentListFormData(serial, walletVersion, userCenterVersion, channel, observer)
    }

    /**
     * Posts the link of the first detail only, and only on code 200. Other codes or an empty
     * details list post nothing, while transport errors post null to error.
     */
    fun getOderLink() {
        PaymentRepository.getOrderLink(object : Observer<Icons> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                error.postValue(null)
            }

            override fun onNext(t: Icons) {
                when (t.meta.code) {
                    200 -> {
                        t.details.firstOrNull()?.let { orderLink.postValue(it.link) }
                    }
                }
            }

        })
    }

    fun getPrepayOrder(map: Map<String, Any>) {
        PaymentRepository.getPrepayOrder(map, object : Observer<Operation> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                error.postValue(null)
            }

            override fun onNext(t: Operation) {
                // Only 403 is handled separately. Every other code, including non-200 replies,
                // reaches prepareOrder, so its observer must check meta.code itself.
                when (t.meta.code) {

                    403 -> {
                        tokenIsAvailable.postValue("登录态失效，请重新登录")
                    }

                    else -> {
                        prepareOrder.postValue(t)
                    }
                }
                // Logs the whole reply only when UrlConfig.DEBUG is set.
                if (UrlConfig.DEBUG) {
                    Log.d("payTest", "getPrepayOrder $t")
                }
            }

        })
    }

    /**
     * The reply and any error are both ignored, so callers get no result from this call.
     */
    fun clickTieButton(serial: String) {
        PaymentRepository.clickTieButton(serial, object : Observer<String> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(t: String) {
            }

        })
    }

    fun getLocation(){

    }
}
