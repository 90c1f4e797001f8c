/*
 * Holds what a product price bar shows, including cash prices, credits fields, tips and timing
 * values, and works out whether the SKU price area needs a second line of text.
 */
package com.heytap.store.product.productdetail.data

data class PriceBarEntity(
    val themeUrl: String? = null,
    val leftPrice: String = "",
    val isLargePrice: Boolean = false,
    val rightPrice: String = "",
    val isBubblePrice: Boolean = false,
    val activityLogo: String? = null,
    val actionLink: String? = null,
    val prefix: String? = null,
    val extendTips: String? = null,
    val extendTipsForSku: String? = null,
    val suffix: String? = null,
    val currencyTag: String? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    var nowTime: Long? = null,
    val isIntegral: Boolean = false,
    val creditsPriceType: Int? = null,
    val credits: String? = null,
    val originalCredits: String? = null,
    val disCount: String? = null,
    val creditsDesc: String? = null,
    var isFlashStart: Boolean = false
) {
    /**
     * Declared outside the constructor, so equals and hashCode ignore it, and copy() takes a fresh
     * clock reading.
     */
    var localNowTime: Long = System.currentTimeMillis()

    fun getSkuPriceIsTwoLines(): Boolean {
        // Credits items need two lines if disCount or creditsDesc is non-empty. Other items need
        // two lines if extendTipsForSku, or failing that extendTips, is non-empty.
        return if (isIntegral) {
            when {
                disCount.isNullOrEmpty() -> creditsDesc
                creditsDesc.isNullOrEmpty() -> disCount
                else -> "$disCount｜$creditsDesc"

            }.isNullOrEmpty().not()
        } else {
            (extendTipsForSku.takeIf { it.isNullOrEmpty().not() } ?: extendTips)
                .isNullOrEmpty().not()
        }
    }
}
