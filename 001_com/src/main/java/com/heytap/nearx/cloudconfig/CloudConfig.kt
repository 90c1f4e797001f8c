/*
 * Treats the DEV and TEST environments as debug and every other Env as not debug.
 */
@file:JvmName("CloudConfigCtrlKt")

package com.heytap.nearx.cloudconfig

fun Env.isDebug(): Boolean {
    return when (this) {
        Env.DEV,
        Env.TEST -> true
        else -> false
    }
}
