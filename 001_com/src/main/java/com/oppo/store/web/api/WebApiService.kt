package com.oppo.store.web.api

import com.heytap.store.protobuf.Operation
import com.heytap.store.protobuf.Shares
import com.oppo.store.web.protobuf.UserInfo
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** The store server's calls of the web page: a share's content, the daily-share credit task, the user's open id. */
interface WebApiService {

    @GET("/goods/v1/shares")
    fun getShareInfo(@Query("shareId") shareId: String?): Observable<Shares>

    @GET("/users/vi/creditsTask/pushTask?marking=daily_sharegoods")
    fun pushShareResult(): Observable<Operation>

    /**
     * A property getter: each read gives a new Observable, and the request runs on subscribe.
     */
    @get:GET("/users/v1/open")
    val openAvatar: Observable<UserInfo>
}
