/*
 * Holds a new-user image URL and jump link.
 */
package com.heytap.store.product.productdetail.data.bean

/**
 * 说明:新人专享
 */
data class ProductNewPeopleBean(
    var url: String, //图片
    var link: String, //跳转地址
) {
    /**
     * 判断新人专享是否隐藏
     */
    fun isGone(): Boolean {
        // Either string empty hides it; showing needs both.
        return url.isEmpty() || link.isEmpty()
    }
}
