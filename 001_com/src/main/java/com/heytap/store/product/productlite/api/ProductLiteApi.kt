/*
 * Retrofit interface with one GET for the lite product list, returning SmallGoods as an
 * Observable, queried by group id, top SKU and paging values.
 */
package com.heytap.store.product.productlite.api

import com.heytap.store.product.businessbase.data.pb.SmallGoods
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ProductLiteApi {

  @GET("/goods-detail/v4/smallGoodsDetail")
  fun getProductLiteListGoods(
    @Query("groupId") code: String?,
    @Query("topsku") topSku: String?,
    @Query("currentPage") currentPage: String?,
    @Query("pageSize") pageSize: String?
  ): Observable<SmallGoods>

}
