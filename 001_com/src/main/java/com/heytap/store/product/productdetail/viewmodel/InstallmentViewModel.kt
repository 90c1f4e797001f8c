/*
 * Fetches the installment payment entry info through ProductCouponApi and posts the result to
 * heyTapPayEntryInfo for observers. goodsDetailForm is never written by this class.
 */
package com.heytap.store.product.productdetail.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm
import com.heytap.store.product.businessbase.data.pb.HeytapPayEntryInfo
import com.heytap.store.product.productdetail.api.ProductCouponApi

class InstallmentViewModel : BaseViewModel() {


    val goodsDetailForm = MutableLiveData<GoodsDetailForm>()
    val heyTapPayEntryInfo = MutableLiveData<HeytapPayEntryInfo>()
    /**
     * 交易分期入口查询
     */
    fun getHeyTapPayInfo() {
        request(
            RetrofitManager.getApiService(
                ProductCouponApi::class.java,
                UrlConfig.ENV.serverApiHost
            ).getHeyTapPayInfo("OPPO_MALL_COMMODITY"), null, {
                // Failure is only logged, so heyTapPayEntryInfo keeps its last value and observers
                // get no update.
                Log.e("getHeyTapPayInfo", "onFail")
            }, {
                // postValue allows this callback to run off the main thread, and observers receive
                // the value later on the main thread.
                heyTapPayEntryInfo.postValue(it)
            }
        )
    }

}
