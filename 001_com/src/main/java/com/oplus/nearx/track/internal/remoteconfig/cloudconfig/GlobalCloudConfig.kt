/*
 * Holds the track module's cloud-delivered settings in memory: event rule and blacklist maps, the
 * app upload settings, a flexible settings object and the global domain list. Assigning appConfig
 * runs adjustAppConfig, which clamps each upload and balance interval into the ranges in
 * Constants.UploadStrategy before storing it. Assigning globalDomainList also copies the BIZ and
 * TECH hosts into bizGlobalDomain and techGlobalDomain. The two rule maps are replaced as a whole
 * by setBlackEventRuleMap and setEventRuleMap, which ignore empty input so the previous rules stay
 * in effect.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

import com.heytap.nearx.cloudconfig.AreaHostEntity
import com.oplus.nearx.track.internal.common.Constants
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigFlexibleEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.logger
import java.util.concurrent.ConcurrentHashMap

/**
 * @Description 视为数据结构,与云端配置进行映射
 */
internal class GlobalCloudConfig {
    /**
     * Keyed as eventType, an underscore, then eventId; for example eventType 2 and eventId 1001
     * give "2_1001". Only setBlackEventRuleMap can replace it.
     */
    var blackEventRuleMap: Map<String, EventBlackEntity> = emptyMap()
        private set

    /**
     * Uses the same key format as blackEventRuleMap and is replaced only by setEventRuleMap.
     */
    var eventRuleMap: Map<String, EventRuleEntity> = emptyMap()
        private set

    /**
     * The initializer bypasses the setter, so the default entity is stored unclamped. Every later
     * assignment is clamped, and because adjustAppConfig edits the passed object in place, the
     * caller's own instance changes too.
     */
    var appConfig: AppConfigEntity = AppConfigEntity()
        set(value) {
            field = adjustAppConfig(value)
        }

    var appConfigFlexibleEntity = AppConfigFlexibleEntity()

    var globalDomainList: List<AreaHostEntity> = emptyList()
        set(value) {
            // Entries are read in order, so when two share a tag the later host wins. A tag
            // missing from the list leaves the previous domain value untouched, even when the list
            // is empty.
            value.forEach {
                when (it.tag) {
                    BIZ -> {
                        bizGlobalDomain = it.host
                    }
                    TECH -> {
                        techGlobalDomain = it.host
                    }
                    else -> logger.e(TAG, "globalDomain tag not in [BIZ,TECH]")
                }
            }
            field = value
        }

    var techGlobalDomain: String = ""

    var bizGlobalDomain: String = ""

    companion object {
        private const val TAG = "AppGlobalCloudConfig"
        private const val BIZ = "BIZ"
        private const val TECH = "TECH"
    }

