/*
 * Holds a title and extend text, with an optional detail message that defaults to null.
 */
package com.heytap.store.product.productdetail.data

data class GroupBuyExtendInfo (
        var title:String = "",
        var extendText:String = "",
        var extendInfoDetailMsg:String? = null
)
