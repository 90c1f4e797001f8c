/*
 * Holds one app's current cloud settings: upload strategy, business and tech domains, event rules
 * and the event black list. Assigning appConfig clamps its upload fields into the
 * Constants.UploadStrategy bounds before storing it. Assigning areaHosts derives bizDomain and
 * techDomain from the entries. Rules and the black list are replaced only through their setters,
 * which key each entity by "eventType_eventId" and ignore empty input.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

import com.heytap.nearx.cloudconfig.AreaHostEntity
import com.oplus.nearx.track.internal.common.Constants
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.AppConfigEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventBlackEntity
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.trackContext

class AppGlobalCloudConfig {

    /**
     * The clamp writes into the passed entity and stores that same object, so the caller's
     * instance also ends up holding the clamped values.
     */
    var appConfig: AppConfigEntity = AppConfigEntity()
        set(value) {
            field = clampAppConfig(value)
        }

    /**
     * Filled by the areaHosts setter. It keeps its previous value when a new list has no entry
     * whose j() equals BIZ_TAG.
     */
    var bizDomain: String = ""

    var techDomain: String = ""

    /**
     * Each entry's j() is matched against BIZ_TAG or TECH_TAG, and the matching entry's h()
     * becomes that domain. If several entries share a tag, the last one wins.
     */
    var areaHosts: List<AreaHostEntity> = emptyList()
        set(value) {
            value.forEach { areaHostEntity ->
                when (areaHostEntity.j()) {
                    BIZ_TAG -> {
                        bizDomain = areaHostEntity.h()
                    }
                    TECH_TAG -> {
                        techDomain = areaHostEntity.h()
                    }
                    else -> {
                        // An unmatched entry only logs a warning. It is still kept in the stored
                        // list.
                        trackContext.warn(TAG, "globalDomain tag not in [BIZ,TECH]")
                    }
                }
            }
            field = value
        }

    /**
     * Keyed by "eventType_eventId". Outside code can read it, but only setEventRules can replace
     * it.
     */
    var eventRules: Map<String, EventRuleEntity> = emptyMap()
        private set

    var eventBlackList: Map<String, EventBlackEntity> = emptyMap()
        private set


    // Keeps the upload strategy values of the config within the allowed bounds.
    private fun clampAppConfig(it: AppConfigEntity): AppConfigEntity {
        if (it.uploadIntervalCount > Constants.UploadStrategy.maxUploadIntervalCount) {
            it.uploadIntervalCount = Constants.UploadStrategy.maxUploadIntervalCount
        }
        if (it.uploadIntervalCount < Constants.UploadStrategy.minUploadIntervalCount) {
            it.uploadIntervalCount = Constants.UploadStrategy.minUploadIntervalCount
        }
        if (it.uploadIntervalTime > Constants.UploadStrategy.maxUploadIntervalTime) {
            it.uploadIntervalTime = Constants.UploadStrategy.maxUploadIntervalTime
        }
        if (it.uploadIntervalTime < Constants.UploadStrategy.minUploadIntervalTime) {
            it.uploadIntervalTime = Constants.UploadStrategy.minUploadIntervalTime
        }
        if (it.hashTimeFrom > Constants.UploadStrategy.maxHashTime) {
            it.hashTimeFrom = Constants.UploadStrategy.maxHashTime
        }
        if (it.hashTimeFrom < Constants.UploadStrategy.minHashTime) {
            it.hashTimeFrom = Constants.UploadStrategy.minHashTime
        }
        if (it.hashTimeUntil > Constants.UploadStrategy.maxHashTime) {
            it.hashTimeUntil = Constants.UploadStrategy.maxHashTime
        }
        if (it.hashTimeUntil < Constants.UploadStrategy.minHashTime) {
            it.hashTimeUntil = Constants.UploadStrategy.minHashTime
        }
        if (it.hashUploadIntervalCount > Constants.UploadStrategy.maxHashUploadIntervalCount) {
            it.hashUploadIntervalCount = Constants.UploadStrategy.maxHashUploadIntervalCount
        }
        if (it.hashUploadIntervalCount < Constants.UploadStrategy.minHashUploadIntervalCount) {
            it.hashUploadIntervalCount = Constants.UploadStrategy.minHashUploadIntervalCount
        }
        return it
    }

    fun setEventBlackList(blackEventList: List<EventBlackEntity>) {
        // Empty input returns early, so the previous black list stays in place rather than being
        // cleared.
        if (blackEventList.isEmpty()) return
        // A linked map keeps input order. Two entries with eventType 1 and eventId "a" share the
        // key "1_a", and the later one overwrites the earlier one.
        val map = linkedMapOf<String, EventBlackEntity>()
        for (blackEvent in blackEventList) {
            map["${blackEvent.eventType}_${blackEvent.eventId}"] = blackEvent
        }
        // The whole map is swapped in a single assignment, so readers see either the old list or
        // the new one.
        eventBlackList = map
    }

    fun setEventRules(eventRuleList: List<EventRuleEntity>) {
        // Empty input keeps the previous rules, matching setEventBlackList.
        if (eventRuleList.isEmpty()) return
        val map = linkedMapOf<String, EventRuleEntity>()
        for (eventRule in eventRuleList) {
            map["${eventRule.eventType}_${eventRule.eventId}"] = eventRule
        }
        eventRules = map
    }

    /**
     * The tags compared against each area host's j() value when splitting domains.
     */
    companion object {
        private const val TAG = "AppGlobalCloudConfig"
        private const val BIZ_TAG = "BIZ"
        private const val TECH_TAG = "TECH"
    }
}
