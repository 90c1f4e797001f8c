package com.oplus.nearx.track.internal.storage.db.app.track.dao

import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent

/** The stored events of one app module, one table per upload kind (the entity classes of [ITrackEvent]). */
interface TrackEventDao {

    /** Stores the events; the number stored, or -1. */
    fun insertEvent(data: List<ITrackEvent>): Int

    /** Up to [limit] events of the table [clazz] from [startIndex] on, of one cache status and data type (-1: any). */
    fun queryEvent(startIndex: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<out ITrackEvent>): List<ITrackEvent>?

    fun queryEvent(startIndex: Long, limit: Int, eventCacheStatus: Int, clazz: Class<out ITrackEvent>): List<ITrackEvent>?

    fun queryEventCount(dataType: Int, clazz: Class<out ITrackEvent>): Int

    /** Removes the events (by id); the number removed. */
    fun removeEvent(data: List<ITrackEvent>): Int

    /**
     * clazz picks the table; TrackEventUtils maps each table class to its upload kind and network
     * type.
     */
    fun updateEventCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<out ITrackEvent>): Int
}
