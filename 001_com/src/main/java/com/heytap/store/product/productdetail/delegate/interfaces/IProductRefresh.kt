/*
 * Callbacks the order delegate uses to reload product detail and cart count.
 */
package com.heytap.store.product.productdetail.delegate.interfaces

interface IProductRefresh {

    fun refreshProductDetailData()

    /**
     * Optional; implementers that skip it get a no-op.
     */
    fun refreshCartCount(){

    }

}
