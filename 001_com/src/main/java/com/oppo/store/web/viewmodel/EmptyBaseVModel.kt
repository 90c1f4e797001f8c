/*
 * A view model that adds nothing to BaseViewModel beyond its type.
 */
package com.oppo.store.web.viewmodel

import com.heytap.store.platform.mvvm.BaseViewModel

class EmptyBaseVModel: BaseViewModel() {
}
