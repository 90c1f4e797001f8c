package com.heytap.nearx.tangramconfig.bean

// The config states' checks in the call form some files use (the extensions are in ConfigState.kt).

fun isExist(state: Int): Boolean = state.isExist()

/**
 * Each forwards to the Int extension, so both forms always agree.
 */
fun isSuccess(state: Int): Boolean = state.isSuccess()

fun isFailed(state: Int): Boolean = state.isFailed()
