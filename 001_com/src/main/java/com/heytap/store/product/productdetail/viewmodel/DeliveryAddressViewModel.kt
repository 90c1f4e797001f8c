/*
 * Loads the user's delivery addresses through ProductAddressApi and publishes them as LiveData.
 * list carries the details, and status uses the same 2/3/4 codes that StatusView maps to loaded,
 * failed and empty.
 */
package com.heytap.store.product.productdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.businessbase.data.pb.UserAddressDetails
import com.heytap.store.product.productdetail.api.ProductAddressApi

class DeliveryAddressViewModel : BaseViewModel() {

    val list = MutableLiveData<List<UserAddressDetails>?>()

    // 2 = success, 3 = error, 4 = empty
    val status = MutableLiveData<Int>()

    fun getAddressList(encryption: String) {
        request(
            RetrofitManager.getApiService(
                ProductAddressApi::class.java,
                UrlConfig.ENV.serverApiHost
            ).getAddressList(true, encryption), null, {
                // On failure only status changes; list keeps its previous value.
                status.value = 3
            }, {
                list.value = it.details
                // A null or empty details list still replaces list, but status becomes 4 rather
                // than 2.
                status.value = if (it.details.isNullOrEmpty()) 4 else 2
            })
    }

}
