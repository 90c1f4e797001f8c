package com.heytap.baselib.database

import android.content.ContentValues
import com.heytap.baselib.database.param.QueryParam

/** Table operations of the SDKs' small SQLite store: one table per entity class, one column per plain field. */
interface ITapDatabase {

    /**
     * These map to SQLite's REPLACE, IGNORE and ABORT conflict algorithms.
     */
    enum class InsertType {
        TYPE_INSERT_REPLACE_ON_CONFLICT, TYPE_INSERT_IGNORE_ON_CONFLICT, TYPE_INSERT_ABORT_ON_CONFLICT
    }

    /** @return the row id of each entity (-1 where it was not stored) */
    fun insert(entities: List<Any>, type: InsertType): Array<Long>?

    /** @return the number of rows deleted; an empty [selection] deletes all rows */
    fun delete(selection: String, clazz: Class<*>): Int

    /**
     * Returns the number of rows changed. In [TapDatabase] an empty [selection] updates every row.
     */
    fun update(values: ContentValues, selection: String, clazz: Class<*>): Int

    /**
     * Null when no cursor is obtained.
     */
    fun <T> query(param: QueryParam, clazz: Class<T>): List<T>?

    fun queryValues(param: QueryParam, clazz: Class<*>): List<ContentValues>?

    fun queryDataCount(clazz: Class<*>, selection: String? = null): Int
}
