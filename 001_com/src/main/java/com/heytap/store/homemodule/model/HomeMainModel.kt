/*
 * Supplies the home page data to one pending caller at a time. It prefers in-memory data, then the
 * loaded cache, then a network request, and falls back to the cache file when offline or when the
 * request fails. getRecommendData stores the result and preload callbacks in shared fields. Each
 * consume method invokes its callback once and then clears it, so a later caller replaces an
 * earlier unanswered one. The network path zips a theme request with a recommend request, keeps
 * the recommend result in memory, and writes it to the cache file on a background thread.
 */
package com.heytap.store.homemodule.model

import android.accounts.NetworkErrorException
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.homemodule.api.HomeApiService
import com.heytap.store.homemodule.data.HomeResponseData
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.utils.FileIOUtils
import com.heytap.store.homemodule.utils.OnResultCallback
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.utils.handleLiveData
import com.heytap.store.homemodule.utils.preFilterData
import com.heytap.store.homeservice.IHomePreloadCallback
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.GsonUtils
import io.reactivex.Observable
import java.net.ConnectException

private const val CACHE_FILE_PATH = "${Constants.HOME_DATA_PATH}home_cache_data.json"

/**
 * 首页的主要数据从这里获取
 */
internal object HomeMainModel {
    private const val TAG = "HomeMainViewModel"
    /**
     * Set while the network request is in flight, so overlapping calls only swap the pending
     * callback and wait for that result.
     */
    private var isLoading = false

    // 主页数据和缓存数据的数据类实例
    private var responseData: HomeResponseData? = null
    private var cachedData: HomeResponseData? = null
    /**
     * Elapsed realtime of the last recommend response with code 200; stays -1 until one arrives.
     */
    var lastRequestRealtime = -1L

    // 主线程 Handler
    private var mainHandler: Handler = Handler(Looper.getMainLooper())
    private var pendingResultCallback: OnResultCallback<HomeResponseData>? = null
    private var pendingPreloadCallback: IHomePreloadCallback? = null

    /**
     * 消耗预加载完成时的回调事件
     */
    private fun consumePreloadCallback(success: Boolean) {
        // Reports 0 on success and -1 on failure.
        pendingPreloadCallback?.onPreloadEnd(if (success) 0 else -1)
        pendingPreloadCallback = null
    }

    private fun consumeResultCallbackWithFailure(exception: Exception) {
        pendingResultCallback?.onFail(exception)
        pendingResultCallback = null
    }

    /**
     * 消耗回调事件
     */
    private fun consumeResultCallbackWithSuccess(isCache: Boolean, data: HomeResponseData) {
        pendingResultCallback?.onSuccess(data, isCache)
        pendingResultCallback = null
    }

    /**
     * 异步获取缓存数据
     */
    private fun getCacheAsync(runnable: Runnable) {
        AppThreadExecutor.getInstance().executeNormalTask {
            // Locks on the object, so reading and writing the cache fields and file never
            // interleave.
            synchronized(this) {
                // Cleared first, so a missing or empty file leaves no cache and showCacheTask then
                // reports failure.
                cachedData = null
                val str = FileIOUtils.readFile2String(CACHE_FILE_PATH)
                if (!TextUtils.isEmpty(str)) {
                    cachedData = GsonUtils.fromJson(str, HomeResponseData::class.java)
                }
            }
            // Posted whether or not a cache was found; a later successful network result removes
            // it if it has not run yet.
            mainHandler.post(runnable)
        }
    }

    /**
     * 异步存储文件
     */
    private fun saveCacheAsync() {
        AppThreadExecutor.getInstance().executeNormalTask {
            synchronized(this) {
                // The cache becomes the same in-memory instance, so the file mirrors the latest
                // network result.
                cachedData = responseData
                cachedData?.run {
                    try {
                        FileIOUtils.writeFileFromString(CACHE_FILE_PATH, GsonUtils.toJson(cachedData))
                    } catch (e: Exception) {
                        // Write failures are only logged, and both in-memory fields are kept.
                        Log.d(TAG, "saveCacheAsync: $e")
                    }
                }
            }
        }
    }

