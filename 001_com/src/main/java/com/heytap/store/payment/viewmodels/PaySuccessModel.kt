/*
 * Turns repository replies for a finished payment into LiveData the screen observes: the payment
 * result, the first advertised product info and a link button label. Each method hands an
 * anonymous RxJava Observer to PaymentRepository, and results are published with postValue, so
 * they can be delivered from any thread. On errors, the payment result and the ad are set to null,
 * while queryChannel leaves the label unchanged. The three calls are independent and need no
 * order.
 */
package com.heytap.store.payment.viewmodels

import androidx.lifecycle.MutableLiveData

import com.heytap.store.payment.data.Operation
import com.heytap.store.payment.data.PaySuccess
import com.heytap.store.payment.data.PaymentRepository
import com.heytap.store.payment.data.ProductDetailInfos
import com.heytap.store.payment.data.Products
import com.heytap.store.platform.mvvm.BaseViewModel

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class PaySuccessModel : BaseViewModel() {
    var paySuccess: MutableLiveData<PaySuccess> = MutableLiveData()

    var aDData: MutableLiveData<ProductDetailInfos> = MutableLiveData()

    var linkButtonText: MutableLiveData<String> = MutableLiveData()

    fun paySuccess(serial: String) {
        PaymentRepository.paySuccess(serial, object : Observer<PaySuccess> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                // Null marks failure, so observers of paySuccess must handle a null value as well
                // as a real result.
                paySuccess.postValue(null)
            }

            override fun onNext(t: PaySuccess) {
                paySuccess.postValue(t)
            }

        })
    }

    fun getPaySuccessAd(skuId: String) {
        PaymentRepository.getPaySuccessAd(skuId, object : Observer<Products> {

            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
                aDData.postValue(null)
            }

            override fun onNext(t: Products) {
                // Takes only the first element of the first detail's infos. An empty details list
                // gives null, and so does a null or empty infos, through firstOrNull. In each of
                // those cases the observer receives null.
                if (t.details != null && t.details.isNotEmpty()) {
                    aDData.postValue(t.details[0].infos?.firstOrNull())
                } else {
                    aDData.postValue(null)
                }
            }
        })
    }

    fun queryChannel(channel: String) {
        PaymentRepository.queryChannel(channel, object : Observer<Operation> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onError(e: Throwable) {
            }

            override fun onNext(t: Operation) {
                // The label is posted only when meta.code is 200 and the text is non-empty. Any
                // other reply or an error leaves the previous label in place.
                if(t.meta.code != null && t.meta.code == 200){
                    if(t.linkButtonText.isNotEmpty()){
                        linkButtonText.postValue(t.linkButtonText)
                    }
                }
            }

        })
    }
}
