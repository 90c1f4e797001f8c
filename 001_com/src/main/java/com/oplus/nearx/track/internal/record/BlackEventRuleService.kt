/*
 * Applies the remote blacklist rule for an event, keyed as "event_group_event_id", before the
 * event is recorded. blackListEventFilter reads the rule map for the appId and passes it to
 * filterEventInternal. filterEventInternal finds the event's rule and lets dealBlackEvent choose
 * one of three outcomes: drop the event (null), strip the listed keys from its event_info JSON and
 * keep it, or keep it unchanged. The device operation value is fetched lazily and cached on the
 * object.
 */
package com.oplus.nearx.track.internal.record

import android.text.TextUtils
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.getStackMsg
import com.oplus.nearx.track.internal.utils.logger
import org.json.JSONException
import org.json.JSONObject

object BlackEventRuleService {

    /**
     * Cached PhoneMsgUtil.getOperation() result: while it stays empty it is fetched again on each
     * filter call, and once non-empty it is reused.
     */
    private var operation = ""

    fun blackListEventFilter(trackBean: TrackBean, appId: Long): TrackBean? {
        val blackEventRuleConfig =
            TrackApi.getInstance(appId).remoteConfigManager.blackEventRuleConfig
        return filterEventBlackInternal(appId, trackBean, blackEventRuleConfig)
    }

    /**
     * 黑名单事件过滤
     */
    fun filterEventBlackInternal(
        appId: Long,
        trackBean: TrackBean,
        filterMap: Map<String, EventBlackEntity>
    ): TrackBean? {
        if (operation.isEmpty()) {
            operation = PhoneMsgUtil.getOperation()
        }
        // An event with no rule for its key, e.g. "login_click", passes through untouched.
        val blackEntity = filterMap["${trackBean.event_group}_${trackBean.event_id}"] ?: return trackBean
        return if (dealBlackEvent(appId, blackEntity, operation, trackBean)) {
            logger.d(
                "DataFilterBlackList",
                "appId=[$appId] EventFilter: blackList is open , [eventType=${trackBean.event_group}]_[eventId=${trackBean.event_id}] is in the whiteList range,can't upload"
            )
            null
        } else {
            trackBean
        }
    }

    /**
     * Removes each named key from event_info and rewrites event_info after every removal;
     * "[imei,mac]" loses its brackets and removes "imei" and "mac", with each piece matched
     * exactly as split. The caller passes a trimmed, non-empty blackKey, so reading its first
     * character cannot fail.
     */
    private fun deleteKey(blackKey: String, trackBean: TrackBean) {
        var blackKeyTmp = blackKey;
        if (TextUtils.equals("[", blackKey[0].toString())
            && TextUtils.equals("]", blackKey[blackKey.length - 1].toString())
        ) {
            blackKeyTmp = blackKey.trim().substring(1, blackKey.length - 1)
        }
        if (blackKeyTmp.isEmpty()) return

        val split = blackKeyTmp.split(",")
        for (word in split) {
            // A parse failure skips only the current key and leaves event_info as it was.
            try {
                val json = JSONObject(trackBean.event_info)
                if (json.has(word)) {
                    json.remove(word)
                    trackBean.event_info = json.toString()
                }
            } catch (e: java.lang.Exception) {
            }
        }
    }

    /**
     * 黑名单规则处理
     */
    private fun dealBlackEvent(
        appId: Long,
        entity: EventBlackEntity,
        operation: String,
        trackBean: TrackBean
    ): Boolean {
        // Returns true when the event must be dropped. With no operation list, configured keys are
        // stripped and the event is kept, while no keys means drop. With an operation list, a
        // listed operation strips keys and keeps the event, or drops it when no keys exist; an
        // empty or unlisted operation keeps it unchanged.
        try {
            val operationBlackList = entity.operationBlackList
            val blackKey = entity.blackKey.trim()
            var deleteBlackKey = false

            if (!blackKey.isNullOrEmpty() && !TextUtils.equals(blackKey, "[]")) {
                deleteBlackKey = true
            }
            // A list whose string form is "[]" counts as empty, just like a blackKey of "[]".
            if (operationBlackList.isNullOrEmpty()
                || TextUtils.equals(operationBlackList.toString().trim(), "[]")
            ) {
                if (deleteBlackKey) {
                    deleteKey(blackKey, trackBean)
                    return false
                }
            } else {
                logger.d(
                    "DataFilterBlackList",
                    "appId=[$appId] EventFilter: is contains operation = [${entity.operationBlackList.contains(operation)}]"
                )

                if (operation.isNotEmpty() && entity.operationBlackList.contains(operation)) {
                    if (deleteBlackKey) {
                        deleteKey(blackKey, trackBean)
                        return false
                    }
                } else {
                    return false
                }
            }
        } catch (e: JSONException) {
            logger.e(
                "DataFilterBlackList",
                "appId=[$appId] EventFilter: generate cacheEventRuleMap error=[${e.getStackMsg()}]"
            )
            return false
        }
        // Reached only when no keys are configured and the operation condition held, so the whole
        // event is blacklisted.
        return true
    }
}
