/*
 * Provides the same DAO operations by forwarding each one through ContentResolver.call to the
 * provider at TrackEventContract.AUTHORITY_URI. Each call passes a method name and a Bundle of
 * arguments, and the provider that owns the storage does the work. Events travel as JSON strings
 * built by TrackEventUtils. A table class is sent as eventNetType and uploadType ints. Any
 * exception is logged and turned into 0 or null, and so is a missing result bundle.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.Context
import android.os.Bundle

import com.oplus.nearx.track.internal.ext.getIntSafely
import com.oplus.nearx.track.internal.ext.getStringArrayListSafely
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.interfaces.TrackEventContract
import com.oplus.nearx.track.internal.utils.TrackEventUtils
import com.oplus.nearx.track.internal.utils.logger

internal class TrackEventDaoProviderImpl(private val appId: Long, private val context: Context) :
        TrackEventDao {

    companion object {
        private const val TAG = "TrackEventDaoProviderImpl"
    }

    /**
     * Read from the context on each access rather than cached.
     */
    private val contentResolver
        get() = context.contentResolver

    override fun insertEvent(data: List<ITrackEvent>): Int {
        return try {
            // Bundles carry string lists, so each event is serialized to JSON before the call.
            val listJson = data.map { TrackEventUtils.toJson(it).toString() }
            contentResolver.call(TrackEventContract.AUTHORITY_URI, "insertEvent", null, Bundle().apply {
                putLong("appId", appId)
                putStringArrayList("eventList", ArrayList(listJson))
            })?.getIntSafely("count") ?: 0
        } catch (e: Throwable) {
            logger.d(TAG, "insertEvent: error=$e")
            0
        }
    }

    override fun queryEvent(
            startIndex: Long, limit: Int, dataType: Int, eventCacheStatus: Int, clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>? {
        return try {
            // The table class cannot cross the call, so it is encoded as the net type and upload
            // type pair.
            contentResolver.call(TrackEventContract.AUTHORITY_URI, "queryEvent", null, Bundle().apply {
                putLong("appId", appId)
                putLong("startIndex", startIndex)
                putInt("limit", limit)
                putInt("dataType", dataType)
                putInt("eventNetType", TrackEventUtils.getEventNetTypeByClazz(clazz))
                putInt("uploadType", TrackEventUtils.getUploadTypeByClazz(clazz))
                putInt("eventCacheStatus", eventCacheStatus)
            })?.getStringArrayListSafely("queryData")?.takeIf { it.isNotEmpty() }?.mapNotNull { TrackEventUtils.fromJson(it) }
        } catch (e: Throwable) {
            logger.d(TAG, "queryEvent: error=$e")
            null
        }
    }

    override fun queryEventCount(dataType: Int, clazz: Class<out ITrackEvent>): Int {
        return try {
            // Same class-to-ints encoding as queryEvent; the provider counts rows of that
            // dataType.
            contentResolver.call(TrackEventContract.AUTHORITY_URI, "queryEventCount", null, Bundle().apply {
                putLong("appId", appId)
                putInt("dataType", dataType)
                putInt("eventNetType", TrackEventUtils.getEventNetTypeByClazz(clazz))
                putInt("uploadType", TrackEventUtils.getUploadTypeByClazz(clazz))
            })?.getIntSafely("count") ?: 0
        } catch (e: Throwable) {
            logger.d(TAG, "queryEventCount: error=$e")
            0
        }
    }

    override fun removeEvent(data: List<ITrackEvent>): Int {
        return try {
            // Whole events are sent, not just their ids, so the provider gets their full contents.
            val listJson = data.map { TrackEventUtils.toJson(it).toString() }
            contentResolver.call(TrackEventContract.AUTHORITY_URI, "removeEvent", null, Bundle().apply {
                putLong("appId", appId)
                putStringArrayList("eventList", ArrayList(listJson))
            })?.getIntSafely("count") ?: 0
        } catch (e: Throwable) {
            logger.d(TAG, "removeEvent: error=$e")
            0
        }
    }

    override fun updateEventCacheStatus(ids: List<Long>, eventCacheStatus: Int, dataType: Int, clazz: Class<out ITrackEvent>): Int {
        return try {
            contentResolver.call(TrackEventContract.AUTHORITY_URI, "updateEventCacheStatus", null, Bundle().apply {
                // Ids go as a long array under "_id", together with the new status and the table
                // encoding.
                putLongArray("_id", ids.toLongArray())
                putInt("dataType", dataType)
                putInt("eventCacheStatus", eventCacheStatus)
                putInt("eventNetType", TrackEventUtils.getEventNetTypeByClazz(clazz))
                putInt("uploadType", TrackEventUtils.getUploadTypeByClazz(clazz))
            })?.getIntSafely("count") ?: 0
        } catch (e: Throwable) {
            logger.d(TAG, "updateEventCacheStatus: error=$e")
            0
        }
    }

    override fun queryEvent(startIndex: Long, limit: Int, eventCacheStatus: Int, clazz: Class<out ITrackEvent>): List<ITrackEvent>? {
        // -1 is forwarded as dataType, the same "no type filter" value the local implementation
        // uses.
        return this.queryEvent(startIndex, limit, -1, eventCacheStatus, clazz)
    }

}
