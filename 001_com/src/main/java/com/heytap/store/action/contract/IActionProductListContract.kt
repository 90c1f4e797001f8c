/*
 * Pairs a product-list view and presenter: getProductList takes a code and a tab position, and the
 * view receives ProductData or, through onFailure, the Throwable.
 */
package com.heytap.store.action.contract

import com.heytap.store.action.model.bean.ProductData
import com.heytap.store.mvp.presenter.BaseMvpPresenter
import com.heytap.store.mvp.view.BaseMvpView

interface IActionProductListContract {
    interface View : BaseMvpView<BaseMvpPresenter<*>> {
        fun onResponseData(data: ProductData)
        fun onFailure(e: Throwable)
    }

    interface Presenter {
        fun getProductList(code: String, tabPosition: Long)
    }
}
