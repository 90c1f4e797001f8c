package com.heytap.store.product_support.data

import androidx.annotation.Keep
import com.google.gson.JsonObject

/** An insurance or service plan chosen with an order line. */
@Keep
data class OrderParamsInsurance(
    var erpCode: String? = null,
    var promotedFee: String? = null,
    var fee: String? = null,
    var skuId: String? = null,
    var name: String? = null,
    var repelType: String? = null,
    var type: String? = null
) {
    /** The plan as the order API takes it. */
    val jsonObject: JsonObject
        get() = JsonObject().apply {
            // A new object is built on each read. Gson stores a null field as JSON null, so all
            // seven keys are always present, and the fees go as strings.
            addProperty("erpCode", erpCode)
            addProperty("promotedFee", promotedFee)
            addProperty("fee", fee)
            addProperty("skuId", skuId)
            addProperty("name", name)
            addProperty("repelType", repelType)
            addProperty("type", type)
        }
}
