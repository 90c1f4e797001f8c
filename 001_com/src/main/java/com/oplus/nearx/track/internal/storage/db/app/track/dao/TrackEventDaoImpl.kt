/*
 * Stores tracking events in a local TapDatabase, with one table per event class. insertEvent
 * checks the database file size against TrackApi's max cache size. When the file is at or over
 * that size, deleteEventFromTables frees up to 100 oldest rows through deleteDataLowMemory and
 * removeEvent before the insert goes ahead. Every public method synchronizes on one lock, the
 * four-argument queryEvent through delegation. Most failures come back as 0 or INSERT_ERROR rather
 * than as exceptions.
 */
package com.oplus.nearx.track.internal.storage.db.app.track.dao

import android.content.ContentValues
import android.os.SystemClock

import androidx.annotation.Keep

import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.DataType
import com.oplus.nearx.track.internal.storage.db.app.track.entity.ITrackEvent
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashAllNet
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventHashWifi
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventRealTime
import com.oplus.nearx.track.internal.storage.db.app.track.entity.TrackEventWifi
import com.oplus.nearx.track.internal.utils.logger

import java.io.File

@Keep
internal class TrackEventDaoImpl(
        private val appId: Long,
        private val database: TapDatabase,
        private val databaseFile: File
) : TrackEventDao {
    /**
     * Shared monitor for all reads and writes. JVM monitors are reentrant, so removeEvent can lock
     * again while insertEvent's cleanup already holds it.
     */
    private val lock = Any()

    companion object {
        private const val TAG = "Track.TrackEventDaoImpl"
        // Returned for empty input, for a full database where nothing could be deleted, and for a
        // failed insert.
        const val INSERT_ERROR = -1
    }

    /**
     * 文件大小阈值
     */
    private fun belowMemThreshold(): Boolean {
        // Returns true when the file has reached the limit; a file that does not exist yet counts
        // as below it.
        var isRunLowOnMemory = false
        if (databaseFile.exists()) {
            val databaseSize = databaseFile.length().toFloat()
            logger.d(
                TAG,
                "database size is:${databaseSize / 1024 / 1024}M"
            )
            val availableSpace = TrackApi.getInstance(appId).getMaxCacheSize()
            // Compares the raw byte length against getMaxCacheSize(); the float above only feeds
            // the megabyte log line.
            if (databaseFile.length() >= availableSpace) {
                isRunLowOnMemory = true
            }
        }
        return isRunLowOnMemory
    }

    /**
     * @return 按事件class分组的集合
     */
    private fun classify(beanList: List<ITrackEvent>): Map<Class<out ITrackEvent>, MutableList<ITrackEvent>> {
        // mutableMapOf keeps insertion order, so [Wifi a, AllNet b, Wifi c] becomes {Wifi:[a,c],
        // AllNet:[b]}, one list per table.
        val hashMap = mutableMapOf<Class<out ITrackEvent>, MutableList<ITrackEvent>>()
        beanList.forEach { event ->
            val clazz = event::class.java
            if (hashMap.containsKey(clazz)) {
                hashMap[clazz]!!.add(event)
            } else {
                val arrayList = arrayListOf<ITrackEvent>()
                arrayList.add(event)
                hashMap[clazz] = arrayList
            }
        }
        return hashMap
    }

    /**
     * 当可用空间一定时，便```删除最早的100条```事件数据，
     * 分两类删除，先删除[DataType.TECH]，如果不够在删除[DataType.BIZ]
     */
    private fun deleteEventFromTables(data: List<ITrackEvent>): Int {
        // Needs a non-empty list, which insertEvent guarantees, because the first table tried is
        // the one for data[0]'s class.
        var dataSize = 0
        val clazzList = listOf(TrackEventHashWifi::class.java, TrackEventHashAllNet::class.java, TrackEventWifi::class.java, TrackEventAllNet::class.java, TrackEventRealTime::class.java)
        val defaultDeleteSize = 100
        var t = SystemClock.elapsedRealtime()
        var selection = "data_type = " + DataType.TECH.value()

        var i = 0
        dataSize += deleteDataLowMemory(defaultDeleteSize, data[0].javaClass, selection)
        // Each further table is asked only for the shortfall; if the first table yields 30 TECH
        // rows, the next is asked for 70.
        while (dataSize  < defaultDeleteSize && i < clazzList.size) {
            if (clazzList[i] != data[0].javaClass) {
                //跳过已删除过的表，继续从其余表删除
                dataSize += deleteDataLowMemory(defaultDeleteSize - dataSize, clazzList[i], selection)
            }
            i++
        }
        logger.d("TrackRecord", "appId=[$appId], deleted [$dataSize] TECH oldest events. 耗时:${SystemClock.elapsedRealtime() - t} ms")

        // Runs only when fewer than 100 TECH rows were found; BIZ rows are then taken in the same
        // table order.
        if (dataSize < defaultDeleteSize) {
            //当搜集到的TECH数据不够时，删除BIZ数据
            t = SystemClock.elapsedRealtime()
            selection = "data_type = " + DataType.BIZ.value()
            dataSize = deleteDataLowMemory(defaultDeleteSize - dataSize, data[0].javaClass, selection)
            var j = 0
            while (dataSize < defaultDeleteSize && j < clazzList.size) {
                if (clazzList[j] != data[0].javaClass) {
                    //跳过已删除过的表，继续从其余表删除
                    dataSize += deleteDataLowMemory(defaultDeleteSize - dataSize, clazzList[j], selection)
                }
                j++
            }
            logger.d("TrackRecord", "appId=[$appId], deleted [$dataSize] BIZ oldest events. 耗时:${SystemClock.elapsedRealtime() - t} ms")
        }
        // insertEvent treats any positive result as room made for the new batch.
        return dataSize
    }

    /**
     * 按selection删除clazz表中最旧的若干条事件，返回删除条数
     */
    private fun deleteDataLowMemory(
            defaultDeleteSize: Int,
            clazz: Class<out ITrackEvent>,
            selection: String
    ): Int {
        // Picks the oldest rows by event_time, up to the requested count, and deletes them by _id
        // through removeEvent.
        return try {
            val list =
                    database.query(
                            QueryParam(
                                    selection = selection,
                                    sortOrder = "event_time ASC",
                                    limit = defaultDeleteSize.toString()
                            ), clazz
                    )
            list?.let { removeEvent(it) } ?: 0
        } catch (e: Throwable) {
            // A failing table counts as zero deleted, so the caller's loop moves on to the next
            // table.
            0
        }
    }

    override fun insertEvent(data: List<ITrackEvent>): Int {
        logger.i(TAG, "insert ITrackEventList:${data.size}")
        // Empty input is rejected before taking the lock.
        if (data.isEmpty())
            return INSERT_ERROR
        synchronized(lock) {
            return if (belowMemThreshold()) {
                logger.i(TAG, "There is not enough space left on the device to store events, so will delete 100 oldest events")
                 // If cleanup removed nothing, the batch is dropped instead of growing the file
                 // further.
                 if (deleteEventFromTables(data) > 0) {
                     insertTrackEvent(data)
                 } else {
                     //若删除数据库失败则跳过此次插入事件
                     INSERT_ERROR
                 }
            } else {
                insertTrackEvent(data)
            }
        }
    }

    /**
     * 具体入库操作
     *
     * @param data
     */
    private fun insertTrackEvent(data: List<ITrackEvent>): Int {
        return try {
            // Table is chosen per class, so each group gets its own insert; conflicting rows are
            // ignored.
            val hashMap = classify(data)
            var uri: Array<Long>? = null
            hashMap.values.forEach {
                uri = database.insert(it, ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT)
                logger.d(TAG, "appId[$appId] insertTrackMetaBean array=${uri?.get(0)}")
            }
            // uri holds only the last group's result, and only its first id is checked; -1 or no
            // result means failure.
            if (uri == null || uri?.get(0) == -1L) {
                return TrackEventDaoImpl.INSERT_ERROR
            }
            // On success the whole input size is reported.
            return data.size
        } catch (e: Throwable) {
            INSERT_ERROR
        }
    }

    /**
     * @param startIndex 起始索引值
     * @param limit 条数
     * @param dataType 插入数据时，使用的类型
     * @param eventCacheStatus 缓存状态（可上报/不可上报）
     * @param clazz 查询数据库的class（hash,all,wifi）
     *
     * @return 查询到的事件列表
     */
    @Keep
    override fun queryEvent(
            startIndex: Long,
            limit: Int,
            dataType: Int,
            eventCacheStatus: Int,
            clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>? {
        logger.d(TAG, "appId[$appId]  queryTrackMetaBeanList start, clazz=${clazz.simpleName}, eventCacheStatus:$eventCacheStatus , dataType:$dataType")
        synchronized(lock) {
            //组拼selection
            val sb = StringBuilder()
            // For startIndex 10, status 0, dataType 2 this builds "_id >= 10 AND
            // event_cache_status=0 AND data_type=2"; dataType -1 drops the type filter.
            sb.append("_id >= $startIndex")
            sb.append(" AND ")
            sb.append("event_cache_status=$eventCacheStatus")
            if (dataType != -1) {
                sb.append(" AND ")
                sb.append("data_type=$dataType")
            }
            // Ascending _id with a limit means the next page can start at the last returned _id
            // plus one.
            return database.query(
                    QueryParam(
                            selection = sb.toString(),
                            sortOrder = "_id ASC",
                            limit = limit.toString()),
                    clazz
            )
        }
    }

    /**
     * @param dataType [DataType.TECH] or [DataType.BIZ]
     * @return 某一类型数据库中某一张表的数据条数
     */
    override fun queryEventCount(dataType: Int, clazz: Class<out ITrackEvent>): Int {
        synchronized(lock) {
            // Counts rows of one data_type in the table for clazz only.
            return database.queryDataCount(clazz, selection = "data_type=$dataType")
        }
    }

    override fun removeEvent(data: List<ITrackEvent>): Int {

        // Empty input returns 0 without taking the lock.
        if (data.isNullOrEmpty()) {
            logger.d("TrackRecord", "appId=[$appId], delete event data is null or empty.")
            return 0
        }
        return synchronized(lock) {
            try {
                val stringBuilder = StringBuilder()
                data.forEach {
                    stringBuilder.append(it._id).append(",")
                }
                // Drops the trailing comma, so ids 3 and 7 become "3,7".
                val ids = stringBuilder.substring(0, stringBuilder.length - 1)
                // Deletes only from the table of data[0]'s class, so the list must hold a single
                // event class.
                database.delete(selection = "_id in ($ids)", clazz = data[0].javaClass)
                // Reports the list size, not the rows the database reports deleted.
                data.size
            } catch (e: Throwable) {
                0
            }
        }
    }

    override fun updateEventCacheStatus(
            ids: List<Long>,
            eventCacheStatus: Int,
            dataType: Int,
            clazz: Class<out ITrackEvent>
    ): Int {
        synchronized(lock) {
            return try {
                val stringBuilder = StringBuilder()
                ids.forEach {
                    stringBuilder.append(it).append(",")
                }
                // An empty ids list makes substring(0, -1) throw, which the catch turns into 0.
                val id = stringBuilder.substring(0, stringBuilder.length - 1)
                // Returns the count that database.update gives back.
                database.update(
                        values = ContentValues().apply { put("event_cache_status", eventCacheStatus) },
                        selection = "_id in ($id)",
                        clazz = clazz
                )
            } catch (e: Throwable) {
                0
            }
        }
    }

    override fun queryEvent(
            startIndex: Long,
            limit: Int,
            eventCacheStatus: Int,
            clazz: Class<out ITrackEvent>
    ): List<ITrackEvent>? {
        // -1 is the value the five-argument version reads as "no data_type filter".
        return this.queryEvent(startIndex, limit, -1, eventCacheStatus, clazz)
    }

}
