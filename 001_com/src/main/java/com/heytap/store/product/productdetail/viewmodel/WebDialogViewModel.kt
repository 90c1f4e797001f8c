/*
 * Holds one observable value for a web dialog: the received title, which has no value until
 * something sets it.
 */
package com.heytap.store.product.productdetail.viewmodel

import androidx.lifecycle.MutableLiveData

import com.heytap.store.platform.mvvm.BaseViewModel

/**
 * 网页弹窗
 */
class WebDialogViewModel : BaseViewModel() {

    val receivedTitle = MutableLiveData<String>()
}
