/*
 * Repository for order calls that lazily builds a ProductDetailApi Retrofit service on the server
 * API host the first time the property is read. Each method takes request values, either as a
 * string map or as a SKU and a type, plus an HttpResultSubscriber typed to the expected response.
 */
package com.heytap.store.product.productlite.data

import com.heytap.network.RetrofitManager
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.protobuf.Operation
import com.heytap.store.product.businessbase.data.pb.OrderCartInsertForm
import com.heytap.store.product.productdetail.api.ProductDetailApi

class ProductCreateOrderRespository {
  private val productDetailApi: ProductDetailApi by lazy {
    RetrofitManager.getApiService(
        ProductDetailApi::class.java,
        UrlConfig.ENV.serverApiHost
    )
  }
  fun buyOrderDownpay(map: Map<String, String>,
      subscriber: HttpResultSubscriber<OrderCartInsertForm>) {
  }
  fun buyOrder(map: Map<String, String>, subscriber: HttpResultSubscriber<OrderCartInsertForm>){
  }
  fun getGoodsSubscribe(skuid: String, type: String,  subscriber:HttpResultSubscriber<Operation>) {
  }
}
