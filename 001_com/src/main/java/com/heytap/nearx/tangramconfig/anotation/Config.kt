package com.heytap.nearx.tangramconfig.anotation

/** The cloud-config code (and type) a config service interface reads. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Config(val configCode: String = "", val type: Int = 1)
