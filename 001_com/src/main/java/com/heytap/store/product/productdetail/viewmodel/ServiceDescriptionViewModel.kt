/*
 * Holds observable state for a service-description screen: a title preset to a fixed label, and a
 * goods detail form that starts unset.
 */
package com.heytap.store.product.productdetail.viewmodel

import androidx.lifecycle.MutableLiveData

import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm

class ServiceDescriptionViewModel : BaseViewModel() {

  val title: MutableLiveData<String> = MutableLiveData("服务说明")
  val goodsDetailForm: MutableLiveData<GoodsDetailForm> = MutableLiveData()
}
