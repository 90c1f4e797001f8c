package com.heytap.baselib.cloudctrl

/**
 * 是否测试环境，[Env.DEV]和[Env.TEST]返回true，其余返回false
 */
fun Env.isDebug() = when (this) {
    Env.DEV, Env.TEST -> true
    else -> false
}
