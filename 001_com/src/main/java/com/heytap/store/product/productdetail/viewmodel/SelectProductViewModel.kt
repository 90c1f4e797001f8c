/*
 * Backs the product selection dialog and its add-on purchase flow. getAddBuyDialogRecommend stores
 * the cart id and loads recommendations for the current skuId into listAddBuyRecommend.
 * upDateCartAddBuy then sends the clicked holder's package JSON under that stored cart id and sets
 * addBuySuccess to true when the response code is 200. Selected services in insuranceBean are
 * converted to OrderParamsInsurance, either as a list or as a JSON array string, and clearAddBuy
 * resets the add-on state.
 */
package com.heytap.store.product.productdetail.viewmodel

import androidx.lifecycle.MutableLiveData

import com.google.gson.JsonArray
import com.heytap.network.RetrofitManager
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.common.utils.toast
import com.heytap.store.product.productdetail.adapter.holder.DialogAddBuyViewHolder
import com.heytap.store.product.productdetail.api.ProductDetailApi
import com.heytap.store.product.productdetail.data.AddBuyRecommendSpuItem
import com.heytap.store.product.productdetail.data.PriceBarEntity
import com.heytap.store.product.productdetail.data.SelectProductDialogBean
import com.heytap.store.product.productdetail.data.ServicesSkuBean
import com.heytap.store.product_support.data.OrderParamsInsurance

import java.util.LinkedHashMap

class SelectProductViewModel : BaseViewModel() {
    val skuId = MutableLiveData<String>()
    /**
     * Set only by getAddBuyDialogRecommend and read by upDateCartAddBuy, so the recommendation
     * call must run first or an empty id is sent.
     */
    var cartId = ""

    //推荐
    val listAddBuyRecommend = MutableLiveData<List<AddBuyRecommendSpuItem>>()

    /**
     * Holder whose current SKU packageJson is sent by upDateCartAddBuy; when any link in that
     * chain is null, an empty string is sent instead.
     */
    var clickHolder = MutableLiveData<DialogAddBuyViewHolder>()
    val addBuySuccess = MutableLiveData<Boolean>()

    //下单数量
    val number = MutableLiveData<Int>()

    val supportType = MutableLiveData<String>()
    val insuranceBean = MutableLiveData<List<ServicesSkuBean>>()
    val insurance = MutableLiveData<List<String>>()
    val entity = MutableLiveData<SelectProductDialogBean>()
    val priceBarEntity = MutableLiveData<PriceBarEntity>()
    var sellPoint = MutableLiveData<String>()
    var attach = MutableLiveData<String>()
    var map: LinkedHashMap<Int, String>? = null
    val selectProductIds = MutableLiveData<List<Long>>()
    val addBuyGoods = MutableLiveData<String>()

    /**
     * Maps one service SKU to the order form, turning promotedFee, fee and skuId into strings with
     * toString.
     */
    private fun convertOrderInsurance(data: ServicesSkuBean): OrderParamsInsurance {
        return OrderParamsInsurance(
            data.erpCode,
            data.promotedFee.toString(),
            data.fee.toString(),
            data.skuId.toString(),
            data.name,
            data.repelType,
            data.type
        )
    }

    /**
     * Sets the holder, the recommendations and the success flag to null, so observers see no stale
     * add-on state.
     */
    fun clearAddBuy() {
        clickHolder.value = null
        listAddBuyRecommend.value = null
        addBuySuccess.value = null
    }

    /**
     * Sends skuId.value as it stands, even when null; on failure, and when data is null, observers
     * receive an empty list rather than no update.
     */
    fun getAddBuyDialogRecommend(cartId: String) {

        this@SelectProductViewModel.cartId = cartId

        RetrofitManager.getApiService(
            ProductDetailApi::class.java,
            UrlConfig.ENV.serverApiHost
        )
            .getAddBuyDialogRecommend(skuId.value)
            .request(null, {
                //失败的时候给空数据
                listAddBuyRecommend.value = emptyList()
            }, {
                listAddBuyRecommend.value = it.data ?: emptyList()
            })
    }

    /**
     * Returns a new list in insuranceBean order, which is empty when insuranceBean is null or
     * empty.
     */
    fun getOrderInsurance(): List<OrderParamsInsurance> {
        val insurance = mutableListOf<OrderParamsInsurance>()
        insuranceBean.value?.forEach {
            insurance.add(convertOrderInsurance(it))
        }
        return insurance
    }

    /**
     * Returns null instead of an empty array string when no services are selected; for example,
     * one selected service gives a one-element JSON array string.
     */
    fun getSelectInsuranceJson(): String? {
        val jsonArray = JsonArray()
        insuranceBean.value?.forEach {
            jsonArray.add(convertOrderInsurance(it).jsonObject)
        }
        return if (jsonArray.size() == 0) null else jsonArray.toString()
    }

    /**
     * Posts with a fixed first argument of 1 and the stored cartId; transport failures go to
     * AddBuyFailureHandler's toast.
     */
    fun upDateCartAddBuy() {
        RetrofitManager.getApiService(
            ProductDetailApi::class.java,
            UrlConfig.ENV.serverApiHost
        )
            .upDateCartAddBuy(1, cartId, clickHolder.value?.currentSku?.value?.packageJson ?: "")
            .request(null, AddBuyFailureHandler, {
                // A response with a code other than 200 still arrives here, so its errorMessage is
                // toasted and addBuySuccess is left unchanged.
                if (200 == it.code) {
                    "加入购物车成功".toast()
                    addBuySuccess.value = true
                } else {
                    it.errorMessage.toast()
                }
            })

    }
}