    /**
     * 获取缓存的内容
     */
    private val showCacheTask = Runnable {
        // Copied into a local so the null check holds for the call below; a missing cache is
        // reported as NetworkErrorException.
        when (val cachedData = cachedData) {
            null -> {
                consumeResultCallbackWithFailure(NetworkErrorException("showCacheTask: no cache"))
            }
            else -> {
                consumeResultCallbackWithSuccess(true, cachedData)
            }
        }
    }

    /**
     * [preload] 为真时，表示是预加载调用
     */
    fun getRecommendData(
        resultCallback: OnResultCallback<HomeResponseData>?,
        preloadCallback: IHomePreloadCallback? = null,
        preload: Boolean = false,
        useExistedData: Boolean = true
    ) {
        // A preload always stores its callback, even if it then returns without requesting.
        if (preload) {
            // 判断是预加载调用
            this.pendingPreloadCallback = preloadCallback
        }
        // A preload does not displace a page's pending result callback; its own callback is
        // answered by the next path that consumes it.
        if (preload && this.pendingResultCallback != null) {
            return
        }

        this.pendingResultCallback = resultCallback // 保存本次请求的回调事件, 以便在请求异步返回时拿到这个回调
        if (isLoading) {
            // 正在请求中, 不用二次请求
            return
        }
        // When useExistedData is false, memory and cache are bypassed, and the connectivity check
        // decides between the network and the cache file.
        if (useExistedData) {
            this.responseData?.let {
                // 内存有数据时，直接返回内存的数据
                consumeResultCallbackWithSuccess(false, it)
                consumePreloadCallback(true)
                return
            }
            this.cachedData?.let {
                // 有缓存时，直接使用缓存
                consumeResultCallbackWithSuccess(true, it)
                consumePreloadCallback(true)
                return
            }
        }
        // 内存无数据，无缓存，请求网络
        if (!ConnectivityManagerProxy.hasAvailableNet(ContextGetterUtils.app)) {
            getCacheAsync(showCacheTask)
            consumePreloadCallback(false)
            return
        }
        isLoading = true
        val isSdk = AppConfig.getInstance().sdkEnv
        val service = RetrofitManager.getApiService(HomeApiService::class.java, UrlConfig.ENV.serverApiHost)
        val observable1: Observable<HomeResponseData> =
            when (isSdk) {
                // sdk端不调用主题接口
                true -> Observable.create { it.onNext(HomeResponseData()) }
                else -> service.homeRecommendTheme.onErrorReturn { HomeResponseData() }
            }
        // The argument depends on sdkEnv; errors become an empty response and then go through the
        // code check below.
        val observable2 = service.getHomeRecommend(if(isSdk) "200" else "210001").onErrorReturn { HomeResponseData() }
        val observable: Observable<HomeResponseData> = Observable.zip(observable1, observable2) { themeData, productData ->
            // 保存主题信息
            if (themeData.code == 200) {
                // The theme is saved only from a theme response with code 200.
                ThemeUtils.saveIndexTheme(ThemeInfo.fromHomeResponseData(themeData))
            }
            if (productData.code == 200) {
                lastRequestRealtime = SystemClock.elapsedRealtime()
                preFilterData(productData)
                handleLiveData(productData)
                productData
            } else {
                // Throwing here routes a recommend result that is not code 200 into the error
                // callback.
                throw ConnectException("error occurred in getHomeRecommend code = " + productData.code)
            }
        }
        observable.request(
            null,
            {
                // 错误回调
                isLoading = false
                // After a failed request, the cache file is read and offered instead.
                getCacheAsync(showCacheTask)
                consumePreloadCallback(false)
            },
            {
                // 成功回调
                isLoading = false
                // Drops a cache delivery still queued from an earlier offline or failed call, so
                // it cannot later answer a callback with stale cache.
                mainHandler.removeCallbacks(showCacheTask)
                this.responseData = it
                consumeResultCallbackWithSuccess(false, it)
                // Saved after the callback has run, on a background thread.
                saveCacheAsync()
                consumePreloadCallback(true)
            })
    }
}
