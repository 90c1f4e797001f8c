package com.heytap.baselib.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.heytap.baselib.database.annotation.DbField
import com.heytap.baselib.database.param.QueryParam
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * A small reflection ORM on SQLite: each entity class of the [DbConfig] is a table named after the class,
 * each non-static, non-transient field of a plain type (String, numbers, Boolean, ByteArray) a column.
 * Entities are read back through their no-argument constructor (or with every field at its zero value).
 */
class TapDatabase(context: Context, private val config: DbConfig) : ITapDatabase {

    private val helper = object : SQLiteOpenHelper(context, config.dbName, null, config.dbVersion) {
        override fun onCreate(db: SQLiteDatabase) {
            // distinct() makes a class listed twice create its table only once.
            config.entityClasses.distinct().forEach { db.execSQL(createSql(it)) }
        }

        // Every version change drops all tables and their rows, then recreates them. Nothing is
        // migrated. onDowngrade is not overridden, so a lower dbVersion than the one on disk fails
        // to open.
        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            config.entityClasses.distinct().forEach { db.execSQL("DROP TABLE IF EXISTS ${tableName(it)}") }
            onCreate(db)
        }
    }

    /**
     * Non-null only while [doTransaction] runs, so calls made in the callback join its
     * transaction.
     */
    private var inTransaction: SQLiteDatabase? = null

    private fun db(): SQLiteDatabase = inTransaction ?: helper.writableDatabase

    fun doTransaction(callback: IDbTransactionCallback) {
        val db = helper.writableDatabase
        db.beginTransaction()
        inTransaction = db
        try {
            // Commits only on true. On false or an exception, endTransaction rolls back.
            if (callback.onTransaction(this)) db.setTransactionSuccessful()
        } finally {
            inTransaction = null
            db.endTransaction()
        }
    }

    fun close() = helper.close()

    override fun insert(entities: List<Any>, type: ITapDatabase.InsertType): Array<Long>? {
        val conflict = when (type) {
            ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT -> SQLiteDatabase.CONFLICT_REPLACE
            ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT -> SQLiteDatabase.CONFLICT_IGNORE
            ITapDatabase.InsertType.TYPE_INSERT_ABORT_ON_CONFLICT -> SQLiteDatabase.CONFLICT_ABORT
        }
        val db = db()
        return entities.map { entity ->
            val values = ContentValues()
            // "_id" is left out so SQLite assigns the autoincrement id. Null fields are stored as
            // NULL.
            columns(entity.javaClass).forEach { f -> if (f.name != ID) putValue(values, column(f), f.get(entity)) }
            // The id is -1 when the row was not stored, e.g. when IGNORE skips it. The entity's
            // class must be in the [DbConfig] or there is no table.
            db.insertWithOnConflict(tableName(entity.javaClass), null, values, conflict)
        }.toTypedArray()
    }

    /**
     * [selection] is raw SQL with no arguments. An empty one becomes null and deletes every row.
     */
    override fun delete(selection: String, clazz: Class<*>): Int =
        db().delete(tableName(clazz), selection.ifEmpty { null }, null)

    override fun update(values: ContentValues, selection: String, clazz: Class<*>): Int =
        db().update(tableName(clazz), values, selection.ifEmpty { null }, null)

    override fun <T> query(param: QueryParam, clazz: Class<T>): List<T>? = cursor(param, clazz)?.use { c ->
        val fields = columns(clazz).associateBy { column(it) }
        val list = ArrayList<T>()
        while (c.moveToNext()) {
            val entity = newInstance(clazz)
            for (i in 0 until c.columnCount) {
                // Columns with no matching field, such as "_id" without a field of that name, are
                // skipped.
                val f = fields[c.getColumnName(i)] ?: continue
                // NULL cells leave the field at the value the constructor gave.
                readValue(c, i, f.type)?.let { f.set(entity, it) }
            }
            list.add(entity)
        }
        list
    }

    override fun queryValues(param: QueryParam, clazz: Class<*>): List<ContentValues>? = cursor(param, clazz)?.use { c ->
        val list = ArrayList<ContentValues>()
        while (c.moveToNext()) {
            val values = ContentValues()
            for (i in 0 until c.columnCount) {
                // Values follow the stored SQLite type, not the field type. Booleans come back as
                // Long 0 or 1.
                when (c.getType(i)) {
                    Cursor.FIELD_TYPE_INTEGER -> values.put(c.getColumnName(i), c.getLong(i))
                    Cursor.FIELD_TYPE_FLOAT -> values.put(c.getColumnName(i), c.getDouble(i))
                    Cursor.FIELD_TYPE_BLOB -> values.put(c.getColumnName(i), c.getBlob(i))
                    Cursor.FIELD_TYPE_NULL -> values.putNull(c.getColumnName(i))
                    else -> values.put(c.getColumnName(i), c.getString(i))
                }
            }
            list.add(values)
        }
        list
    }

    /**
     * [selection] is appended raw after WHERE; null counts every row.
     */
    override fun queryDataCount(clazz: Class<*>, selection: String?): Int =
        db().rawQuery("SELECT COUNT(*) FROM ${tableName(clazz)}" + (selection?.let { " WHERE $it" } ?: ""), null).use { c ->
            if (c.moveToFirst()) c.getInt(0) else 0
        }

    /**
     * [QueryParam.limit] is SQL text, e.g. "10", or "5,10" to skip 5 rows then take 10.
     */
    private fun cursor(param: QueryParam, clazz: Class<*>): Cursor? = db().query(
        param.distinct, tableName(clazz), param.columns, param.selection, param.selectionArgs,
        param.groupBy, param.having, param.sortOrder, param.limit
    )

    companion object {
        private const val ID = "_id"
        private val PLAIN = setOf<Class<*>>(
            String::class.java, java.lang.Integer.TYPE, java.lang.Integer::class.java, java.lang.Long.TYPE,
            java.lang.Long::class.java, java.lang.Boolean.TYPE, java.lang.Boolean::class.java, java.lang.Double.TYPE,
            java.lang.Double::class.java, java.lang.Float.TYPE, java.lang.Float::class.java, java.lang.Short.TYPE,
            java.lang.Short::class.java, ByteArray::class.java
        )

        // The table is named after the simple class name. Renaming a class starts a new, empty
        // table, and two classes with the same simple name share one.
        fun tableName(clazz: Class<*>): String = clazz.simpleName

        fun column(field: Field): String = field.getAnnotation(DbField::class.java)?.columnName ?: field.name

        // Walks from the class up to its superclasses. A subclass field hides a superclass field
        // of the same name. Subclass columns come first.
        fun columns(clazz: Class<*>): List<Field> {
            val out = ArrayList<Field>()
            var c: Class<*>? = clazz
            while (c != null && c != Any::class.java) {
                c.declaredFields.filter {
                    // Fields of other types, such as lists or nested objects, are not stored.
                    !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && it.type in PLAIN &&
                        !it.isSynthetic && out.none { o -> o.name == it.name }
                }.forEach { it.isAccessible = true; out.add(it) }
                c = c.superclass
            }
            return out
        }

        // Int, Long, Short and Boolean all become INTEGER.
        private fun sqlType(type: Class<*>): String = when (type) {
            String::class.java -> "TEXT"
            ByteArray::class.java -> "BLOB"
            java.lang.Double.TYPE, java.lang.Double::class.java, java.lang.Float.TYPE, java.lang.Float::class.java -> "REAL"
            else -> "INTEGER"
        }

        private fun createSql(clazz: Class<*>): String {
            // "_id" is left out here because it is always declared as the first column. A field
            // named "_id" still reads the row id back on query.
            val cols = columns(clazz).filter { it.name != ID }.joinToString("") { ", ${column(it)} ${sqlType(it.type)}" }
            // IF NOT EXISTS leaves an existing table as it is. A field added to an entity gets no
            // column until dbVersion changes.
            return "CREATE TABLE IF NOT EXISTS ${tableName(clazz)} ($ID INTEGER PRIMARY KEY AUTOINCREMENT$cols)"
        }

        private fun putValue(values: ContentValues, key: String, v: Any?) {
            when (v) {
                // Booleans are stored as 1 or 0. Values of other types are skipped without error.
                null -> values.putNull(key)
                is String -> values.put(key, v)
                is Int -> values.put(key, v)
                is Long -> values.put(key, v)
                is Boolean -> values.put(key, if (v) 1 else 0)
                is Double -> values.put(key, v)
                is Float -> values.put(key, v)
                is Short -> values.put(key, v)
                is ByteArray -> values.put(key, v)
            }
        }

        private fun readValue(c: Cursor, i: Int, type: Class<*>): Any? {
            // A NULL cell sets nothing, so primitive fields keep their constructed value.
            if (c.isNull(i)) return null
            return when (type) {
                String::class.java -> c.getString(i)
                java.lang.Integer.TYPE, java.lang.Integer::class.java -> c.getInt(i)
                java.lang.Long.TYPE, java.lang.Long::class.java -> c.getLong(i)
                // Any non-zero value reads as true.
                java.lang.Boolean.TYPE, java.lang.Boolean::class.java -> c.getInt(i) != 0
                java.lang.Double.TYPE, java.lang.Double::class.java -> c.getDouble(i)
                java.lang.Float.TYPE, java.lang.Float::class.java -> c.getFloat(i)
                // Values outside the Short range are cut to 16 bits.
                java.lang.Short.TYPE, java.lang.Short::class.java -> c.getShort(i)
                ByteArray::class.java -> c.getBlob(i)
                else -> null
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T> newInstance(clazz: Class<T>): T {
            // A no-argument constructor is used even when it is private.
            clazz.declaredConstructors.firstOrNull { it.parameterTypes.isEmpty() }?.let {
                it.isAccessible = true
                return it.newInstance() as T
            }
            // Kotlin classes without a no-arg constructor: call the widest one with zero values
            val ctor = clazz.declaredConstructors.maxByOrNull { it.parameterTypes.size }!!
            ctor.isAccessible = true
            // Only primitives and String get zero values; boxed and other object parameters get
            // null. The query then overwrites the stored fields.
            val args = ctor.parameterTypes.map { zero(it) }.toTypedArray()
            return ctor.newInstance(*args) as T
        }

        private fun zero(type: Class<*>): Any? = when (type) {
            java.lang.Integer.TYPE -> 0
            java.lang.Long.TYPE -> 0L
            java.lang.Boolean.TYPE -> false
            java.lang.Double.TYPE -> 0.0
            java.lang.Float.TYPE -> 0f
            java.lang.Short.TYPE -> 0.toShort()
            java.lang.Byte.TYPE -> 0.toByte()
            // A space stands in for a zero char.
            java.lang.Character.TYPE -> ' '
            String::class.java -> ""
            else -> null
        }
    }
}
