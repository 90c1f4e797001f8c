package com.heytap.baselib.database

/** Name, version and entity classes (one table each) of a [TapDatabase]. */
class DbConfig(val dbName: String, val dbVersion: Int, val entityClasses: Array<Class<*>>) {
    /**
     * A database with a single table.
     */
    constructor(dbName: String, dbVersion: Int, entityClass: Class<*>) : this(dbName, dbVersion, arrayOf<Class<*>>(entityClass))
}
