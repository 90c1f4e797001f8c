/*
 * Stores aggregated HubbleEntity rows in a TapDatabase named hubble.db, with one row per key,
 * through a single shared instance. initContext has to run before anything touches database. The
 * database is created lazily from context, so if it is first read while context is null it stays
 * null, and every method then does nothing or returns an empty list. updateHubbleEntity merges
 * incoming counters into the stored row for its key and then asks HubbleDaoCheckStrategy whether
 * collected data should be pushed. Database exceptions are logged and not rethrown, so callers
 * never see them.
 */
package com.heytap.okhttp.extension.hubble

import android.annotation.SuppressLint
import android.content.Context
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.common.Logger
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatConfig
import com.heytap.okhttp.extension.hubble.weaknet.WeakNetDetectManager

class HubbleDao(val logger: Logger) {

    companion object {
        const val DB_NAME = "hubble.db"
        const val DB_VERSION = 1

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var DATABASE: HubbleDao? = null

        /**
         * This uses double-checked locking on the class. The logger passed by the first caller is
         * the one the shared instance keeps, and later loggers are ignored.
         */
        fun getDataBase(logger: Logger): HubbleDao? {
            if (DATABASE == null) {
                synchronized(HubbleDao::class.java) {
                    if (DATABASE == null) {
                        DATABASE = HubbleDao(logger)
                    }
                }
            }
            return DATABASE
        }

        /**
         * Closing clears the shared instance. The next getDataBase call creates a new one, and
         * that new instance needs initContext again before its database can open.
         */
        fun close() {
            DATABASE?.database?.close()
            DATABASE = null
        }
    }

    private var context: Context? = null
    private var heyCenter: HeyCenter? = null
    private var statConfig: HttpStatConfig? = null
    /**
     * The lazy value is computed once. If it is first read before initContext, it caches null
     * permanently for this instance.
     */
    val database by lazy {
        context?.let {
            TapDatabase(it, DbConfig(DB_NAME, DB_VERSION, arrayOf(HubbleEntity::class.java)))
        }
    }

    /**
     * The strategy holds a reference back to this DAO, so it can read or clear the rows it checks.
     */
    private val daoCheckStrategy: IDaoCheckStrategy = HubbleDaoCheckStrategy(this)

