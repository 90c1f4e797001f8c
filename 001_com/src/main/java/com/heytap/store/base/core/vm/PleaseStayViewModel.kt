/*
 * Holds the inputs for a "please stay" prompt and decides whether it may be shown. Callers set the
 * public fields first. getData then sends them, together with fixed module identifiers, the client
 * IP and the account id. On success it records whether a pop-up is allowed, numbers the products
 * by position and publishes the result in requestPleaseStayInfo. isShowDialog combines that result
 * with pageBehavior, so it stays false until a successful response has arrived. addPleaseStay
 * sends the pleaseStay value on its own and ignores the response.
 */
package com.heytap.store.base.core.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData

import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.api.BaseApiService
import com.heytap.store.util.connectivity.ConnectivityManagerProxy
import com.heytap.store.util.connectivity.NetworkMonitor
import com.heytap.store.base.core.data.ReleaseStayVo
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.usercenter.IStoreUserService

class PleaseStayViewModel : BaseViewModel() {

    var pleaseStay : String = ""

    var skuId : String = ""

    var putLink : String = ""

    var addetail : String = ""

    var pageBehavior= false

    /**
     * Set only by a successful getData call, and true only when the response's isPopUps is exactly
     * true.
     */
    private var canShowStay = false

    private val userCenterProxy: IStoreUserService? by lazy {
        HTAliasRouter.getInstance().getService(IStoreUserService::class.java)
    }

    private fun getIPAddress(): String {
        val build: ConnectivityManagerProxy.SimpleNetworkInfo? = NetworkMonitor.getInstance().networkInfo
        var ip = ""
        // With no network info, the IP is sent as an empty string.
        if (build != null) {
            ip = build.ipAddress ?: ""
        }

        return ip
    }

    private fun getSsoId() : String{
        // Empty when the user service or its account is not available.
        return userCenterProxy?.account?.ssoid ?: ""
    }

    val requestPleaseStayInfo: MutableLiveData<ReleaseStayVo> =
        MutableLiveData<ReleaseStayVo>()

    fun addPleaseStay(){
        request(
            RetrofitManager.getApiService(BaseApiService::class.java).addPleaseStay(pleaseStay),
            doOnSuccess = {

            }
        )
    }

    fun getData(){
        val resRequestParamsMap = HashMap<String, String>()
        resRequestParamsMap["pleaseStay"] = pleaseStay
        resRequestParamsMap["sectionId"] = "rs_2277420"
        // An empty skuId or putLink is left out of the map instead of being sent blank.
        if (skuId.isNotEmpty()){
            resRequestParamsMap["skuId"] = skuId
        }
        if (putLink.isNotEmpty()){
            resRequestParamsMap["putLink"] = putLink
        }
        resRequestParamsMap["moduleCode"] = "rs_2277420"
        resRequestParamsMap["moduleName"] = "挽留页面"
        resRequestParamsMap["clientIp"] = getIPAddress()
        resRequestParamsMap["ssoid"] = getSsoId()
        request(
            RetrofitManager.getApiService(BaseApiService::class.java).getPleaseStayInfo(resRequestParamsMap),
            doOnSuccess = { data ->
                canShowStay = data.data?.isPopUps == true
                data.data?.productDetailss?.onEachIndexed { index, productDetails ->
                    productDetails.index = index
                }
              requestPleaseStayInfo.value = data.data
            },   doOnError = { e ->
                // 处理失败
                Log.e("PleaseStayViewModel", e.toString())
            }
        )
    }

    /**
     * Example: a response with isPopUps true and pageBehavior false gives true; if pageBehavior is
     * true, or no data has arrived, the result is false.
     */
    fun isShowDialog() = !pageBehavior && requestPleaseStayInfo.value!= null && canShowStay

}
