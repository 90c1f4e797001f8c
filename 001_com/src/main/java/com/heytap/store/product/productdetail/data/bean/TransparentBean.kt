/*
 * Holds a set of nullable string identifiers, each defaulting to null, with snake_case names kept
 * as written.
 */
package com.heytap.store.product.productdetail.data.bean

data class TransparentBean(
    var section_id: String? = null,
    var scene_id: String? = null,
    var exp_id: String? = null,
    var strategy_id: String? = null,
    var retrieve_id: String? = null,
    var log_id: String? = null,
    var adid: String? = null,
    var transparent: String? = null
)
