package com.heytap.store.base.core.api

import com.heytap.store.base.core.data.ReleaseStayVo
import com.heytap.store.product.businessbase.data.BaseResponseData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 商城基础接口：挽留弹窗
 */
interface BaseApiService {

    /** 记录用户看过的挽留弹窗 */
    @POST("/goods/v1/pleaseStay/add")
    fun addPleaseStay(@Query("pleaseStay") pleaseStay: String): Observable<BaseResponseData<Any>>

    /** 挽留弹窗的内容与是否弹出 */
    @GET("/goods/v1/pleaseStay/info")
    fun getPleaseStayInfo(@QueryMap params: Map<String, String>): Observable<BaseResponseData<ReleaseStayVo>>
}
