package com.heytap.nearx.tangramconfig.annotation

/** Marks the argument that gives the country code to match the column [fieldName] with (the device's when empty). */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class CountryCode(val fieldName: String)