    /**
     * Rows whose key conflicts with an existing row replace it instead of making the insert fail.
     */
    fun addHubbleList(hubbleList: List<HubbleEntity>) {
        try {
            database?.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.insert(
                        hubbleList,
                        ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT
                    )
                    return true
                }
            })
        } catch (e: Exception) {
            logger.e("HubbleLog", "HubbleDao: addHubbleList sqlite error")
        }
    }

    fun dropAllHubbleData() {
        try {
            database?.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.delete("", HubbleEntity::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger.e("HubbleLog", "HubbleDao: dropAllHubbleData sqlite error")
        }
    }

    fun getAllHubbleList(): List<HubbleEntity> {
        return try {
            // An unopened database gives an empty list, just as a query error does.
            database?.query(QueryParam(), HubbleEntity::class.java)
                ?: emptyList()
        } catch (e: Exception) {
            logger.e("HubbleLog", "HubbleDao: getAllHubbleList sqlite error")
            emptyList()
        }
    }

    fun getHubbleEntityByKey(key: String): List<HubbleEntity> {
        return try {
            // The key is bound as a parameter, so it needs no quoting here.
            database?.query(
                QueryParam(false, null, "key = ?", arrayOf(key)),
                HubbleEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger.e("HubbleLog", "HubbleDao: getHubbleEntityByKey sqlite error")
            emptyList()
        }
    }

    fun initContext(context: Context, heyCenter: HeyCenter, statConfig: HttpStatConfig) {
        // Only the first context is kept, as its application context. Later calls replace only
        // heyCenter and statConfig.
        if (this.context == null) {
            this.context = context.applicationContext
        }
        this.heyCenter = heyCenter
        this.statConfig = statConfig
    }

    fun updateHubbleEntity(newEntity: HubbleEntity) {
        // A missing manager counts as Hubble being closed, so nothing is stored.
        if (WeakNetDetectManager.getInstance(logger)?.isHubbleOpen() != true) {
            return
        }
        logger.d("HubbleLog", "HubbleDao: updateHubbleEntity")
        try {
            val key = newEntity.key
            database?.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // This lookup goes through the DAO's own query method rather than the
                    // transaction's db handle.
                    val hubbleList = getHubbleEntityByKey(key)
                    // The first sample for a key is stored unchanged.
                    if (hubbleList.isEmpty()) {
                        db.insert(listOf(newEntity), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                        daoCheckStrategy.checkIfNeedPushData(context, heyCenter, statConfig, logger)
                        return true
                    }
                    // Replace the stored row with one that merges its counters with the new ones
                    db.delete("key = '${key.replace("'", "''")}'", HubbleEntity::class.java)
                    // Only the first matching row is merged with the new counters; any others were
                    // removed by the delete above.
                    val entity = hubbleList[0]
                    entity.dns_cnt += newEntity.dns_cnt
                    entity.dns_fail_cnt += newEntity.dns_fail_cnt
                    entity.dns_suc_cnt += newEntity.dns_suc_cnt
                    entity.dns_tm += newEntity.dns_tm
                    // Maximum and minimum times are kept by comparison, not summed. For example, a
                    // stored dns_min_tm of 40 and a new one of 25 leave 25.
                    if (entity.dns_max_tm < newEntity.dns_max_tm) {
                        entity.dns_max_tm = newEntity.dns_max_tm
                    }
                    if (entity.dns_min_tm > newEntity.dns_min_tm) {
                        entity.dns_min_tm = newEntity.dns_min_tm
                    }
                    entity.connect_cnt += newEntity.connect_cnt
                    entity.connect_fail_cnt += newEntity.connect_fail_cnt
                    entity.connect_suc_cnt += newEntity.connect_suc_cnt
                    entity.connect_session_cnt += newEntity.connect_session_cnt
                    entity.connect_tm += newEntity.connect_tm
                    if (entity.connect_max_tm < newEntity.connect_max_tm) {
                        entity.connect_max_tm = newEntity.connect_max_tm
                    }
                    if (entity.connect_min_tm > newEntity.connect_min_tm) {
                        entity.connect_min_tm = newEntity.connect_min_tm
                    }
                    // Latency bucket counts are summed. Header statistics keep only totals and
                    // have no max or min fields.
                    entity.connect_300ms_cnt += newEntity.connect_300ms_cnt
                    entity.connect_500ms_cnt += newEntity.connect_500ms_cnt
                    entity.connect_1s_cnt += newEntity.connect_1s_cnt
                    entity.connect_3s_cnt += newEntity.connect_3s_cnt
                    entity.header_cnt += newEntity.header_cnt
                    entity.header_suc_cnt += newEntity.header_suc_cnt
                    entity.header_tm += newEntity.header_tm
                    entity.call_cnt += newEntity.call_cnt
                    entity.call_suc_cnt += newEntity.call_suc_cnt
                    entity.call_tm += newEntity.call_tm
                    entity.call_300ms_cnt += newEntity.call_300ms_cnt
                    entity.call_500ms_cnt += newEntity.call_500ms_cnt
                    entity.call_1s_cnt += newEntity.call_1s_cnt
                    entity.call_3s_cnt += newEntity.call_3s_cnt
                    // The merged row is inserted in place of the deleted one, and then the push
                    // check runs just as it does for a first insert.
                    db.insert(listOf(entity), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    daoCheckStrategy.checkIfNeedPushData(context, heyCenter, statConfig, logger)
                    return true
                }
            })
        } catch (e: Exception) {
            logger.e("HubbleLog", "HubbleDao: updateDnUnitSet sqlite error")
        }
    }
}
