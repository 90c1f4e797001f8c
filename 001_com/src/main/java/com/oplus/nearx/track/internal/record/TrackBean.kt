package com.oplus.nearx.track.internal.record

import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.common.EventNetType
import com.oplus.nearx.track.internal.common.UploadType

/** One recorded event as the track SDK carries it from the record step to the upload. */
data class TrackBean(
    var event_group: String = "",
    var event_id: String = "",
    var event_info: String = "",
    var event_time: Long = 0L,
    var head_switch: Int = 0,
    var track_type: Int = 0,
    var upload_type: Int = UploadType.TIMING.value(),
    var data_type: Int = DataType.BIZ.value(),
    var event_cache_status: Int = 0,
    var event_sample_intervals: String = "",
    var event_net_type: EventNetType = EventNetType.NET_TYPE_ALL_NET
)
