package com.heytap.nearx.tangramconfig.impl

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.heytap.nearx.tangramconfig.api.EntityProvider
import com.heytap.nearx.tangramconfig.bean.ConfigTrace
import com.heytap.nearx.tangramconfig.bean.CoreEntity
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.db.CloudSQLiteDbHelper
import com.heytap.nearx.tangramconfig.observable.Scheduler
import com.heytap.nearx.tangramconfig.util.LogUtils
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Queries a downloaded config database. It is open only while queries run, and the last query to
 * finish closes it.
 */
internal class EntityDBProvider(
    private val context: Context,
    private val configTrace: ConfigTrace
) : EntityProvider<CoreEntity> {
    private val TAG = "EntityDBProvider"

    @Volatile
    private var db: SQLiteDatabase? = null

    private var configName: String = configName(configTrace.configPath)

    /**
     * Queries in flight. The database is closed when this drops to zero.
     */
    private val queryingCount = AtomicInteger(0)

    override fun queryEntities(queryParams: EntityQueryParams): List<CoreEntity> {
        // Without loaded data, nothing is opened and the result is empty.
        if (!isExist(configTrace.state)) {
            return emptyList()
        }
        var result = emptyList<CoreEntity>()
        try {
            // Counting up under the lock that guards the close keeps another query's finish from
            // closing the database this one is about to read.
            synchronized(this) {
                queryingCount.incrementAndGet()
                ensureDatabase()
            }
            result = buildQueryParam(queryParams)
            if (result.isEmpty()) {
                result = emptyList()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "queryEntities error ,message : ${e.message}")
        } finally {
            synchronized(this) {
                if (queryingCount.decrementAndGet() <= 0) {
                    clearDatabase()
                }
            }
        }
        return result
    }

    override fun onConfigChanged(
        configId: String,
        version: Int,
        path: String
    ) {
        // Switches to the new file only if its name differs and it exists. An open database keeps
        // the old file until it is closed.
        val name = configName(path)
        val dbFile = if ((name.isNotEmpty() && name != configName)) {
            context.getDatabasePath(name)
        } else {
            null
        }
        // An unchanged name also lands here, so version -1 schedules the clear even when the name
        // did not change.
        if (dbFile == null || !dbFile.exists()) {
            if (version == -1) {
                Scheduler.executeIO { configTrace.dirConfig.clearConfig(configId, 1, File(path)) }
            }
        } else {
            this.configName = name
        }

        // The trace takes the new version and path whether or not the file was found.
        if (configTrace.configVersion != version || configTrace.configPath != path) {
            configTrace.configVersion = version
            configTrace.configPath = path
        }
    }

    override fun hasInit(): Boolean = isExist(configTrace.state)

    /**
     * Double-checked with the volatile field, so concurrent openers create one helper.
     */
    private fun openDatabase() {
        if (db != null) {
            return
        }
        synchronized(this) {
            if (db == null) {
                val dbHelper =
                    CloudSQLiteDbHelper(
                        context,
                        configName,
                        1
                    )
                db = dbHelper.writableDatabase
            }
        }
    }

    private fun configName(
        path: String
    ) = if (path.isEmpty()) "" else File(path).name

    /**
     * After each close the name is read again from the trace's current path.
     */
    private fun ensureDatabase() {
        if (db != null || !isExist(configTrace.state)) {
            return
        }
        val name = configName(configTrace.configPath)
        configName = name
        if (name.isEmpty()) {
            return
        }
        val file = context.getDatabasePath(name)
        // A missing file is not opened, since SQLiteOpenHelper would create an empty database
        // under that name. db stays null, and queries return nothing.
        if (file == null || file.exists()) {
            openDatabase()
        }
    }

    /**
     * Called only under the lock, once no query is running.
     */
    private fun clearDatabase() {
        this.db?.close()
        this.db = null
    }

    private fun buildQueryParam(params: EntityQueryParams): List<CoreEntity> {
        // queryMap wins over queryLike; they are never combined. With neither, all rows are
        // returned.
        return when {
            !params.queryMap.isNullOrEmpty() -> {
                queryParams("=", params.queryMap!!)
            }
            !params.queryLike.isNullOrEmpty() -> {
                queryParams("LIKE", params.queryLike!!)
            }
            else -> {
                queryConfig(null, null)
            }
        }
    }

    private fun queryParams(
        selectorKey: String,
        selectorValue: Map<String, String>
    ): List<CoreEntity> {
        // Keys go into the SQL text as is, and values are bound. For example, keys data1 and data3
        // with "=" give "data1 = ? and data3 = ?".
        val selection = selectorValue.keys.joinToString(separator = " $selectorKey ? and ") { it } +
                " $selectorKey ?"
        val selectionArgs = if (selectorKey == "LIKE") {
            // Wrapped for substring match: "ab" becomes "%ab%". A % or _ in a value still acts as
            // a wildcard.
            selectorValue.values.map { "%$it%" }.toTypedArray()
        } else {
            selectorValue.values.toTypedArray()
        }
        return queryConfig(selection, selectionArgs)
    }

    @SuppressLint("Range")
    private fun queryConfig(selection: String?, selectionArgs: Array<String>?): List<CoreEntity> {
        var results: MutableList<CoreEntity> = mutableListOf()
        // A null db (file not found) gives an empty list.
        val mCursor: Cursor? = db?.query("hey_config", null, selection, selectionArgs, null, null, null)
        if (mCursor == null) {
            return results
        }
        while (mCursor.moveToNext()) {
            // Each of DATA1 to DATA20 must exist in the table. If one is missing, getString fails
            // and the query yields an empty list. Every row gets id 0.
            results.add(
                CoreEntity(
                    0L,
                    data1 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA1)),
                    data2 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA2)),
                    data3 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA3)),
                    data4 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA4)),
                    data5 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA5)),
                    data6 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA6)),
                    data7 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA7)),
                    data8 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA8)),
                    data9 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA9)),
                    data10 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA10)),
                    data11 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA11)),
                    data12 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA12)),
                    data13 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA13)),
                    data14 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA14)),
                    data15 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA15)),
                    data16 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA16)),
                    data17 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA17)),
                    data18 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA18)),
                    data19 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA19)),
                    data20 = mCursor.getString(mCursor.getColumnIndex(CoreEntity.DATA20))
                )
            )
        }
        mCursor.close() //避免游标资源泄漏

        return results
    }

}
