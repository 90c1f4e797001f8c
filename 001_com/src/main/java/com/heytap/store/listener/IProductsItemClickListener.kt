/*
 * Declares item click callbacks for a product entry or a plain view, both empty by default.
 */
package com.heytap.store.listener

import android.view.View
import com.heytap.store.db.entity.bean.ProductInfosBean

interface IProductsItemClickListener {

    fun onClick(productInfosBean: ProductInfosBean?, position: Int) {}

    fun onClick(view: View) {}
}
