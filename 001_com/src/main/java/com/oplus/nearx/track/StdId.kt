package com.oplus.nearx.track

/** The device's open ids (OUID, DUID) the track SDK and its log upload send. */
data class StdId(val ouid: String?, val duid: String?)
