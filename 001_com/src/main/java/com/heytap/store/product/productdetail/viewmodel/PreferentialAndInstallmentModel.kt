/*
 * Holds a single GoodsDetailForm as LiveData. This class never writes it, so its value must be set
 * from outside.
 */
package com.heytap.store.product.productdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.businessbase.data.newdata.GoodsDetailForm

class PreferentialAndInstallmentModel : BaseViewModel() {
    val goodsDetailForm = MutableLiveData<GoodsDetailForm>()
}
