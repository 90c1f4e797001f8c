/*
 * Sends the goods subscribe request for a sku and a type through the Retrofit service for the
 * current server host. The request runs on the IO scheduler, and the Operation result or error is
 * delivered to the caller's subscriber on the Android main thread.
 */
package com.heytap.store.homemodule.model

import com.heytap.network.RetrofitManager
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.homemodule.api.HomeTempProductDetailApi
import com.heytap.store.homemodule.data.protobuf.Operation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object HomeProductModel {

    fun getGoodsSubscribe(skuid: String, type: String,subscriber: HttpResultSubscriber<Operation>) {
        RetrofitManager.getApiService(HomeTempProductDetailApi::class.java, UrlConfig.ENV.serverApiHost)
            .getGoodsSubscribe(skuid,type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }
}
