/*
 * Holds six string settings for foreground detection, an enable flag plus score and sample
 * weights, and turns them into and out of JSON under matching keys.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import org.json.JSONObject

/**
 * Default weights add up to 1: ping 0.2, HTTP call 0.4 and system 0.4 give 1.0, and rtt 0.7 plus
 * loss rate 0.3 give 1.0; nothing here checks the sums.
 */
@Keep
data class AppRunningDetectEntity(
    @FieldIndex(index = 1) var enable: String = "1",
    @FieldIndex(index = 2) var pingScoreWeights: String = "0.2",//探测分配比例
    @FieldIndex(index = 3) var httpCallScoreWeights: String = "0.4",//httpcall分配比例
    @FieldIndex(index = 4) var systemScoreWeights: String = "0.4",//系统分配比例
    @FieldIndex(index = 5) var rttWeights: String = "0.7",//rtt采样
    @FieldIndex(index = 6) var lossRateWeights: String = "0.3"//丢包率采样
) {
    override fun toString(): String {

        // Keys match those read in json2Entry, so this output parses back to an equal entity.
        val jsonObject = JSONObject()
        jsonObject.accumulate("enable", enable)
        jsonObject.accumulate("pingScoreWeights", pingScoreWeights)
        jsonObject.accumulate("httpCallScoreWeights", httpCallScoreWeights)
        jsonObject.accumulate("systemScoreWeights", systemScoreWeights)
        jsonObject.accumulate("rttWeights", rttWeights)
        jsonObject.accumulate("lossRateWeights", lossRateWeights)
        return jsonObject.toString()
    }

    companion object {

        @JvmStatic
        @Throws(java.lang.Exception::class)
        fun json2Entry(json: JSONObject): AppRunningDetectEntity {

            // Every field is overwritten; a missing key makes getString throw instead of keeping
            // the default.
            val cardEntry = AppRunningDetectEntity()

            cardEntry.enable = json.getString("enable")
            cardEntry.pingScoreWeights = json.getString("pingScoreWeights")
            cardEntry.httpCallScoreWeights = json.getString("httpCallScoreWeights")
            cardEntry.systemScoreWeights = json.getString("systemScoreWeights")
            cardEntry.rttWeights = json.getString("rttWeights")
            cardEntry.lossRateWeights = json.getString("lossRateWeights")
            return cardEntry
        }
    }
}
