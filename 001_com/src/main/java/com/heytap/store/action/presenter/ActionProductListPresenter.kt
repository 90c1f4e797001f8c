/*
 * Requests a product list for a code and tab position from ActionProductListModel and passes
 * either the ProductData or the error to the view.
 */
package com.heytap.store.action.presenter

import com.heytap.http.HttpResultSubscriber
import com.heytap.store.action.contract.IActionProductListContract
import com.heytap.store.action.model.ActionProductListModel
import com.heytap.store.action.model.bean.ProductData
import com.heytap.store.mvp.presenter.BaseMvpPresenter

class ActionProductListPresenter : BaseMvpPresenter<IActionProductListContract.View>(),
    IActionProductListContract.Presenter {
    var model = ActionProductListModel()
    override fun getProductList(code: String, tabPosition: Long) {
        // getPhoneProducts may return null; then nothing is subscribed and the view gets no
        // callback at all.
        model.getPhoneProducts(code, tabPosition)?.subscribe(object :
            HttpResultSubscriber<ProductData>() {
            override fun onFailure(e: Throwable?) {
                super.onFailure(e)
                // Null errors and null data are not forwarded, so the view only ever receives
                // non-null values.
                if (mvpView != null && e != null) {
                    mvpView.onFailure(e)
                }
            }

            override fun onSuccess(t: ProductData?) {
                if (mvpView != null && t != null) {
                    mvpView.onResponseData(t)
                }
            }
        })
    }
}
