/*
 * Resolves one module's database file and serves queries against it. The file name is built from
 * the module id, a version count stored in preferences under that id, and md5. The constructor
 * opens the database only if that file is already on disk. queryEntities resolves the name again
 * whenever nothing is open or the file has gone, and updateDatabase switches to an explicitly
 * named file for the same module. Queries turn a key-to-value map into equality filters over the
 * data columns, and each row is mapped back to a CoreEntity.
 */
package com.heytap.baselib.cloudctrl.impl

import android.content.Context
import android.content.SharedPreferences
import com.heytap.baselib.cloudctrl.bean.CoreEntity
import com.heytap.baselib.cloudctrl.bean.EntityQueryParams
import com.heytap.baselib.cloudctrl.database.buildDbName
import com.heytap.baselib.cloudctrl.interface_.EntityProvider
import com.heytap.baselib.database.DbConfig
import com.heytap.baselib.database.TapDatabase
import com.heytap.baselib.database.param.QueryParam

/**
 *
 * 该类实现了 EntityProvider 接口，用于管理一个封装了SQLite数据库的TapDatabase实例。
 *
 * 方法 hasDatabase 和 queryEntities 提供了与数据交互的方式，
 * 方法 `updateDatabase` 通过提供新的数据库名称来更新底层数据库。
 *
 */
internal class EntityDBProvider(
    private val context: Context,
    private val moduleId: Long,
    private val mode: Int,
    private var md5: String,
    private val preferences: SharedPreferences
) :
    EntityProvider<CoreEntity> {

    /**
     * Computed once at construction from the version stored in preferences. It is replaced only
     * when openDatabaseIfNeeded or updateDatabase finds an existing file under a new name.
     */
    private var dbName = buildDbName()
    /**
     * Stays null until a file with the current name exists on disk. hasDatabase and queryEntities
     * treat null as having no data.
     */
    private var database: TapDatabase? = null

    init {
        // only open a database file that already exists
        if (database == null && !dbName.isNullOrEmpty()) {
            val file = context.getDatabasePath(dbName)
            if (file?.exists() == true) {
                synchronized(this) {
                    if (database == null) {
                        // Schema version 1 is passed, and CoreEntity's class describes the table.
                        database = TapDatabase(context, DbConfig(dbName, 1, CoreEntity::class.java))
                    }
                }
            }
        }
    }

    /**
     * The version is read from preferences keyed by the module id as a decimal string and defaults
     * to 0 when absent; for example, moduleId 42 reads key "42". The name format itself is left to
     * the top-level buildDbName.
     */
    private fun buildDbName(): String {
        val versionId = moduleId.toString()
        val versions = preferences.getInt(versionId, 0)
        return buildDbName(moduleId, versions, md5)
    }

    private fun openDatabaseIfNeeded() {
        // Reading preferences again picks up a version bumped since construction. If the newly
        // built file does not exist, dbName and database are left unchanged, so an instance whose
        // file was deleted stays in place.
        if (database == null || context.getDatabasePath(dbName)?.exists() == false) {
            val name = buildDbName()
            val file = context.getDatabasePath(name)
            if (file.exists()) {
                this.dbName = name
                synchronized(dbName) {
                    database = TapDatabase(context, DbConfig(dbName, 1, CoreEntity::class.java))
                }
            }
        }
    }

    /**
     * Acts only for this provider's own module. The given name is used as is rather than built
     * from version and md5, and the file must already exist or the call changes nothing.
     */
    override fun updateDatabase(module: Long, mode: Int, moduleName: String) {
        if (moduleId == module) {
            val file = context.getDatabasePath(moduleName)
            if (file?.exists() == true) {
                this.dbName = moduleName
                synchronized(this) {
                    database = TapDatabase(context, DbConfig(moduleName, 1, CoreEntity::class.java))
                }
            }
        }
    }

    override fun configId(): Long {
        return moduleId
    }

    /**
     * Each key k becomes column "datak", and the conditions are joined with AND. For example, keys
     * 1 and 3 give "data1 = ? and data3 = ?". The argument array takes the map's values in the
     * same iteration order as its keys, so each value lines up with its placeholder. A null or
     * empty map yields a QueryParam with no filter.
     */
    private fun buildQueryParam(params: EntityQueryParams): QueryParam {
        val queryParam: QueryParam = if (params.queryMap().isNullOrEmpty()) {
            QueryParam()
        } else {
            val selection =
                params.queryMap().keys.joinToString(" = ? and ") {
                    "data$it"
                } + " = ?"
            val selectionArgs = params.queryMap().values.toTypedArray()
            QueryParam(selection = selection, selectionArgs = selectionArgs)
        }
        return queryParam
    }

    /**
     * Needs both an open instance and the file still on disk. Unlike queryEntities, it never opens
     * anything itself.
     */
    override fun hasDatabase(): Boolean {
        return database != null && context.getDatabasePath(dbName)?.exists() == true
    }

    /**
     * Opens the database lazily first. A null database or no rows gives an empty list. Each column
     * is read as a string by the matching CoreEntity property name, and the id is always set to 0
     * rather than read from the row.
     */
    override fun queryEntities(queryParams: EntityQueryParams): List<CoreEntity> {
        openDatabaseIfNeeded()
        val list = database?.queryValues(buildQueryParam(queryParams), CoreEntity::class.java)
        return if (list.isNullOrEmpty()) {
            emptyList()
        } else {
            list.map {
                CoreEntity(
                    0L,
                    data1 = it.getAsString(CoreEntity::data1.name),
                    data2 = it.getAsString(CoreEntity::data2.name),
                    data3 = it.getAsString(CoreEntity::data3.name),
                    data4 = it.getAsString(CoreEntity::data4.name),
                    data5 = it.getAsString(CoreEntity::data5.name),
                    data6 = it.getAsString(CoreEntity::data6.name),
                    data7 = it.getAsString(CoreEntity::data7.name),
                    data8 = it.getAsString(CoreEntity::data8.name),
                    data9 = it.getAsString(CoreEntity::data9.name),
                    data10 = it.getAsString(CoreEntity::data10.name),
                    data11 = it.getAsString(CoreEntity::data11.name),
                    data12 = it.getAsString(CoreEntity::data12.name),
                    data13 = it.getAsString(CoreEntity::data13.name),
                    data14 = it.getAsString(CoreEntity::data14.name),
                    data15 = it.getAsString(CoreEntity::data15.name),
                    data16 = it.getAsString(CoreEntity::data16.name),
                    data17 = it.getAsString(CoreEntity::data17.name),
                    data18 = it.getAsString(CoreEntity::data18.name),
                    data19 = it.getAsString(CoreEntity::data19.name),
                    data20 = it.getAsString(CoreEntity::data20.name)
                )
            }
        }
    }

    /**
     * Lets the database map rows to CoreEntity itself, and does not call openDatabaseIfNeeded
     * first.
     */
    @Deprecated("此过程多一次反射，不推荐")
    private fun queryEntitiesLegacy(params: EntityQueryParams): List<CoreEntity> {
        val list = database?.query(buildQueryParam(params), CoreEntity::class.java)
        return if (list.isNullOrEmpty()) {
            emptyList()
        } else {
            list
        }
    }

}
