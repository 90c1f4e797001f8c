package com.heytap.store.product.productlite.data

import com.heytap.http.HttpResultSubscriber
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.product.businessbase.data.pb.SmallGoods
import com.heytap.store.product.productlite.api.ProductLiteApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The product-lite list's products: a page of the list [listId], with [topSku] first, from the store API. */
class ProductLiteRespository {

    /**
     * Built on the first request, against the server host of the current environment.
     */
    private val api: ProductLiteApi by lazy {
        RetrofitManager.getApiService(ProductLiteApi::class.java, UrlConfig.ENV.serverApiHost)
    }

    fun getProducts(listId: String, topSku: String, page: Int, pageSize: Int = 10, subscriber: HttpResultSubscriber<SmallGoods>) {
        // The API takes page and pageSize as strings; the request runs on an io thread, and the
        // subscriber gets the result on the main thread.
        api.getProductLiteListGoods(listId, topSku, page.toString(), pageSize.toString())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriber)
    }
}
