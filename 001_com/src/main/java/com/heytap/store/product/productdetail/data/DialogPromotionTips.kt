/*
 * Holds three promotion tip texts for a dialog, each defaulting to empty.
 */
package com.heytap.store.product.productdetail.data

data class DialogPromotionTips(
    var huabei: String = "",
    var gift: String = "",
    var live: String = "",
    ) {
    /**
     * Each isGone check is true when its matching text is empty, for example huabei "" gives true.
     */
    fun isGoneHuaBei(): Boolean = huabei.isEmpty()
    fun isGoneLive(): Boolean = live.isEmpty()
    fun isGoneGift(): Boolean = gift.isEmpty()
}
