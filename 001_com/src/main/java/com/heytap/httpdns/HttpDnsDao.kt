/*
 * Stores the HTTP DNS cache in one TapDatabase: resolved IpInfo rows, AddressInfo records, server
 * host lists, domain white lists and domain unit sets. Callers get the single instance through
 * getDataBase, which builds the object and then assigns database, so every other method depends on
 * that call coming first. Writes run inside doTransaction callbacks that always return true.
 * Several writes delete and then insert within the same callback, so the old rows are replaced in
 * one transaction. Each method catches any Exception, logs it at verbose level, and returns null,
 * an empty collection or nothing.
 */
package com.heytap.httpdns

import android.content.Context

import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.IDbTransactionCallback
import com.heytap.baselib.database.ITapDatabase
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam
import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.common.util.default_
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.serverHost.ServerHostInfo
import com.heytap.httpdns.whilteList.DomainWhiteEntity

import okhttp3.httpdns.IpInfo

/**
 * The constructor is private, so instances come only from getDataBase. The logger may be null, and
 * every log call goes through ?. so it is then skipped.
 */
class HttpDnsDao private constructor(
    internal val logger: Logger? = null,
    private val processFlag: String? = "",
) {

    /*
      * 如果本地出现IP缓存问题，通过修改以下数据库名可重置缓存
      * */
    val dbName: String by lazy {
        // With processFlag null or empty the name is net_okhttp_v3.db; with processFlag "push" it
        // is net_okhttp_v3_push.db, so each flag gets its own file. Because the value is lazy, it
        // is fixed on first read, which happens when getDataBase builds the DbConfig.
        if (processFlag.isNullOrEmpty()) DB_NAME_BASE + ".db"
        else "${DB_NAME_BASE}_$processFlag.db"
    }

    /**
     * This is assigned only in getDataBase, right after construction. A call made before that
     * throws UninitializedPropertyAccessException inside the method's try block, where it is
     * caught and logged like a sqlite error.
     */
    lateinit var database: TapDatabase

    /**
     * Replace-on-conflict means a row whose conflict key matches a stored one overwrites it
     * instead of failing the insert.
     */
    fun insertOrReplaceIpInfo(ipList: List<IpInfo>) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.insert(ipList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "insertOrReplaceIpInfo sqlite error")
        }
    }

    fun clearIpInfolist() {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.delete("", IpInfo::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "clearIpInfolist sqlite error")
        }
    }

    fun clearDnUnitSet(host: String, aug: String) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // Single quotes are doubled because host and aug are spliced into the where
                    // clause as SQL string literals; for example, host o'k becomes 'o''k'. A
                    // non-empty aug narrows the delete to one unit of the host. The row count is
                    // logged under the updateDnUnitSet label.
                    val safeHost = host.replace("'", "''")
                    // aug 为空时删除该域名下的全部单元
                    val count = if (aug.default_().isEmpty()) {
                        db.delete("host = '$safeHost'", DomainUnitEntity::class.java)
                    } else {
                        db.delete(
                            "host='$safeHost' and aug='${aug.replace("'", "''")}'",
                            DomainUnitEntity::class.java
                        )
                    }
                    logger?.d(TAG, "updateDnUnitSet del $host: $count")
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "clearDnUnitSet sqlite error")
        }
    }

    fun dropAllUnitData() {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.delete("", DomainUnitEntity::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "dropAllUnitData sqlite error")
        }
    }

    fun dropDnUnit(host: String, aug: String?) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // This works like clearDnUnitSet, except that aug is nullable and passes
                    // through default_() both for the emptiness check and before quoting, and no
                    // count is logged.
                    val safeHost = host.replace("'", "''")
                    if (aug.default_().isEmpty()) {
                        db.delete("host = '$safeHost'", DomainUnitEntity::class.java)
                    } else {
                        db.delete(
                            "host='$safeHost' and aug='${aug.default_().replace("'", "''")}'",
                            DomainUnitEntity::class.java
                        )
                    }
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "dropDnUnit sqlite error")
        }
    }


    fun clearAddressInfoList() {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.delete("", AddressInfo::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "clearAddressInfoList sqlite error")
        }
    }

    fun clearWhiteList() {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.delete("", DomainWhiteEntity::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "clearWhiteList sqlite error")
        }
    }

    fun updateServerHostList(presetHost: String, carrier: String?, list: List<ServerHostInfo>) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // The delete matches both presetHost and carrier, with carrier passed through
                    // default_(). The insert follows in the same callback, so the stored list for
                    // that pair is swapped for list in one transaction.
                    db.delete(
                        "presetHost = '${presetHost.replace("'", "''")}' AND carrier = '${
                            carrier.default_().replace("'", "''")
                        }'",
                        ServerHostInfo::class.java
                    )
                    db.insert(list, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "updateServerHostList sqlite error")
        }
    }


    fun dropServerList() {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    db.delete("", ServerHostInfo::class.java)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "dropServerList sqlite error")
        }
    }


    fun queryServerHostList(): List<ServerHostInfo>? {
        return try {
            // Null means the query threw; otherwise whatever the query returned is passed through
            // as is.
            database.query(QueryParam(limit = LIMIT), ServerHostInfo::class.java)
        } catch (e: Exception) {
            logger?.v(TAG, "queryServerHostList sqlite error")
            null
        }
    }


    fun queryServerListByHost(host: String): List<ServerHostInfo>? {
        return try {
            // Here host is bound through a ? placeholder, so it needs none of the quote doubling
            // that the delete methods apply.
            database.query(
                QueryParam(
                    selection = "presetHost = ?",
                    selectionArgs = arrayOf(host),
                    limit = LIMIT
                ), ServerHostInfo::class.java
            )
        } catch (e: Exception) {
            logger?.v(TAG, "queryServerListByHost sqlite error")
            null
        }
    }


    fun updateIpInfo(ipList: List<IpInfo>) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // This is the same insert as insertOrReplaceIpInfo, plus a debug log of how
                    // many rows were written.
                    db.insert(ipList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    logger?.d(TAG, "updateIpInfo size: ${ipList.size}")
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "updateIpInfo sqlite error")
        }
    }


    fun queryIpInfoList(
        host: String, dnsType: DnsType,
        carrier: String
    ): List<IpInfo>? {

        return try {
            // The selectionArgs must be strings, so the dnsType is turned into its numeric value
            // and then into text. Both AddressInfo queries below call this method to attach IP
            // rows.
            database.query(
                QueryParam(
                    selection = "host = ? AND dnsType = ? AND carrier = ?",
                    selectionArgs = arrayOf(host, dnsType.value().toString(), carrier),
                    limit = LIMIT
                ), IpInfo::class.java
            )
        } catch (e: Exception) {
            logger?.v(TAG, "queryIpInfoList sqlite error")
            null
        }
    }


    fun queryIpInfoByType(dnsType: DnsType): Map<String, List<IpInfo>> {

        return try {
            val query = database.query(
                QueryParam(
                    selection = "dnsType = ?",
                    selectionArgs = arrayOf(dnsType.value().toString()),
                    limit = LIMIT
                ), IpInfo::class.java
            )

            // 以 host + carrier 为键分组
            query?.groupBy {
                // The key is host and carrier joined with no separator; for example, host a.com
                // with carrier cm gives a.comcm. A null query result or an exception gives an
                // empty map.
                it.host + it.carrier
            } ?: emptyMap()
        } catch (e: Exception) {
            logger?.v(TAG, "queryIpInfoByType sqlite error")
            emptyMap()
        }
    }


    /**
      *  更新域名与服务器的对应关系
      * */
    fun updateAddressInfos(addressInfo: AddressInfo) {

        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // The single record is wrapped in a list to fit the insert API, and it
                    // replaces any stored row with the same conflict key.
                    db.insert(listOf(addressInfo), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "updateAddressInfos sqlite error")
        }
    }


    fun queryAddressInfoAll(): List<AddressInfo>? {
        return try {
            // onEach returns the same list, so the result is the loaded records with their IP rows
            // appended. Each record triggers one extra IpInfo query on host, dnsType and carrier.
            // If that inner query fails, it returns null and the record's ipList stays as loaded.
            database.query(QueryParam(limit = LIMIT), AddressInfo::class.java)?.onEach {

                queryIpInfoList(
                    it.host, DnsType.typeOf(it.dnsType), it.carrier
                )?.let { ips ->
                    it.ipList.addAll(ips)
                }

            }
        } catch (e: Exception) {
            logger?.v(TAG, "queryAddressInfoAll sqlite error")
            null
        }
    }


    fun queryAddressInfoList(
        host: String, dnsType: DnsType,
        carrier: String
    ): AddressInfo? {
        return try {
            // Only the first matching row is kept; this is null when nothing matches.
            val query =
                database.query(
                    QueryParam(
                        selection = "host = ? AND dnsType = ? AND carrier = ?",
                        selectionArgs = arrayOf(host, dnsType.value().toString(), carrier),
                        limit = LIMIT
                    ), AddressInfo::class.java
                )?.getOrNull(0)

            queryIpInfoList(
                host, dnsType, carrier
            )?.let {
                // Unlike queryAddressInfoAll, this clears ipList before adding, so the IP rows
                // replace the loaded list rather than extend it. If no AddressInfo was found, the
                // IpInfo query still runs but its result is dropped. If the IpInfo query returns
                // null, ipList is left as loaded.
                query?.ipList?.apply {
                    clear()
                    addAll(it)
                }
            }
            query
        } catch (e: Exception) {
            logger?.v(TAG, "queryAddressInfoList sqlite error")
            null
        }

    }


    fun addWhiteList(dnList: List<DomainWhiteEntity>) {
        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // This adds to the stored white list without deleting first. Compare
                    // updateWhiteDomainList, which deletes before inserting.
                    db.insert(dnList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "addWhiteList sqlite error")
        }
    }


    /*
      * 更新白名单
      * */
    fun updateWhiteDomainList(dnList: List<DomainWhiteEntity>) {

        try {
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // The delete and the insert share one transaction. With an empty dnList only
                    // the delete step acts.
                    db.delete("", DomainWhiteEntity::class.java)
                    db.insert(dnList, ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "updateWhiteDomainList sqlite error")
        }
    }


    /*
    * 获取当前白名单
    * */
    fun getWhiteDomainList(): List<DomainWhiteEntity> {
        return try {
            // A null result and an exception both become emptyList, so callers cannot tell a
            // failure from an empty table.
            database.query(QueryParam(limit = LIMIT), DomainWhiteEntity::class.java) ?: emptyList()
        } catch (e: Exception) {
            logger?.v(TAG, "getWhiteDomainList sqlite error")
            emptyList()
        }
    }


    /*
      * 域名单元集更新
      *
      * */
    fun updateDnUnitSet(setInfo: DomainUnitEntity) {
        try {
            val host = setInfo.host
            database.doTransaction(object : IDbTransactionCallback {
                override fun onTransaction(db: ITapDatabase): Boolean {
                    // The delete matches host only, ignoring aug, so every unit row of this host
                    // is removed before setInfo is inserted. host is read before the transaction
                    // and passes through default_() before quoting.
                    val count = db.delete(
                        "host = '${host.default_().replace("'", "''")}'",
                        DomainUnitEntity::class.java
                    )
                    db.insert(listOf(setInfo), ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT)
                    logger?.d(TAG, "updateDnUnitSet del $host: $count")
                    return true
                }
            })
        } catch (e: Exception) {
            logger?.v(TAG, "updateDnUnitSet sqlite error")
        }
    }


    fun getAllDnUnitSet(): List<DomainUnitEntity> {
        return try {
            // This is the same whole-table read as the other list getters, capped by LIMIT and
            // never null.
            database.query(QueryParam(limit = LIMIT), DomainUnitEntity::class.java) ?: emptyList()
        } catch (e: Exception) {
            logger?.v(TAG, "getAllDnUnitSet sqlite error")
            emptyList()
        }
    }

    fun getDnUnitSet(host: String): List<DomainUnitEntity> {

        return try {
            // host is bound as a placeholder argument. A null result or an exception yields an
            // empty list.
            database.query(
                QueryParam(
                    selection = "host = ?",
                    selectionArgs = arrayOf(host),
                    limit = LIMIT
                ), DomainUnitEntity::class.java
            ) ?: emptyList()
        } catch (e: Exception) {
            logger?.v(TAG, "getDnUnitSet sqlite error")
            emptyList()
        }
    }

    companion object {

        /**
         * Volatile makes the instance written inside the lock visible to threads that take the
         * unlocked first check in getDataBase.
         */
        @Volatile
        private var DATABASE: HttpDnsDao? = null

        const val DB_VERSION = 1
        const val DB_NAME_BASE = "net_okhttp_v3"
        const val TAG = "HttpDnsDao"
        /**
         * This is kept as a string because it is passed as the limit argument of every QueryParam
         * here.
         */
        const val LIMIT = "10000"

        fun getDataBase(
            context: Context,
            logger: Logger? = null,
            processFlag: String? = "",
            appIdSuffix: String = ""
        ): HttpDnsDao {
            // The outer check skips the lock once the instance exists. The inner check, done under
            // the class lock, stops two threads that both saw null from each building an instance.
            if (DATABASE == null) {
                synchronized(HttpDnsDao::class.java) {
                    if (DATABASE == null) {
                        // logger and processFlag take effect only on the call that creates the
                        // instance. Later calls return it unchanged, whatever arguments they pass.
                        DATABASE = HttpDnsDao(logger, processFlag)
                        // dbName is first read here, which fixes the file name from processFlag.
                        // The class array lists the entity types handed to DbConfig along with the
                        // name and DB_VERSION.
                        DATABASE!!.database = TapDatabase(
                            context, DbConfig(
                                DATABASE!!.dbName, DB_VERSION, arrayOf<Class<*>>(
                                    DomainUnitEntity::class.java,
                                    DomainWhiteEntity::class.java,
                                    ServerHostInfo::class.java,
                                    IpInfo::class.java,
                                    DomainUnitEntity::class.java,
                                    AddressInfo::class.java
                                )
                            )
                        )
                    }
                }
            }
            return DATABASE!!
        }


        /**
         * This closes the TapDatabase and clears the singleton, so the next getDataBase call
         * builds a new instance, possibly with another processFlag and file.
         */
        fun close() {
            //执行清理操作

            DATABASE?.run {

                database.close()
            }

            DATABASE = null
        }

    }
}