    /**
     * 调整配置策略
     *
     * @param appConfig [AppConfigEntity]
     */
    private fun adjustAppConfig(appConfig: AppConfigEntity): AppConfigEntity {
        // Each field is compared with its MAX and then its MIN from Constants.UploadStrategy and
        // is overwritten only when out of range. A value above MAX becomes MAX, one below MIN
        // becomes MIN, and in-range values pass through. The same instance is returned.
        val strategy = Constants.UploadStrategy
        if (appConfig.uploadIntervalCount > strategy.UPLOAD_INTERVAL_COUNT_MAX) {
            appConfig.uploadIntervalCount = strategy.UPLOAD_INTERVAL_COUNT_MAX
        }
        if (appConfig.uploadIntervalCount < strategy.UPLOAD_INTERVAL_COUNT_MIN) {
            appConfig.uploadIntervalCount = strategy.UPLOAD_INTERVAL_COUNT_MIN
        }
        if (appConfig.uploadIntervalTime > strategy.UPLOAD_INTERVAL_TIME_MAX) {
            appConfig.uploadIntervalTime = strategy.UPLOAD_INTERVAL_TIME_MAX
        }
        if (appConfig.uploadIntervalTime < strategy.UPLOAD_INTERVAL_TIME_MIN) {
            appConfig.uploadIntervalTime = strategy.UPLOAD_INTERVAL_TIME_MIN
        }
        // hashTimeFrom and hashTimeUntil share one range and are clamped independently; they are
        // not checked against each other.
        if (appConfig.hashTimeFrom > strategy.UPLOAD_HASH_TIME_MAX) {
            appConfig.hashTimeFrom = strategy.UPLOAD_HASH_TIME_MAX
        }
        if (appConfig.hashTimeFrom < strategy.UPLOAD_HASH_TIME_MIN) {
            appConfig.hashTimeFrom = strategy.UPLOAD_HASH_TIME_MIN
        }
        if (appConfig.hashTimeUntil > strategy.UPLOAD_HASH_TIME_MAX) {
            appConfig.hashTimeUntil = strategy.UPLOAD_HASH_TIME_MAX
        }
        if (appConfig.hashTimeUntil < strategy.UPLOAD_HASH_TIME_MIN) {
            appConfig.hashTimeUntil = strategy.UPLOAD_HASH_TIME_MIN
        }
        if (appConfig.hashUploadIntervalCount > strategy.HASH_UPLOAD_INTERVAL_COUNT_MAX) {
            appConfig.hashUploadIntervalCount = strategy.HASH_UPLOAD_INTERVAL_COUNT_MAX
        }
        if (appConfig.hashUploadIntervalCount < strategy.HASH_UPLOAD_INTERVAL_COUNT_MIN) {
            appConfig.hashUploadIntervalCount = strategy.HASH_UPLOAD_INTERVAL_COUNT_MIN
        }
        // 配置校验
        if (appConfig.balanceIntervalTime > strategy.BALANCE_INTERVAL_TIME_MAX) {
            appConfig.balanceIntervalTime = strategy.BALANCE_INTERVAL_TIME_MAX
        }
        if (appConfig.balanceIntervalTime < strategy.BALANCE_INTERVAL_TIME_MIN) {
            appConfig.balanceIntervalTime = strategy.BALANCE_INTERVAL_TIME_MIN
        }
        if (appConfig.balanceFlushIntervalTime > strategy.BALANCE_FLUSH_INTERVAL_TIME_MAX) {
            appConfig.balanceFlushIntervalTime = strategy.BALANCE_FLUSH_INTERVAL_TIME_MAX
        }
        if (appConfig.balanceFlushIntervalTime < strategy.BALANCE_FLUSH_INTERVAL_TIME_MIN) {
            appConfig.balanceFlushIntervalTime = strategy.BALANCE_FLUSH_INTERVAL_TIME_MIN
        }
        return appConfig
    }

    /**
     * An empty list returns early so the cached rules survive a blank response. The new map is
     * built fully and then assigned in one step, so readers see either the old map or the new one.
     * When two entries share a key, the last one is kept.
     */
    fun setBlackEventRuleMap(blackEventList: List<EventBlackEntity>) {
        //为空时忽略,不刷缓存
        if (blackEventList.isEmpty()) return

        val mBlackEventRuleMap: MutableMap<String, EventBlackEntity> = ConcurrentHashMap()
        for (blackEventItem in blackEventList) {
            mBlackEventRuleMap[blackEventItem.eventType.toString() + "_" + blackEventItem.eventId + ""] = blackEventItem

        }
        blackEventRuleMap = mBlackEventRuleMap
    }

    /**
     * Follows the same rules as setBlackEventRuleMap: empty input keeps the old map, the last
     * duplicate wins, and the swap is a single assignment.
     */
    fun setEventRuleMap(eventRuleList: List<EventRuleEntity>) {
        //为空时忽略,不刷缓存
        if (eventRuleList.isEmpty()) return
        val mEventRuleMap: MutableMap<String, EventRuleEntity> = ConcurrentHashMap()
        for (eventRuleItem in eventRuleList) {
            mEventRuleMap[eventRuleItem.eventType.toString() + "_" + eventRuleItem.eventId + ""] = eventRuleItem
        }
        eventRuleMap = mEventRuleMap
    }
}
