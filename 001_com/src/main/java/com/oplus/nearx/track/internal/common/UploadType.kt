package com.oplus.nearx.track.internal.common

/** How an event is uploaded: with the timed batches, at once, or in the hashed (sampled) batches. */
enum class UploadType(private val value: Int) {
    /**
     * TrackBean defaults to TIMING; getUploadTypeByClazz maps each table to these numbers.
     */
    TIMING(0),
    REALTIME(1),
    HASH(2);

    fun value(): Int = value
}
