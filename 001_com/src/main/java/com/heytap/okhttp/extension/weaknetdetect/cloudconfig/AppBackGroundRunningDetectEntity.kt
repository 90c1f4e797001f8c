/*
 * Holds an enable flag and two score weights for background detection as strings, and turns them
 * into and out of JSON under matching keys.
 */
package com.heytap.okhttp.extension.weaknetdetect.cloudconfig

import androidx.annotation.Keep
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import org.json.JSONObject

@Keep
data class AppBackGroundRunningDetectEntity(
    @FieldIndex(index = 1) var enable: String = "1",
    @FieldIndex(index = 2) var pingScoreWeights: String = "0.4",//探测分配比例
    @FieldIndex(index = 3) var systemScoreWeights: String = "0.6"//系统分配比例
) {
    /**
     * Each key is set once on a fresh object, so values come out as JSON strings like "0.4", not
     * numbers.
     */
    override fun toString(): String {

        val jsonObject = JSONObject()
        jsonObject.accumulate("enable", enable)
        jsonObject.accumulate("pingScoreWeights", pingScoreWeights)
        jsonObject.accumulate("systemScoreWeights", systemScoreWeights)
        return jsonObject.toString()
    }

    companion object {

        @JvmStatic
        @Throws(java.lang.Exception::class)
        fun json2Entry(json: JSONObject): AppBackGroundRunningDetectEntity {

            // getString throws if any key is missing, so each default below is either overwritten
            // or parsing fails.
            val cardEntry = AppBackGroundRunningDetectEntity()

            cardEntry.enable = json.getString("enable")
            cardEntry.pingScoreWeights = json.getString("pingScoreWeights")
            cardEntry.systemScoreWeights = json.getString("systemScoreWeights")
            return cardEntry
        }
    }
}
