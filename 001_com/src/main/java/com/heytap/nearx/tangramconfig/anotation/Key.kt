package com.heytap.nearx.tangramconfig.anotation

/** Names the config a service method reads ([configId]) and whether it must fall back to a @Default argument. */
@MustBeDocumented
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Key(val configId: String = "", val nonull: Boolean = false)
