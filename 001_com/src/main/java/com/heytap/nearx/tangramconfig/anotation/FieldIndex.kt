package com.heytap.nearx.tangramconfig.anotation

/** The column (1-based) a field of a cloud-config entity is read from. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class FieldIndex(val index: Int = 0)
