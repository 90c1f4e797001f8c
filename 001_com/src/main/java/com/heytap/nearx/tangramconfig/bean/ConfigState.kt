package com.heytap.nearx.tangramconfig.bean

// The states a config's trace passes: 0 unknown, 1 cached, 10 checking, 20 new version, 40 loading,
// 101 updated, 200 failed; negative: the step it failed at (-8 deleted on the server).

fun Int.isExist(): Boolean = this == 1 || this == 101

/**
 * Only 101 counts as success; 1 (cached) exists but is no fresh update.
 */
fun Int.isSuccess(): Boolean = this == 101

/**
 * Any negative step also counts as failed.
 */
fun Int.isFailed(): Boolean = this == 200 || this < 0
