/*
 * Collects per-route network statistics in memory and passes them in batches to a database writer.
 * A caller first gets a key from getKeyAndCacheEntity, then reports DNS, connect, header and call
 * events under that key. Each event bumps counters on the matching HubbleEntity, and creates a
 * bare one if the key is missing. Call results, and time-gated connect or DNS failures, trigger a
 * flush: the map is copied and cleared, and the copy is written on one background thread.
 * lastUpdateTime is shared between caller threads and that thread.
 */
package com.heytap.okhttp.extension.hubble

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.util.md5
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object HubbleCache {
    const val TAG = "HubbleLog"

    /**
     * Keys are md5 digests of route fields. The map is cleared on every flush, so each entry holds
     * only the counts gathered since the last flush.
     */
    private val cache: ConcurrentHashMap<String, HubbleEntity> by lazy { ConcurrentHashMap<String, HubbleEntity>() }

    /**
     * Single worker with a queue of at most 5000 tasks. With DiscardPolicy, a flush submitted to a
     * full queue is dropped without an exception, together with the copy it carries.
     */
    private var cacheExecutor = ThreadPoolExecutor(1,
        1, 60, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(5000), CacheThreadFactory(), ThreadPoolExecutor.DiscardPolicy())


    private class CacheThreadFactory : ThreadFactory {
        override fun newThread(r: Runnable): Thread {
            val thread = Thread(r)
            // The flush task renames its thread to HubbleCache when it runs, so this name is
            // visible only until the first task starts.
            thread.name = String.format("%s-%d", "HubbleCacheThreadPool", thread.id)
            return thread
        }
    }

    /**
     * Fills in the route fields only when the key is absent. An existing entry is returned as is,
     * even one made by the key-only overload without route fields.
     */
    private fun checkAndCache(
        key: String,
        network_type: String,
        isp: String,
        method: String,
        dest_ip: String,
        host: String
    ): HubbleEntity? {
        var entity: HubbleEntity?
        if (!cache.containsKey(key)) {
            entity = HubbleEntity()
            entity.key = key
            entity.network_type = network_type
            entity.isp = isp
            entity.method = method
            entity.dest_ip = dest_ip
            entity.host = host
            cache[key] = entity
        } else {
            entity = cache.get(key)
        }
        return entity
    }

    /**
     * With needCheckTime false the flush always runs. With true, the first call only records the
     * time, and later calls need 30 s since the last flush. Example: lastUpdateTime 10000 and
     * curTime 25000 gives 15000 < 30000, so it returns. At curTime 40000 or later it flushes.
     */
    private fun checkAndUpdateDataBase(needCheckTime: Boolean, logger: Logger) {
        logger.d(TAG,"HubbleCache: checkAndUpdateDataBase")
        if (needCheckTime) {
            val curTime = System.currentTimeMillis()
            if (lastUpdateTime == 0L) {
                logger.w(TAG,"HubbleCache: checkAndUpdateDataBase：No database cache for the first detection ")
                lastUpdateTime = curTime
                return
            }
            if ((curTime - lastUpdateTime) < 30 * 1000) {
                logger.w(TAG,"HubbleCache: checkAndUpdateDataBase： Not enough time interval")
                return
            }
        }
        updateDatabase(logger)
    }

    /**
     * Written by callers in checkAndUpdateDataBase and by the background thread after each write
     * pass.
     */
    private var lastUpdateTime: Long = 0L

    private fun updateDatabase(logger: Logger) {
        logger.d(TAG,"HubbleCache: updateDatabase cache.size = ${cache.size}")
        // Copy then clear, so events after this point start fresh entries, while the copy keeps
        // the old counts for writing.
        val updateCacheMap = ConcurrentHashMap<String, HubbleEntity>(cache.size)
        updateCacheMap.putAll(cache)
        cache.clear()
        cacheExecutor.execute(Runnable {
            Thread.currentThread().name = "HubbleCache"
            // If getDataBase returns null, the safe calls skip every write and the copy is
            // dropped, but lastUpdateTime still advances.
            val dataBase = HubbleDao.getDataBase(logger)
            for (entity in updateCacheMap.values) {
                dataBase?.updateHubbleEntity(entity)
            }
            lastUpdateTime = System.currentTimeMillis()
        })
    }

    // Renamed on the JVM to avoid clashing with the delegated property's getter
    @JvmName("getCache1")
    fun getCache(): ConcurrentHashMap<String, HubbleEntity> {
        // Returns the live map itself, so changes made through it show up in the next flush.
        return cache
    }

    fun getCacheSize(): Int {
        return cache.size
    }

    fun getKeyAndCacheEntity(
        network_type: String,
        isp: String,
        method: String,
        dest_ip: String,
        host: String
    ): String {
        // Fields are joined in the order host, dest_ip, isp, network_type, method with no
        // separator, and the joined string is hashed.
        val key = "$host$dest_ip$isp$network_type$method".md5()
        // The entry is stored before the key is returned, so later on* calls with this key update
        // an entry that has its route fields set.
        checkAndCache(key, network_type, isp, method, dest_ip, host)
        return key
    }

    /**
     * Only call_cnt grows here, so failures equal call_cnt minus call_suc_cnt. The flush is not
     * time-gated.
     */
    fun onCallFail(key: String, logger: Logger) {
        logger.d(TAG,"HubbleCache: onCallFail key = $key")
        val entity = checkAndCache(key, logger)
        entity?.run {
            this.call_cnt = (this.call_cnt) + 1
        }
        checkAndUpdateDataBase(false, logger)
    }

    fun onCallSuc(key: String, time: Long, logger: Logger) {
        logger.d(TAG,"HubbleCache: onCallSuc key = $key")
        val entity = checkAndCache(key, logger)
        entity?.run {
            this.call_cnt = (this.call_cnt) + 1
            this.call_suc_cnt = (this.call_suc_cnt) + 1
            this.call_tm = (this.call_tm) + time
            // Buckets are cumulative. A 400 ms call raises the 500 ms, 1 s and 3 s counts but not
            // the 300 ms one. A call over 3000 ms only adds to the totals.
            when {
                time <= 300 -> {
                    this.call_300ms_cnt = (this.call_300ms_cnt) + 1
                    this.call_500ms_cnt = (this.call_500ms_cnt) + 1
                    this.call_1s_cnt = (this.call_1s_cnt) + 1
                    this.call_3s_cnt = (this.call_3s_cnt) + 1
                }
                time <= 500 -> {
                    this.call_500ms_cnt = (this.call_500ms_cnt) + 1
                    this.call_1s_cnt = (this.call_1s_cnt) + 1
                    this.call_3s_cnt = (this.call_3s_cnt) + 1
                }
                time <= 1000 -> {
                    this.call_1s_cnt = (this.call_1s_cnt) + 1
                    this.call_3s_cnt = (this.call_3s_cnt) + 1
                }
                time <= 3000 -> {
                    this.call_3s_cnt = (this.call_3s_cnt) + 1
                }
            }
            // Inside run with needCheckTime false, so each successful call flushes the whole map
            // right away.
            checkAndUpdateDataBase(false, logger)
        }
    }

    /**
     * Neither logs nor flushes. The count only reaches the database with a later flush.
     */
    fun onConnect0RTT(key: String, logger: Logger) {
        val entity = checkAndCache(key, logger)
        entity?.run {
            this.connect_session_cnt = (this.connect_session_cnt) + 1
        }
    }

    fun onConnectFail(key: String, logger: Logger) {
        logger.d(TAG,"HubbleCache: onConnectFail key = $key")
        val entity = checkAndCache(key, logger)
        entity?.run {
            this.connect_fail_cnt = (this.connect_fail_cnt) + 1
        }
        // Time-gated flush: at most one every 30 s, and never on the first gated call.
        checkAndUpdateDataBase(true, logger)
    }

    fun onConnectStart(key: String, logger: Logger) {
        logger.d(TAG,"HubbleCache: onConnectStart key = $key")
        val entity = checkAndCache(key, logger)
        entity?.run {
            this.connect_cnt = (this.connect_cnt) + 1
        }
    }

    fun onConnectSuc(key: String, time: Long, logger: Logger) {
        logger.d(TAG,"HubbleCache: onConnectSuc key = $key")
        val entity = checkAndCache(key, logger)
        entity?.run {
            this.connect_suc_cnt = (this.connect_suc_cnt) + 1
            this.connect_tm = (this.connect_tm) + time
            if (this.connect_max_tm < time) {
                this.connect_max_tm = time
            }
            // Zero marks the minimum as unset. With min 0 and time 120, min becomes 120. A later
            // time of 80 lowers it to 80. A real 0 ms sample leaves it at 0, so the next sample
            // replaces it.
            if (this.connect_min_tm == 0L) {
                this.connect_min_tm = time
            } else if (this.connect_min_tm > time) {
                this.connect_min_tm = time
            }
            when {
                // The same cumulative buckets as call times: a 250 ms connect raises all four
                // counts.
                time <= 300 -> {
                    this.connect_300ms_cnt = (this.connect_300ms_cnt) + 1
                    this.connect_500ms_cnt = (this.connect_500ms_cnt) + 1
                    this.connect_1s_cnt = (this.connect_1s_cnt) + 1
                    this.connect_3s_cnt = (this.connect_3s_cnt) + 1
                }
                time <= 500 -> {
                    this.connect_500ms_cnt = (this.connect_500ms_cnt) + 1
                    this.connect_1s_cnt = (this.connect_1s_cnt) + 1
                    this.connect_3s_cnt = (this.connect_3s_cnt) + 1
                }
                time <= 1000 -> {
                    this.connect_1s_cnt = (this.connect_1s_cnt) + 1
                    this.connect_3s_cnt = (this.connect_3s_cnt) + 1
                }
                time <= 3000 -> {
                    this.connect_3s_cnt = (this.connect_3s_cnt) + 1
                }
            }
        }
    }

    fun onDnsFail(key: String, logger: Logger) {
        logger.d(TAG,"HubbleCache: onDnsFail key = $key")
        val entity = checkAndCache(key, logger)
        entity?.run {
            this.dns_fail_cnt = (this.dns_fail_cnt) + 1
        }
        checkAndUpdateDataBase(true, logger)
    }

    fun onDnsStart(key: String, logger: Logger) {
        logger.d(TAG,"HubbleCache: onDnsStart key = $key")
        val entity = checkAndCache(key, logger)
        entity?.run {
            this.dns_cnt = (this.dns_cnt) + 1
        }
    }

    fun onDnsSuc(key: String, time: Long, logger: Logger) {
        logger.d(TAG,"HubbleCache: onDnsSuc key = $key")
        val entity = checkAndCache(key, logger)
        entity?.run {
            this.dns_suc_cnt = (this.dns_suc_cnt) + 1
            this.dns_tm = (this.dns_tm) + time
            if (this.dns_max_tm < time) {
                this.dns_max_tm = time
            }
            // The same zero-as-unset rule as connect_min_tm.
            if (this.dns_min_tm == 0L) {
                this.dns_min_tm = time
            } else if (this.dns_min_tm > time) {
                this.dns_min_tm = time
            }
        }
    }

    fun onHeaderStart(key: String, logger: Logger) {
        logger.d(TAG,"HubbleCache: onHeaderStart key = $key")
        val entity = checkAndCache(key, logger)
        entity?.run {
            this.header_cnt = (this.header_cnt) + 1
        }
    }

    /**
     * Header events track only a count and a total time, with no min, max or buckets.
     */
    fun onHeaderSuc(key: String, time: Long, logger: Logger) {
        logger.d(TAG,"HubbleCache: onHeaderSuc key = $key")
        val entity = checkAndCache(key, logger)
        entity?.run {
            this.header_suc_cnt = (this.header_suc_cnt) + 1
            this.header_tm = (this.header_tm) + time
        }
    }

    /**
     * Used by every on* event. A missing key, for example after a flush cleared the map, is logged
     * at error level. The new entity gets only its key, with no route fields set here.
     */
    private fun checkAndCache(
        key: String,
        logger: Logger
    ): HubbleEntity? {
        var entity: HubbleEntity?
        if (!cache.containsKey(key)) {
            logger.e(TAG,"HubbleCache: checkAndCache !cache.containsKey(key) key = $key")
            entity = HubbleEntity()
            entity?.key = key
            cache[key] = entity
        } else {
            entity = cache.get(key)
        }
        return entity
    }

}
