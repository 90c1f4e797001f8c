package com.oplus.nearx.track.internal.storage.db.app.track.entity

/** A stored event, uploaded at once. */
data class TrackEventRealTime(
    override var _id: Long = 0L,
    override var event_group: String = "",
    override var event_id: String = "",
    override var event_time: Long = 0L,
    override var event_info: String = "",
    override var data_type: Int = 0,
    override var event_cache_status: Int = 0
) : ITrackEvent
