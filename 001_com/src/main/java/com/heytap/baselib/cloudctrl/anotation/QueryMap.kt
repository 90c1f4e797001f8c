package com.heytap.baselib.cloudctrl.anotation

import kotlin.annotation.AnnotationTarget

/**
 * 批量query时所用的map集合，service中方法参数注解，
 * 区别为[QueryName]为单个，此处为批量
 *
 * @see QueryName
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class QueryMap
