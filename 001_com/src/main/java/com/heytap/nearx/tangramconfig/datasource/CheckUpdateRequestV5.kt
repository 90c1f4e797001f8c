/*
 * Builds one batch check-update request from device match conditions and identity values, sends it
 * gzip-compressed and URL-safe Base64 encoded through the HTTP client, and decodes the gzipped
 * response with the response ADAPTER. requestUpdateConfig is the entry point: it assembles the
 * system conditions and item list, sets pkgName, then calls sendCheckUpdateRequest. Before
 * sending, that method checks an error expiry time kept in shared preferences. A failed response
 * stores a random backoff expiry through cacheErrorInfo, and a success or an elapsed expiry clears
 * it. While the expiry lies in the future, every send returns null without a network call. When a
 * response has error_code 200 and at least one product, its interval header is passed to the
 * controller's discrete time manager.
 */
package com.heytap.nearx.tangramconfig.datasource

import android.os.Build
import android.text.TextUtils
import com.heytap.mspsdk.core.MspCoreState
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigRequest
import com.heytap.nearx.tangramconfig.bean.BatchCheckUpdateConfigResponse
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigItem
import com.heytap.nearx.tangramconfig.bean.CheckUpdateConfigRequest
import com.heytap.nearx.tangramconfig.bean.CommonSystemCondition
import com.heytap.nearx.tangramconfig.bean.SystemCondition
import com.heytap.nearx.tangramconfig.bean.gzip
import com.heytap.nearx.tangramconfig.bean.unGzip
import com.heytap.nearx.tangramconfig.device.MatchConditions
import com.heytap.baselib.net.ICloudHttpClient
import com.heytap.baselib.net.IRequest
import com.heytap.baselib.net.IResponse
import com.heytap.nearx.tangramconfig.strategy.StrategyHelper
import com.heytap.baselib.cloudctrl.util.Base64
import com.heytap.nearx.tangramconfig.util.KitSPUtils
import java.util.Random
import java.util.UUID

