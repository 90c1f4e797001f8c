package com.heytap.baselib.cloudctrl.device

import com.heytap.baselib.cloudctrl.util.md5
import kotlin.math.absoluteValue

/** The conditions a product's configs are fetched for; [conditionKey] names the stored config databases. */
data class MatchConditions(
    val processName: String,
    val regionCode: String,
    val model: String,
    val androidVersion: String,
    val channelId: String,
    val appVersion: String,
    val romVersion: String = "",
    val osVersion: String = "",
    val packageName: String = "",
    val brand: String = "",
    val deviceType: Int = 0
) {
    /** The process's hash then a digest of the other conditions (letters and digits only). */
    fun conditionKey(): String = "${processName.hashCode().absoluteValue}" +
        md5("$regionCode|$model|$androidVersion|$channelId|$appVersion|$deviceType").take(16)
}
