/*
 * Pairs a service rule link with a list of insurance services.
 */
package com.heytap.store.product.productdetail.data

data class GoodsSkuForm(
        var serviceRuleLink: String? = "", //服务规则链接
        var serviceBean: MutableList<InsuranceServiceBean>? = null
)
