package com.heytap.baselib.database.annotation

/** Names the column a field of a TapDatabase entity is stored in (default: the field's name). */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class DbField(val columnName: String)
