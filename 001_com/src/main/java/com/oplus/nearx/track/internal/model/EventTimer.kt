/*
 * Pairs a fixed start time with an end time that can be updated later.
 */
package com.oplus.nearx.track.internal.model

data class EventTimer(val startTime: Long, var endTime: Long)
