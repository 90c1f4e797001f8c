package com.heytap.store.product.productlite.data

import com.heytap.network.RetrofitManager
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.protobuf.Operation
import com.heytap.store.product.businessbase.data.pb.OrderCartInsertForm
import com.heytap.store.product.productdetail.api.ProductDetailApi

class ProductCreateOrderRespository {
  private val productDetailApi: ProductDetailApi by lazy {
    RetrofitManager.getApiService(
        HTStoreFacade.getInstance().networkProxy,
        ProductDetailApi::class.java
    )
  }
  fun buyOrderDownpay(map: MutableMap<String, String>,
      subscriber: HttpResultSubscriber<OrderCartInsertForm>) {
  }
  fun buyOrder(map: MutableMap<String, String>, subscriber: HttpResultSubscriber<OrderCartInsertForm>){
  }
  fun getGoodsSubscribe(skuid: String, type: String,  subscriber:HttpResultSubscriber<Operation>) {
  }
}
