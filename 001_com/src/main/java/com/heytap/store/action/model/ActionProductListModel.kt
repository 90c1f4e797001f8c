/*
 * Fetches phone products for a code and keeps only blocks of type 2 or 16. It also finds the index
 * of the block whose id equals tabPosition and returns both as ProductData.
 */
package com.heytap.store.action.model

import android.text.TextUtils
import com.heytap.http.RetrofitManager
import com.heytap.store.action.api.ProductApi
import com.heytap.store.action.model.bean.ProductData
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.protobuf.Products
import com.heytap.store.util.TransformUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class ActionProductListModel {

    /**
     * @param code   api接口依据值
     * @param tabPosition 根据ProductDetailBean.id 来判断传过来的tabPosition是第几个
     */
    fun getPhoneProducts(code: String, tabPosition: Long): Observable<ProductData>? {
        // An empty code returns null instead of an Observable, so callers must check for it.
        if (TextUtils.isEmpty(code)) return null
        return RetrofitManager.getInstance()
            .getApiService(ProductApi::class.java)
            .getPhoneProducts(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map(Function<Products, ProductData> { products ->
                var nowProductDetailsBeans: List<ProductDetailsBean> =
                    TransformUtils.productsPbToBean(products).filter {
                        it.type == 2 || it.type == 16
                    }
                val nowBeanSize = nowProductDetailsBeans.size
                var position = 0
                // The last match wins, and no match leaves 0; e.g. ids [3, 7, 9] with tabPosition
                // 7 give position 1.
                for (i in 0 until nowBeanSize) {
                    if (nowProductDetailsBeans[i].id == tabPosition) {
                        position = i
                    }
                }
                ProductData(position, nowProductDetailsBeans)
            })
    }
}
