/*
 * Identifies an event by group and id; data-class equality compares both.
 */
package com.oplus.nearx.track.internal.model

data class TrackEvent(val eventGroup: String, val eventId: String)
