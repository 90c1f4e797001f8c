/*
 * Holds one ranking entry; isGone reports true whenever rankId is null, whatever the other fields
 * hold.
 */
package com.heytap.store.product.productdetail.data.bean

data class RankingBean(
    var rankId: Long? = null,
    var name: String? = "",
    var url: String? = "",
    var link:String?=""
) {
    fun isGone(): Boolean {
        return rankId == null
    }
}
