package com.oplus.nearx.track.internal.utils

import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import org.json.JSONObject

/** The stored events as the track provider hands them over (JSON texts), and the table of each upload kind. */
object TrackEventUtils {

    /**
     * Any other table, TrackEventAllNet and TrackEventWifi included, counts as timed (0).
     */
    fun getUploadTypeByClazz(clazz: Class<out ITrackEvent>): Int = when (clazz) {
        TrackEventRealTime::class.java -> UploadType.REALTIME.value()
        TrackEventHashAllNet::class.java, TrackEventHashWifi::class.java -> UploadType.HASH.value()
        else -> UploadType.TIMING.value()
    }

    /**
     * Only the two Wi-Fi tables give 1; every other table gives 0.
     */
    fun getEventNetTypeByClazz(clazz: Class<out ITrackEvent>): Int = when (clazz) {
        TrackEventWifi::class.java, TrackEventHashWifi::class.java -> EventNetType.NET_TYPE_WIFI.value()
        else -> EventNetType.NET_TYPE_ALL_NET.value()
    }

    /**
     * table holds the class's simple name, so fromJson can rebuild the same entity type.
     */
    fun toJson(event: ITrackEvent): JSONObject = JSONObject()
        .put("table", event.javaClass.simpleName)
        .put("_id", event._id)
        .put("event_group", event.event_group)
        .put("event_id", event.event_id)
        .put("event_time", event.event_time)
        .put("event_info", event.event_info)
        .put("data_type", event.data_type)
        .put("event_cache_status", event.event_cache_status)

    /**
     * Malformed text is logged and gives null; a missing field reads as 0 or "".
     */
    fun fromJson(json: String): ITrackEvent? = runCatching {
        val obj = JSONObject(json)
        // An unknown or missing table name gives TrackEventAllNet rather than failing.
        val event: ITrackEvent = when (obj.optString("table")) {
            TrackEventWifi::class.java.simpleName -> TrackEventWifi()
            TrackEventHashAllNet::class.java.simpleName -> TrackEventHashAllNet()
            TrackEventHashWifi::class.java.simpleName -> TrackEventHashWifi()
            TrackEventRealTime::class.java.simpleName -> TrackEventRealTime()
            else -> TrackEventAllNet()
        }
        event.apply {
            _id = obj.optLong("_id")
            event_group = obj.optString("event_group")
            event_id = obj.optString("event_id")
            event_time = obj.optLong("event_time")
            event_info = obj.optString("event_info")
            data_type = obj.optInt("data_type")
            event_cache_status = obj.optInt("event_cache_status")
        }
    }.getOrElse {
        logger.e("TrackEventUtils", "event not readable: $json", it)
        null
    }
}
