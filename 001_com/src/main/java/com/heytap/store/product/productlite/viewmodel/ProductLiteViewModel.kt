/*
 * Declares an empty view model with no state or requests.
 */
package com.heytap.store.product.productlite.viewmodel

import com.heytap.store.platform.mvvm.BaseViewModel

class ProductLiteViewModel : BaseViewModel() {

}
