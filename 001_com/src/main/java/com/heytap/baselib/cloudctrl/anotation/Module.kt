package com.heytap.baselib.cloudctrl.anotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 用于配置对应module的模式[mode]和[moduleId]
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FILE)
annotation class Module(val mode: Int = 0, val moduleId: Long = -1L)
