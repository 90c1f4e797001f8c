/*
 * Declares a single Retrofit GET with no arguments, its marking query fixed in the path, returning
 * an Operation.
 */
package com.heytap.store.product.productdetail.api

import com.heytap.store.protobuf.Operation
import io.reactivex.Observable
import retrofit2.http.GET

interface ProductDetailShareApi {

    /**
     * 分享任务
     */
    @GET("/users/vi/creditsTask/pushTask?marking=daily_sharegoods")
    fun pushShareResult(): Observable<Operation>
}
