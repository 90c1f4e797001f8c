package com.heytap.nearx.tangramconfig.util

import com.heytap.baselib.cloudctrl.util.containsWildcardOrTypeVariable
import com.heytap.baselib.cloudctrl.util.rawType
import java.lang.reflect.Type

// The reflection helpers in the other call form the SDK's files use (see TypeUtils.kt).

fun getRawType(type: Type): Class<*> = rawType(type)

/**
 * The same check as hasUnresolvableType(type), in extension form.
 */
fun Type.hasUnresolvableType(): Boolean = containsWildcardOrTypeVariable()
