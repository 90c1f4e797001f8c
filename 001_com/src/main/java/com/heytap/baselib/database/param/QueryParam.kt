package com.heytap.baselib.database.param

/** The parts of a SQLite query on an entity's table, as SQLiteDatabase.query takes them. */
class QueryParam @JvmOverloads constructor(
    val distinct: Boolean = false,
    val columns: Array<String>? = null,
    val selection: String? = null,
    val selectionArgs: Array<String>? = null,
    val groupBy: String? = null,
    val having: String? = null,
    val sortOrder: String? = null,
    val limit: String? = null
)
