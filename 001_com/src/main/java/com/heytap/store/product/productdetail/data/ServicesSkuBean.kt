package com.heytap.store.product.productdetail.data

/**
 * 商品服务bean
 * @param name 名称
 * @param fee 原价
 * @param promotedFee 促销价
 * @param erpCode erp码
 * @param tagDesc 标题
 * @param detailUrl H5 url
 * @param promoteTag 促销信息
 * @param skuId skuId
 * @param type 类型
 * @param repelType 逗号分隔的互斥sku的type
 **/
data class ServicesSkuBean(
    var name: String,
    var description: String,
    var fee: Double,
    var promotedFee: Double,
    var erpCode: String,
    var shortDesc: String,
    var tagDesc: String,
    var detailUrl: String,
    var promoteTag: String,
    var skuId: Long?,
    var type: String,
    var repelType: String,
) {
    /**
     * Drops this item's own type, so repelType "a,b,c" with type "b" gives [a, c]. There is no
     * trimming, so " b" is kept. An empty repelType gives [""].
     */
    fun getRepelTypeList(): MutableList<String> {
        val split = repelType.split(",").toMutableList()
        return split.filter { it != type }.toMutableList()
    }
}
