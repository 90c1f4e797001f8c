package com.heytap.nearx.tangramconfig.anotation

/**
 * Marks a query argument; it takes no field name, unlike QueryName.
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryLike
