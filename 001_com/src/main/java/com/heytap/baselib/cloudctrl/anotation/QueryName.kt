package com.heytap.baselib.cloudctrl.anotation

import kotlin.annotation.AnnotationTarget

/**
 * 单个query时，方法参数的名，service中方法参数注解
 *
 * @param fieldName query parameter name
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class QueryName(val fieldName: String = "")
