package com.heytap.store.product.listener

import com.heytap.store.protobuf.productdetail.AdditionGoodsInfo

/**
 * 选择商品回调
 */
interface IProductGoodsSelectorListener {

    /**
     * 选择商品监听
     */
    fun selectedGoods(goods: AdditionGoodsInfo, isChecked: Boolean)

}
