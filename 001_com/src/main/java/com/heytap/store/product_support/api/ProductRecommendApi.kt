package com.heytap.store.product_support.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.product.businessbase.data.pb.Products
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The recommendation call of the product pages: products that go with a product, paged. */
interface ProductRecommendApi {

    /**
     * Retrofit leaves out null query values, and callers that skip paging get page 1 with 10
     * items.
     */
    @ResponseFormat("pb")
    @GET("/goods/v1/recommend/products")
    fun getNewRecommendProductsData(
        @Query("skuId") skuId: String?,
        @Query("code") code: String?,
        @Query("moduleName") moduleName: String?,
        @Query("ip") ip: String?,
        @Query("ssoid") ssoid: String?,
        @Query("linkCode") linkCode: String?,
        @Query("pageNumber") pageNumber: String = "1",
        @Query("pageSize") pageSize: String = "10"
    ): Observable<Products>
}
