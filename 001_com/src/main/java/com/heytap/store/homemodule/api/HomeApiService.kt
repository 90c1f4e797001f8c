/*
 * Declares Retrofit endpoints for home-page configuration: tab content, tab bar, sub-floor items
 * and themes, login prompt text, and the floating ad for different user groups. Each method
 * returns an RxJava Observable, and @ResponseFormat marks whether the body is decoded as JSON or
 * protobuf ("pb"). Three methods share the /configs/web/advert/{…} template and differ only in the
 * code substituted; the rest use fixed paths. Retrofit rejects a null omsId or themeId when
 * building the request, since path values must not be null.
 */
package com.heytap.store.homemodule.api

import com.heytap.network.http.ResponseFormat
import com.heytap.store.homemodule.data.HomeFloatingAdData
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.data.HomeTabResponseData
import com.heytap.store.homemodule.data.Icons
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Stops Kotlin from emitting wildcard generic types in the Java signatures that Retrofit reads by
 * reflection.
 */
@JvmSuppressWildcards
interface HomeApiService {

    /**
     * 根据ad编号，获取分tab(配件、新品等)的数据
     *
     * @param code ad编号
     * @return 对应商品数据bean
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/{code}")
    fun getHomeRecommend(@Path("code") code: String): Observable<HomeResponseData>

    /**
     * 首页view-pager tab数据
     *
     * @return tab数据，有图有文字，有焦点状态
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/210003")
    fun getHomeTabs(): Observable<HomeTabResponseData>

    /**
     * 根据omsId，获取二次楼层(配件、新品等)的数据（web，非pb）
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/{omsId}")
    fun getSubItemData(@Path("omsId") omsId: String?): Observable<HomeResponseData>

    /**
     * 获取主题的数据（web，非pb）
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/210002")
    fun getHomeRecommendTheme(): Observable<HomeResponseData>

    /**
     * 获取二次楼层(配件、新品等)主题的数据（web，非pb）
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/{themeId}")
    fun getSubItemTheme(@Path("themeId") themeId: String?): Observable<HomeResponseData>

    /**
     * 获取登陆提示文字
     */
    @GET("/configs/v1/icons/{code}")
    fun getLoginText(@Path("code") code: String): Observable<Icons>

    /**
     * 获取未登录用户与未注册用户浮窗的广告折扣信息，pb返回
     */
    @ResponseFormat("pb")
    @GET("/configs/v1/new-user/010106")
    fun getFloatingAdData(): Observable<Icons>

    /**
     * 获取已注册用户浮窗的广告折扣信息，web返回
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/bottom/210009")
    fun getNormalUserAdData(): Observable<HomeFloatingAdData>

    /**
     * 获取未登录用户浮窗的广告折扣信息，web返回
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/bottom/210008")
    fun getUnLoginUserAdData(): Observable<HomeFloatingAdData>

    /**
     * 获取未注册用户浮窗的广告折扣信息，web返回
     */
    @ResponseFormat("json")
    @GET("/configs/web/advert/bottom/210007")
    fun getUnRegisterUserAdData(): Observable<HomeFloatingAdData>
}
