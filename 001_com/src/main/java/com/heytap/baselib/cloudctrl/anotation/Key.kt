package com.heytap.baselib.cloudctrl.anotation

/** Names the module a service method reads ([moduleId]) and whether it must fall back to a @Default argument. */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Key(val moduleId: Long = -1L, val nonull: Boolean = false)
