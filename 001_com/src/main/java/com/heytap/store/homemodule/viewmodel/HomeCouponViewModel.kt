/*
 * Loads coupon lists and claims single coupons over the network. Fetched lists are kept in
 * couponCache, keyed by coupon list id, and results go to registered callbacks. Screens call
 * registerCallback first, then getCouponList. That call answers from the cache when it still holds
 * unexpired data for the id; otherwise it clears the entry and fetches. getCoupon sends a claim
 * request and, on reply, rewrites the matching cached coupon's button state before passing the
 * result on. Each network call runs on the io scheduler and delivers on the main thread, where the
 * callback whose getCouponListId equals the request code is looked up at reply time.
 */
package com.heytap.store.homemodule.viewmodel

import androidx.lifecycle.ViewModel
import com.heytap.network.RetrofitManager
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.homemodule.api.HomeCouponApiService
import com.heytap.store.homemodule.data.coupon.CouponCacheMap
import com.heytap.store.homemodule.data.coupon.HomeCouponData
import com.heytap.store.homemodule.data.coupon.HomeGetCouponListResponse
import com.heytap.store.homemodule.listener.IHomeCouponCallback
import com.heytap.store.homemodule.data.coupon.HomeGetCouponResult
import com.heytap.store.homemodule.data.protobuf.CouponsResult
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.sdk.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @Description 负责请求优惠券相关网络请求的ViewModel
 */
class HomeCouponViewModel : ViewModel() {

    /**
     * Insertion-ordered set, so registering the same callback twice keeps one entry, and lookups
     * scan in registration order.
     */
    private val callbacks = linkedSetOf<IHomeCouponCallback>()

    private val TAG = HomeCouponViewModel::class.java.simpleName

    /**
     * Coupon lists keyed by coupon list id, each stored with the timestamp passed when it was
     * fetched; getCoupon edits coupons found here in place.
     */
    val couponCache = CouponCacheMap<List<HomeCouponData>>()

    /**
     * 根据CouponListId查询对应的callback
     * @return IHomeCouponCallback- 对应的callback
     */
    fun findCorrespondingCallback(couponListId: String): IHomeCouponCallback? {
        // Returns the first registered callback with a matching id, or null; if a screen
        // unregisters before a reply arrives, that reply reaches nobody.
        return callbacks.firstOrNull { it.getCouponListId() == couponListId }
    }

    /**
     * 实际执行的请求优惠券列表的方法
     * @param code- 请求优惠券的CouponListID
     * @param timeStamp- 用于判断缓存是否过期的时间戳
     *
     */
    private fun getCouponListImpl(code: String, timeStamp: Long) {
        // Builds the service for the current environment's API host on every call.
        RetrofitManager.getApiService(
            HomeCouponApiService::class.java,
            UrlConfig.ENV.serverApiHost
        ).getCouponList(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<HomeGetCouponListResponse>() {

                override fun onSuccess(response: HomeGetCouponListResponse) {
                    var resultList = arrayListOf<HomeCouponData>()

                    // A null data field yields an empty list, which is still cached and delivered,
                    // so success never reports null.
                    response.data?.forEach {
                        resultList.add(HomeCouponData.fromCouponInfo(code, it))
                    }

                    // Caches under the timeStamp given by the caller, not the time the reply
                    // arrived.
                    couponCache.put(code, timeStamp, resultList)

                    findCorrespondingCallback(code)?.onResponseCouponList(resultList)
                }

                override fun onFailure(e: Throwable?) {
                    // Failures are reported as null, which a callback can tell apart from an empty
                    // list on success.
                    findCorrespondingCallback(code)?.onResponseCouponList(null)
                }

            })
    }

    /**
     * 执行领取指定优惠券的流程，发出领取优惠券请求
     * @param code- 请求优惠券的CouponListID
     */
    fun getCoupon(
        token: String,
        code: String,
        couponsActivityId: Long,
        couponMid: String
    ) {


        // Claims one coupon; the cache update and callback lookup are keyed by code, while
        // couponsActivityId picks the coupon within that list.
        RetrofitManager.getApiService(HomeCouponApiService::class.java, UrlConfig.ENV.serverApiHost)
            .getCoupon(token, code, couponsActivityId, couponMid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<CouponsResult>() {

                override fun onSuccess(t: CouponsResult) {
                    val result =
                        HomeGetCouponResult.fromGetCouponResponse(t, code, couponsActivityId)

                    // Only the cached coupon whose couponActivityId equals the claimed one is
                    // touched; if the list is not cached or holds no match, only the callback
                    // runs.
                    couponCache.get(code)
                        ?.find { it.couponActivityId == couponsActivityId }
                        ?.let {
                            // On success the button stays enabled, shows the go-to label and marks
                            // the coupon as got with goToLink set.
                            if (result.success) {
                                with(it) {
                                    actionDisable = false
                                    action = ContextGetterUtils.getApp()
                                        .resources
                                        .getString(R.string.pf_home_coupon_action_goto)
                                    got = true
                                    goToLink = true
                                }
                            } else if (result.getErrorTypeLocal() == 5) {
                                // 如果已领取
                                with(it) {
                                    actionDisable = false
                                    action = ContextGetterUtils.getApp()
                                        .resources
                                        .getString(R.string.pf_home_coupon_action_received)
                                    got = true
                                    goToLink = true
                                }
                            } else if (result.getErrorTypeLocal() == 1 || result.getErrorTypeLocal() == 7) {
                                // 如果已抢光
                                with(it) {
                                    // Here the button is disabled and got is cleared, but goToLink
                                    // is left as it was.
                                    actionDisable = true
                                    action = ContextGetterUtils.getApp()
                                        .resources
                                        .getString(R.string.pf_home_coupon_action_out_of_stock)
                                    got = false
                                }
                            }
                        }

                    // Runs for every reply, including error types that none of the branches above
                    // handle and that leave the cached coupon unchanged.
                    findCorrespondingCallback(code)?.onResponseGetCoupon(result)
                }

                override fun onFailure(e: Throwable?) {
                    // Unlike the list request, this failure path also runs the base subscriber's
                    // handling before reporting null.
                    super.onFailure(e)

                    findCorrespondingCallback(code)?.onResponseGetCoupon(null)
                }

            })
    }

    /**
     * 发出请求优惠券列表的方法
     * 如果这个CouponListId没有未过期的缓存数据就请求数据
     * 如果有就直接返回之前请求好的值
     * @param code- 请求优惠券的CouponListID
     * @param timeStamp- 用于判断缓存是否过期的时间戳
     */
    fun getCouponList(
        code: String,
        timeStamp: Long
    ) {

        // For example, with unexpired data cached for code, the callback is answered at once with
        // no network call; if get then returns null, an empty list is sent.
        if (couponCache.hasUnExpiredData(code, timeStamp)) {
            findCorrespondingCallback(code)?.onResponseCouponList(couponCache.get(code)
                ?: emptyList()) //缓存未过期，直接返回
        } else {
            // Drops the stale entry first, so until the new reply lands, getCoupon finds nothing
            // to update for this code.
            couponCache.remove(code)
            getCouponListImpl(code, timeStamp) // 都不符合，重新请求
        }
    }

    /**
     * Callbacks are held until unregistered, so each registrant should call unregisterCallback
     * when it goes away.
     */
    fun registerCallback(callback: IHomeCouponCallback) {
        this.callbacks.add(callback)
    }

    fun unregisterCallback(callback: IHomeCouponCallback) {
        this.callbacks.remove(callback)
    }

}
