/*
 * Checks a TrackBean against the remote event rule whitelist, keyed as "event_group_event_id", and
 * copies the matched rule's settings onto the bean. eventRuleFilter calls filterEventInternal,
 * which rejects unlisted events and rejects track types 2 or 4 when TrackTypeHelper's enabled list
 * lacks them. eventRuleFilter then applies sampling based on a hash of the device DUID.
 * checkEventCacheStatus maps that outcome to 1, 0 or -1, and checkIsRealtimeEvent reads the same
 * config to test for realtime upload. An accepted bean is changed in place and returned.
 */
package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.entity.EventRuleEntity
import com.oplus.nearx.track.internal.utils.CdoMurmur3Hash
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.TrackTypeHelper
import com.oplus.nearx.track.internal.utils.logger

object EventRuleService {

    /**
     * Marks the bean cached with event_cache_status = 1 and copies the rule's switch, type,
     * upload, data and sampling fields onto it.
     */
    private fun updateTrackBeanByEventRule(
        trackBean: TrackBean,
        eventRule: EventRuleEntity
    ) {
        with(trackBean) {
            head_switch = eventRule.headSwitch
            track_type = eventRule.trackType
            upload_type = eventRule.uploadType
            data_type = eventRule.dataType
            event_cache_status = 1
            event_sample_intervals = eventRule.samplingIntervals

            // Network type is set only for non-realtime uploads: "WIFI" limits the event to Wi-Fi,
            // and any other value, empty included, allows all networks.
            if (eventRule.uploadType != UploadType.REALTIME.value()) {
                event_net_type = when (eventRule.acceptNetType) {
                    "WIFI" -> EventNetType.NET_TYPE_WIFI
                    else -> EventNetType.NET_TYPE_ALL_NET
                }
            }
        }
    }

    /**
     * Returns 0 for a null bean or an empty rule config, 1 when eventRuleFilter accepts the bean,
     * and -1 for a missing group or id or a rejected bean. An accepted bean has already been
     * updated by its rule as a side effect.
     */
    fun checkEventCacheStatus(appId: Long, trackBean: TrackBean?): Int {
        if (trackBean == null) {
            return 0
        }
        if (trackBean.event_group.isEmpty() || trackBean.event_id.isEmpty()) {
            return -1
        }
        if (TrackApi.getInstance(appId).remoteConfigManager.eventRuleConfig.isEmpty()) {
            //event rule config is empty
            return 0
        }
        eventRuleFilter(trackBean, appId)?.let {
            return 1
        }
        return -1
    }

    fun eventRuleFilter(
        trackBean: TrackBean,
        appId: Long
    ): TrackBean? {
        val eventRuleConfig =
            TrackApi.getInstance(appId).remoteConfigManager.eventRuleConfig
        var result = filterEventInternal(appId, trackBean, eventRuleConfig)
        // Blank intervals and "[0-100000]" skip sampling, so the DUID is not hashed for them.
        if (result != null
            && result.event_sample_intervals.isNotBlank()
            && result.event_sample_intervals != "[0-100000]"
        ) {
            // The score is the Murmur3 hash of the DUID string, so a given DUID always gets the
            // same score and always falls on the same side of a given interval list.
            val percent = CdoMurmur3Hash.murmur3Hash(PhoneMsgUtil.getDUID().toString())
            if (!isSamplePassed(percent, result.event_sample_intervals)) {

                logger.logCore(
                    "TrackRecord",
                    "appId=[$appId], result=[success:false, msg:\"event is not on the sample intervals\"], data=[${trackBean}]"
                )

                result = null
            }
        }
        return result
    }

    fun filterEventInternal(
        appId: Long,
        trackBean: TrackBean,
        filterMap: Map<String, EventRuleEntity>
    ): TrackBean? {
        // An empty rule map accepts every event unchanged and applies no rule fields; a non-empty
        // map acts as a whitelist.
        if (filterMap.isEmpty()) return trackBean
        val eventRule = filterMap["${trackBean.event_group}_${trackBean.event_id}"] ?: run {
            logger.logCore(
                "TrackRecord",
                "appId=[$appId], result=[success:false, msg:\"event is not on the whitelist\"], data=[${trackBean}]"
            )

            return null
        }
        // Only track types 2 and 4 depend on the runtime enable list, and checkTrackType runs
        // before lastedTrackTypeBinary is parsed. For example, a rule with trackType 4 is rejected
        // when the parsed list is [2].
        return if (eventRule.trackType == 4
            || eventRule.trackType == 2
        ) {
            TrackTypeHelper.checkTrackType()
            val trackTypeList = TrackTypeHelper.parasTrackTypeList(TrackTypeHelper.lastedTrackTypeBinary)
            if (trackTypeList.isEmpty()) {
                // 上传类型列表为空不允许上传
                logger.d(
                    "DataFilterList",
                    "appId=[$appId] EventFilter: filterEventInternal() trackTypeList is empty,can not upload"
                )
                null
            } else {
                if (trackTypeList.contains(eventRule.trackType)) {
                    updateTrackBeanByEventRule(trackBean, eventRule)
                    trackBean
                } else {
                    logger.logCore(
                        "TrackRecord",
                        "appId=[$appId], result=[success:false, msg:\"event is disabled by setTrackTypeEnable\"], data=[${trackBean}]"
                    )

                    null
                }
            }

        } else {
            updateTrackBeanByEventRule(trackBean, eventRule)
            trackBean
        }

    }

    fun checkIsRealtimeEvent(appId: Long, eventGroup: String, eventId: String): Boolean {
        // Returns true only when a rule exists for the key and its uploadType equals REALTIME. A
        // non-positive appId, a blank group or id, or an empty config gives false.
        if (appId <= 0L || eventGroup.isBlank() || eventId.isBlank()) {
            return false
        }
        val eventRuleConfig = TrackApi.getInstance(appId).remoteConfigManager.eventRuleConfig
        if (eventRuleConfig.isEmpty()) {
            return false
        }
        val entity = eventRuleConfig["${eventGroup}_${eventId}"]
        return entity?.uploadType == UploadType.REALTIME.value()
    }

    /**
     * [0-10,20-25]simpleNum[0-5]...
     * simpleNum : 当前设备的分值
     */
    private fun isSamplePassed(simpleNum: Int, sampleIntervals: String): Boolean {
        var sampleIsPass = false
        try {
            // Each comma-separated piece has its first and last characters dropped, and the rest
            // is parsed as "min-max". Bounds are swapped if reversed and both ends are inclusive,
            // so "[30-10]" covers 10..30 and a score of 10 passes. More than 10 pieces fail
            // outright.
            val sampleList = sampleIntervals.split(",")
            if (sampleList.size > 10) {
                logger.e("TrackExt", "sample interval more than 10")
            } else {
                for (sample in sampleList) {

                    val (min, max) = sample.substring(1, sample.length - 1).split("-").let {
                        var a = it[0].toInt()
                        var b = it[1].toInt()
                        if (a > b) {
                            val c = a
                            a = b
                            b = c
                        }
                        a to b
                    }
                    if (simpleNum in min..max) {
                        // 落到配置区间，允许上传
                        sampleIsPass = true
                        break
                    }
                }
            }
        } catch (e: Exception) {
            logger.e("TrackExt", "sampleIntervals exception:" + e)
        }

        return sampleIsPass
    }

}
