/*
 * View model with no state of its own beyond what BaseViewModel supplies.
 */
package com.heytap.store.product.productdetail.viewmodel

import com.heytap.store.platform.mvvm.BaseViewModel

class ProductEmptyViewModel : BaseViewModel() {
}
