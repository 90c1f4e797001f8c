/*
 * Runs three order-related repository requests and publishes their results through LiveData fields
 * that observers read. buyOrder sends its result to orderData, and on failure it only shows a
 * toast. buyOrderDownpay sends its result to orderCartData, or its error to errorResponseData.
 * getGoodsSubscribe reports failures through errorForGoodsSubscribe. The repository is created
 * lazily on the first request.
 */
package com.heytap.store.product.productlite.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ToastUtils
import com.heytap.store.protobuf.Operation
import com.heytap.store.product.businessbase.data.pb.OrderCartInsertForm
import com.heytap.store.product.productlite.data.ProductCreateOrderRespository

class ProductCreateOrderViewModel : BaseViewModel() {
    /**
     * Receives the result of buyOrderDownpay, while orderData receives the result of buyOrder,
     * even though both hold the same type.
     */
    val orderCartData by lazy {
        MutableLiveData<OrderCartInsertForm>()
    }
    val orderData by lazy {
        MutableLiveData<OrderCartInsertForm>()
    }
    val errorForGoodsSubscribe by lazy { MutableLiveData<Throwable>() }
    val errorResponseData by lazy { MutableLiveData<Throwable>() }
    private val respository by lazy { ProductCreateOrderRespository() }

    fun buyOrder(map: Map<String, String>) {
        respository.buyOrder(map, object : HttpResultSubscriber<OrderCartInsertForm>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                // No LiveData is updated here, so observers of this ViewModel see nothing when
                // buyOrder fails.
                ToastUtils.show("请检查网络后重试")
            }

            override fun onSuccess(operation: OrderCartInsertForm) {
                orderData.value = operation
            }

        })
    }

    fun buyOrderDownpay(map: Map<String, String>) {
        respository.buyOrderDownpay(map, object : HttpResultSubscriber<OrderCartInsertForm>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                // Assigning value through the setter must happen on the main thread, so this
                // relies on the subscriber calling back there.
                errorResponseData.value = e
            }
            override fun onSuccess(operation: OrderCartInsertForm) {
                orderCartData.value = operation
            }
        })
    }

    fun getGoodsSubscribe(skuId: String, type: String) {
        respository.getGoodsSubscribe(skuId, type, object : HttpResultSubscriber<Operation>() {
            override fun onSuccess(operation: Operation) {

            }

            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                // This is the only channel through which this request reaches observers.
                errorForGoodsSubscribe.value = e
            }
        })
    }
}
