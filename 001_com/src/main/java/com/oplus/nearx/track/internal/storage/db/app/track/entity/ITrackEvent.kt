package com.oplus.nearx.track.internal.storage.db.app.track.entity

/** One stored event; each upload kind (timed on all networks or Wi-Fi only, hashed, real time) has its own table. */
interface ITrackEvent {
    var _id: Long
    var event_group: String
    var event_id: String
    var event_time: Long
    var event_info: String
    /**
     * A DataType value: 1 business, 2 technical.
     */
    var data_type: Int
    var event_cache_status: Int
}
