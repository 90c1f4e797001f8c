/*
 * Groups the detail page's lists: detail and parameter entries, pack list, specifications and
 * purchase-note entries. Each list starts empty rather than null.
 */
package com.heytap.store.product.productdetail.data

import com.heytap.store.product.productdetail.data.bean.ProductDetailsBean

import java.util.ArrayList

class ProductDetailListBean {
    var listDetails: List<ProductDetailsBean> = ArrayList()
    var listParam: List<ProductDetailsBean> = ArrayList()
    var packListData: List<PackListDataForms> = ArrayList()
    var specificationList: List<SpecificationList> = ArrayList()
    var purchaseNotesUrl: List<ProductDetailsBean> = ArrayList()
}
