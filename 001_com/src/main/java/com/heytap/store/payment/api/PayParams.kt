package com.heytap.store.payment.api

/** What the payments page pays with: the order, the chosen pay method and instalment, and the prepay answer ([payMsg]). */
class PayParams {
    var serial: String = ""
    var channel: String = ""
    var payMethod: String = ""
    var payMsg: String = ""
    var latitude: String = ""
    var longitude: String = ""
    var startTime: Long = 0L
    var endTime: Long = 0L
    var firstPrice: Double = 0.0
    var lastPrice: Double = 0.0
    var amount: Double = 0.0
    var free: Boolean = false
    var fqType: String = ""
    var qiShu: String = ""
    /**
     * installment only appears in toString; the prepay form does not carry it.
     */
    var installment: String = ""

    /** The prepay request's form. */
    fun toMap(): Map<String, Any> = mapOf(
        "serial" to serial,
        "paymentCode" to payMethod,
        "amount" to amount,
        "fqType" to fqType,
        "qiShu" to qiShu,
        "free" to free,
        "sourceChannel" to channel,
        "latitude" to latitude,
        "longitude" to longitude
    )

    /**
     * Prints a subset; payMsg, latitude and longitude are left out.
     */
    override fun toString(): String =
        "PayParams(serial=$serial, payMethod=$payMethod, amount=$amount, qiShu=$qiShu, installment=$installment)"
}