class CheckUpdateRequestV5(
    private val client: ICloudHttpClient, private val controller: TangramConfigCtrl,
    private val productId: String, private val matchConditions: MatchConditions
) {
    val logger=controller.logger
    val provider = controller.idProvider


    /**
     * Starts empty and is set only in requestUpdateConfig. sendCheckUpdateRequest reads it for the
     * X-PkgName header and the kitversion decision. While it is still empty, any non-empty app
     * package name contains it.
     */
    var pkgName = ""
    
    // 异常缓存相关
    private val errorCacheTimeKey = "error_cache_time"
    /**
     * These three keys are stored through KitSPUtils. The time key holds an absolute expiry in
     * epoch milliseconds, and 0 means no request is blocked.
     */
    private val errorCacheCodeKey = "error_cache_code"
    private val errorCacheMessageKey = "error_cache_message"

    /**
     * Per-product preference key, e.g. productId "p1" gives "p1-intervalParameter";
     * updateSpTimeParams passes it to discreteTimeManager.
     */
    private val INTERVAL_PARAMS = "$productId-intervalParameter"
    /**
     * 缓存异常信息
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    private fun cacheErrorInfo(errorCode: Int, errorMessage: String?) {
        val currentTime = System.currentTimeMillis()
        
        // 从策略参数获取backoffTime，如果获取失败则使用默认值120
        var backoffTime = 120L
        // The strategy is read from the "strategy" preference. If it is empty or fails to parse,
        // backoffTime stays 120.
        val strategyJson = KitSPUtils.getSpString("strategy")
        if (!strategyJson.isNullOrEmpty()) {
            try {
                val strategy = StrategyHelper.convJsonToStrategy(strategyJson)
                backoffTime = strategy.backoff.toLong()
            } catch (e: Exception) {
                // 解析失败时保留默认值
            }
        }
        
        // 按照规则0到backoffTime之间的随机时长（包括0和backoffTime）
        val randomBackoffTime = Random().nextInt((backoffTime + 1).toInt())
        // nextInt(backoffTime + 1) draws from 0 to backoffTime inclusive. A negative backoff makes
        // nextInt throw; checkResponse catches that, so nothing is cached.
        print("cacheErrorInfo: randomBackoffTime $randomBackoffTime backoffTime $backoffTime")
        // The draw is added directly as milliseconds: with backoff 120 and a draw of 45,
        // expireTime = now + 45.
        val expireTime = currentTime + randomBackoffTime
        
        // shouldBlockRequest decides from this key alone; the code and message keys are read only
        // for its log line.
        KitSPUtils.updateSpLong(errorCacheTimeKey, expireTime)
        KitSPUtils.updateSpString(errorCacheCodeKey, errorCode.toString())
        // A null message is stored as "Unknown error" so the string key always holds text after a
        // failure.
        KitSPUtils.updateSpString(errorCacheMessageKey, errorMessage ?: "Unknown error")
        
        print("cacheErrorInfo: 缓存异常信息 - 当前时间: $currentTime, 到期时间: $expireTime, 最大屏蔽时长: ${backoffTime}ms, 随机屏蔽时长: ${randomBackoffTime}ms, 错误码: $errorCode, 错误信息: $errorMessage")
    }

    /**
     * Runs on every response before the body is read, so each non-success response arms the
     * backoff. Any throwable from the preference updates is logged and not rethrown, so sending
     * continues.
     */
    private fun checkResponse(response: IResponse) {
        try {
            if (response.isSuccess) {
                // 成功响应，清除异常缓存
                clearErrorCache()
            } else {
                // 失败响应，缓存异常信息
                cacheErrorInfo(response.code, response.message)
            }
        } catch (e: Throwable) {
            error(e)
        }
    }
    
    /**
     * 清除异常缓存
     */
    private fun clearErrorCache() {
        // Writing 0 makes shouldBlockRequest's expireTime > 0 test fail, which lifts the block.
        KitSPUtils.updateSpLong(errorCacheTimeKey, 0)
        KitSPUtils.updateSpString(errorCacheCodeKey, "")
        KitSPUtils.updateSpString(errorCacheMessageKey, "")
        print("clearErrorCache: 清除异常缓存")
    }

    /**
     * Both helpers forward to the controller's logger with the default tag "Request", error at e
     * level and print at d level.
     */
    private fun error(message: Any?, tag: String = "Request") {
        logger.e(tag, message.toString())
    }

    private fun print(message: Any?, tag: String = "Request") {
            logger.d(tag, message.toString())
    }

    /**
     * Returns null when blocked, when the response is unsuccessful or has a null body, or when any
     * throwable occurs. Otherwise it returns the decoded response, even when its error_code is not
     * 200.
     */
    private fun sendCheckUpdateRequest(
        checkUpdateUrl: String,
        checkUpdateRequest: BatchCheckUpdateConfigRequest
    ): BatchCheckUpdateConfigResponse? {
        
        // 检查是否应该屏蔽请求
        if (shouldBlockRequest()) {
            print("sendCheckUpdateRequest: 请求被异常缓存屏蔽，跳过本次请求")
            return null
        }
        
        // toUrl repeats the body encoding only to build this log text.
        print("sendCheckUpdateRequest url : ${toUrl(checkUpdateUrl,checkUpdateRequest)}")
        var pkgStr=""
        var appPackageName=MspCoreState.of(controller.context).packageName()
        if(!TextUtils.isEmpty(appPackageName)){
            // The kitversion query is added only when the app package name contains pkgName. For
            // example, app "a.b.c" with pkgName "a.b" gives the URL suffix
            // "?kitversion=<versionCode>"; otherwise pkgStr stays "".
            if(appPackageName.contains(pkgName)){
                appPackageName= "?kitversion="+ MspCoreState.of(controller.context).versionCode()
                pkgStr= appPackageName
            }
        }
        print("sendCheckUpdateRequest extUrl : $pkgStr")
        // The "body" parameter carries the full toBody string, and pkgName travels in the
        // X-PkgName header. The first two timeout values are 10 000 each.
        val request = IRequest.Builder().url(checkUpdateUrl+pkgStr)
            .addParams("body", toBody(checkUpdateRequest))
            .addHeader(HEADER_KEY, pkgName)
            .addHeader("Content-Type", "application/x-www-form-urlencoded")
            .addHeader("Content-Encoding", "gzip")
            .setTimeOut(10 * 1000, 10 * 1000, -1)
            .build()
        try {
            // Exceptions from sendRequest, un-gzipping or decoding all fall through to the catch
            // below and end in null.
            val batchResponse = client.sendRequest(request)
            print("sendCheckUpdateRequest batchResponse isSuccess : ${batchResponse.isSuccess}")
            // This is called before the isSuccess branch so that failures set the backoff whether
            // or not a body exists.
            checkResponse(batchResponse)
            if (batchResponse.isSuccess && null != batchResponse.body) {
                val response = BatchCheckUpdateConfigResponse.ADAPTER.decode(unGzip(batchResponse.body!!))
                print("url: ${request.url} \n " + "request: $checkUpdateRequest \n response: $response")
                // Interval parameters are updated only when error_code equals 200 and the product
                // list is non-empty.
                if (response.error_code != null && response.error_code == 200 && response.product!=null && response.product.size>0) {
                    print("batchResponse : $response")
                    print("batchResponse productList : ${response.product}")
                    updateSpTimeParams(batchResponse)
                    val serverResponse = response.product!![0]
                }
                return response
            } else {
                error(
                    "url: ${request.url} , request: $checkUpdateRequest \n " +
                            "error response: code[${batchResponse.code}], reason: ${batchResponse.message}, " +
                            "\n header[${batchResponse.header}],\n body:[${batchResponse.body?.let { String(it) }}] "
                )
            }
        } catch (throwable: Throwable) {
            error("url: ${request.url} , request: $checkUpdateRequest \n error :$throwable  ")
        }
        return null
    }
    
    /**
     * 检查是否应该屏蔽请求
     */
    private fun shouldBlockRequest(): Boolean {
        // Reads 0 when nothing is stored. Because the test below is strict, an expiry equal to the
        // current time counts as elapsed and is cleared.
        val expireTime = KitSPUtils.getSpLong(errorCacheTimeKey, 0)
        val currentTime = System.currentTimeMillis()
        print("shouldBlockRequest: expireTime $expireTime currentTime ${currentTime}")
        // 如果有缓存的异常信息
        if (expireTime > 0) {
            // 检查当前时间是否在到期时间之前
            if (currentTime < expireTime) {
                // The null-to-"unknown" substitution only affects the log line.
                val errorCode = KitSPUtils.getSpString(errorCacheCodeKey) ?: "unknown"
                val errorMessage = KitSPUtils.getSpString(errorCacheMessageKey) ?: "unknown"
                print("shouldBlockRequest: 异常缓存未过期，屏蔽请求。错误码: $errorCode, 错误信息: $errorMessage, 剩余屏蔽时间: ${expireTime - currentTime}ms")
                return true
            } else {
                // 已到期，清除缓存
                clearErrorCache()
                print("shouldBlockRequest: 异常缓存已过期，清除缓存并允许请求")
            }
        }
        return false
    }

    private fun toBody(
        requestV4: BatchCheckUpdateConfigRequest
    ): String {
        // Encodes the request with the ADAPTER, gzips it, then applies URL-safe Base64. The result
        // has the form "body=<encoded>&sdkVersion=1211".
        val base64 = Base64.getUrlEncoder()
        return "body=" + base64.encodeToString(
            gzip(
                BatchCheckUpdateConfigRequest.ADAPTER.encode(requestV4)
            )
        ) + "&sdkVersion=1211"
    }

    /**
     * Produces the same encoded body as toBody, prefixed with the host, and is used only in log
     * output.
     */
    private fun toUrl(
        checkUpdateUrl: String?,
        requestV4: BatchCheckUpdateConfigRequest
    ): String {
        val base64 = Base64.getUrlEncoder()
        return "host : ${checkUpdateUrl}\n" + "body : " + base64.encodeToString(
            gzip(
                BatchCheckUpdateConfigRequest.ADAPTER.encode(requestV4)
            )
        ) + "&sdkVersion=1211"
    }

    companion object {
        private const val HEADER_KEY = "X-PkgName"
    }

    /**
     * 更新sp中的参数
     */
    private fun updateSpTimeParams(
        batchResponse: IResponse
    ){
        // The header value is converted with toString and passed unchanged to discreteTimeManager
        // under INTERVAL_PARAMS.
        val partingProductMinutes = batchResponse.header.get("parting-product-minutes").toString()
        logger.d("partingProductMinutes", "partingProductMinutes is $partingProductMinutes")
        controller.discreteTimeManager.updateIntervalTimeParamsWithSP(INTERVAL_PARAMS, partingProductMinutes)
    }

    // 远端拉取,返回BatchCheckUpdateConfigResponse
    fun requestUpdateConfig(checkUpdateUrl: String,
                            items: List<CheckUpdateConfigItem>, dimen: Int): BatchCheckUpdateConfigResponse? {
        // Always holds exactly one CheckUpdateConfigRequest, built for this productId.
        val productList = mutableListOf<CheckUpdateConfigRequest>()
        val requestBuilder = CheckUpdateConfigRequest.Builder()
        print("++ matchConditions : $matchConditions")
        // Must be set before sendCheckUpdateRequest, which reads it for the header and the URL
        // suffix.
        pkgName = matchConditions.package_name
        val systemBuilderV4 = SystemCondition.Builder()
        systemBuilderV4.adg_model(matchConditions.adg)
        systemBuilderV4.build_number(matchConditions.build_number)
        systemBuilderV4.channel_id(matchConditions.channel_id)
        systemBuilderV4.package_name(matchConditions.package_name)
        systemBuilderV4.preview(matchConditions.preview)
        systemBuilderV4.region_code(matchConditions.regionCode)
        systemBuilderV4.version_code(matchConditions.version_code)
        systemBuilderV4.platform_os_version(matchConditions.platform_os_version)
        systemBuilderV4.platform_android_version(matchConditions.platform_android_version)
        systemBuilderV4.version_name = matchConditions.versionName
        systemBuilderV4.resolution_width = matchConditions.resolution_width
        systemBuilderV4.resolution_height = matchConditions.resolution_height
        // imei comes from the controller's id provider, while the other fields come from
        // matchConditions.
        systemBuilderV4.imei = provider.imei
        // The common condition combines provider ids, the match-condition model and brand, the
        // platform Build.VERSION.RELEASE and the controller's OS version.
        val requestCommonSystemBuilder = CommonSystemCondition.Builder()
        requestCommonSystemBuilder.duid = provider.duid
        requestCommonSystemBuilder.ouid = provider.ouid
        requestCommonSystemBuilder.guid = provider.guid
        requestCommonSystemBuilder.model = matchConditions.model
        requestCommonSystemBuilder.platform_brand = matchConditions.platform_brand
        requestCommonSystemBuilder.android_version = Build.VERSION.RELEASE
        requestCommonSystemBuilder.os_version = controller.getOSVersion()
        print("++ SystemCondition : ${systemBuilderV4.build()}")

        // Set when any item has both config_version and version equal to Int.MIN_VALUE, meaning
        // that config was never fetched.
        var hasInteger = false
        val fixConfigRequestItems: MutableList<CheckUpdateConfigItem> = mutableListOf()
        items.forEach {
            // Null entries are skipped and are not sent.
            if(it==null)return@forEach
            val configRequestItemBuilder = CheckUpdateConfigItem.Builder()
            configRequestItemBuilder.config_code(it.config_code)
            // version is copied only when it is non-null, whereas config_version is always copied.
            it.version?.let { it1 -> configRequestItemBuilder.version(it1) }
            configRequestItemBuilder.config_version = it.config_version
            fixConfigRequestItems.add(configRequestItemBuilder.build())

            if(it.config_version == Int.MIN_VALUE && it.version == Int.MIN_VALUE){
                if(!hasInteger){
                    hasInteger=true
                    print("++ batchRequestV2 : 说明存在未拉取过的配置,重置请求产品版本")
                }
            }
        }
        requestBuilder.item(fixConfigRequestItems)
        requestBuilder.system_condition(systemBuilderV4.build())
        requestBuilder.product_id = productId
        // 使用UUID生成一个唯一值
        requestBuilder.req_id(UUID.randomUUID().toString())
        // Every entry in matchConditions.map is sent as a custom parameter.
        requestBuilder.custom_params.putAll(matchConditions.map)
        // Uses the second value of the controller's product version pair, or 0 when the pair is
        // null.
        val product_version = controller.productVersion()
        if (product_version != null) {
            requestBuilder.product_version(product_version.second)
        }else{
            requestBuilder.product_version(0)
        }

        // Overrides the stored version. For example, items A(MIN_VALUE, MIN_VALUE) and B(3, 5)
        // send product_version 0 whatever the stored value is.
        if(hasInteger){
            requestBuilder.product_version(0)
        }

        val item = requestBuilder.build()
        productList.add(item)
        val request = BatchCheckUpdateConfigRequest.Builder()
        request.product.addAll(productList)
        request.common_system_condition(requestCommonSystemBuilder.build())
        print("++ batchRequestV2 : ${request.build()}")
        val requests = request.build()
        return sendCheckUpdateRequest(checkUpdateUrl,requests)
    }
}
