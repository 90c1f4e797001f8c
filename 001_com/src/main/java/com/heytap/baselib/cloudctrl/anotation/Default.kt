package com.heytap.baselib.cloudctrl.anotation

import kotlin.annotation.AnnotationTarget

/**
 * service中方法参数注解，标记默认值参数
 *
 * @see QueryName
 */
@MustBeDocumented
@Target(AnnotationTarget.VALUE_PARAMETER)
internal annotation class Default
